/*
 * Binds the native paywall layout: title and subtitle texts, a radio group of product options,
 * purchase, watch-ad, close and restore buttons, and their progress bars. inflate builds the tree,
 * and the private constructor resolves each view by id once. The public final fields expose the
 * views to the screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralroza.mp3editor.R;

/** View binding of layout/billing_native_paywall (NativePaywallFragment). */
public final class NativePaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View content;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View purchasingProtector;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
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
    public final Button restoreButton;
    @NonNull
    public final ProgressBar restorePurchaseProgress;

    /**
     * The views shared with the pager paywall use the same ids, except the restore button, which
     * is looked up by restore_button while its progress bar keeps restore_purchase_progress.
     */
    private NativePaywallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        content = rootView.findViewById(R.id.content);
        progressBar = rootView.findViewById(R.id.progress_bar);
        purchasingProtector = rootView.findViewById(R.id.purchasing_protector);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        productOptions = rootView.findViewById(R.id.product_options);
        purchaseButton = rootView.findViewById(R.id.purchase_button);
        buttonProgress = rootView.findViewById(R.id.button_progress);
        watchAdButton = rootView.findViewById(R.id.watch_ad_button);
        closeButton = rootView.findViewById(R.id.close_button);
        restoreButton = rootView.findViewById(R.id.restore_button);
        restorePurchaseProgress = rootView.findViewById(R.id.restore_purchase_progress);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativePaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativePaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the root itself, as the FrameLayout
        // cast requires. Attaching afterwards adds it at the end of the parent's children.
        View root = inflater.inflate(R.layout.billing_native_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NativePaywallBinding((FrameLayout) root);
    }
}
