/*
 * Looks up the web paywall layout's views once, in the private constructor, after inflate has
 * built the tree. These are a content frame, a container a web view can be placed in, a progress
 * bar and a view named purchasingProtector. Callers reach them through the public final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralroza.mp3editor.R;

/** View binding of layout/billing_fragment_web_paywall (WebPaywallFragment). */
public final class FragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View purchasingProtector;

    private FragmentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        content = rootView.findViewById(R.id.content);
        webViewContainer = rootView.findViewById(R.id.web_view_container);
        progressBar = rootView.findViewById(R.id.progress_bar);
        purchasingProtector = rootView.findViewById(R.id.purchasing_protector);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this three-argument inflate exists here, so callers pass a parent or null. The
        // parent only supplies layout parameters, and the root is added to it by hand when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.billing_fragment_web_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBinding((FrameLayout) root);
    }
}
