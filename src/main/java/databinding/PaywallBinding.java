/*
 * Binds the paywall screen's layout: a container that fragments can be placed in and a progress
 * bar. Both are found by id in the private constructor right after inflate builds the tree.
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

/** View binding of layout/billing_paywall (PaywallActivity). */
public final class PaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ProgressBar progressBar;

    private PaywallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters at inflation. The view joins
        // the parent only when attachToParent is true, and the root must be a FrameLayout for the
        // cast.
        View root = inflater.inflate(R.layout.billing_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PaywallBinding((FrameLayout) root);
    }
}
