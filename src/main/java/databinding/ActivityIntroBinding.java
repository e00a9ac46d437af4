/*
 * Holds the views of the intro screen's layout. inflate builds the view tree, and the private
 * constructor then looks up the fragment container inside it, so a binding can only be made
 * through inflate. getRoot returns the whole tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralroza.mp3editor.R;

/** View binding of layout/billing_activity_intro (IntroActivity). */
public final class ActivityIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityIntroBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout parameters apply to the root, and attaching is
        // done by hand afterwards. The cast needs the layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.billing_activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityIntroBinding((FrameLayout) root);
    }
}
