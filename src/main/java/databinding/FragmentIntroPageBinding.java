/*
 * Binds one intro page layout. inflate builds the tree, and the private constructor finds the
 * insets view, status bar, title and image in it by id. The one-argument inflate passes no parent
 * and does not attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralroza.mp3editor.R;

/** View binding of layout/billing_fragment_intro_page (IntroPageFragment). */
public final class FragmentIntroPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View insetsView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView image;

    /**
     * Each lookup runs once here, and the fields are final, so a binding always points at the
     * views of the tree it was built from.
     */
    private FragmentIntroPageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        insetsView = rootView.findViewById(R.id.insets_view);
        statusBar = rootView.findViewById(R.id.status_bar);
        title = rootView.findViewById(R.id.title);
        image = rootView.findViewById(R.id.image);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attaching, so the returned view is the layout
        // root itself rather than the parent. It is then added by hand.
        View root = inflater.inflate(R.layout.billing_fragment_intro_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentIntroPageBinding((FrameLayout) root);
    }
}
