/*
 * Binds the intro pager layout: a ViewPager2 for the pages, a DotsIndicator and a next button of
 * GoProButton type. inflate creates the tree, and the private constructor looks up the three
 * views. The binding holds only view references, not state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.widget.GoProButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of layout/billing_intro_pager (IntroPagerFragment). */
public final class IntroPagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final GoProButton nextButton;

    private IntroPagerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        pager = rootView.findViewById(R.id.pager);
        dotsIndicator = rootView.findViewById(R.id.dots_indicator);
        nextButton = rootView.findViewById(R.id.next_button);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null. The root is inflated against it
        // for layout parameters and then added as its last child.
        View root = inflater.inflate(R.layout.billing_intro_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new IntroPagerBinding((FrameLayout) root);
    }
}
