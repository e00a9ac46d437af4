/*
 * Binds the pager paywall layout, whose views include a page pager with its dots indicator, a
 * group of product options, several action buttons and their progress bars. inflate builds the
 * tree, and the private constructor resolves every view by id once. Callers then read the views
 * through the public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ralroza.mp3editor.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of layout/billing_fragment_pager_paywall (PagerPaywallFragment). */
public final class FragmentPagerPaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View content;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View purchasingProtector;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final RadioGroup productOptions;
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final ProgressBar buttonProgress;
    @NonNull
    public final Button watchAdButton;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button restorePurchaseButton;
    @NonNull
    public final ProgressBar restorePurchaseProgress;

    /**
     * Each id is resolved against the root, and all twelve fields are marked NonNull, so the
     * layout is expected to contain every one of these ids. The fields are set only here and never
     * change.
     */
    private FragmentPagerPaywallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        content = rootView.findViewById(R.id.content);
        progressBar = rootView.findViewById(R.id.progress_bar);
        purchasingProtector = rootView.findViewById(R.id.purchasing_protector);
        pager = rootView.findViewById(R.id.pager);
        dotsIndicator = rootView.findViewById(R.id.dots_indicator);
        productOptions = rootView.findViewById(R.id.product_options);
        purchaseButton = rootView.findViewById(R.id.purchase_button);
        buttonProgress = rootView.findViewById(R.id.button_progress);
        watchAdButton = rootView.findViewById(R.id.watch_ad_button);
        closeButton = rootView.findViewById(R.id.close_button);
        restorePurchaseButton = rootView.findViewById(R.id.restore_purchase_button);
        restorePurchaseProgress = rootView.findViewById(R.id.restore_purchase_progress);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPagerPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach, which gives a detached tree with
        // no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPagerPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value the layout root, which the FrameLayout
        // cast depends on. With true, the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.billing_fragment_pager_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPagerPaywallBinding((FrameLayout) root);
    }
}
