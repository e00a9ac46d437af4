/*
 * Binds one page of the pager paywall: a status bar view, an image, a title and a subtitle under a
 * LinearLayout root. inflate creates the tree, and the private constructor finds the four views by
 * id. Each inflated page gets its own binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralroza.mp3editor.R;

/** View binding of layout/billing_pager_paywall_page (PagerPaywallPageFragment). */
public final class PagerPaywallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    private PagerPaywallBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        statusBar = rootView.findViewById(R.id.status_bar);
        image = rootView.findViewById(R.id.image);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.billing_pager_paywall_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Unlike most layouts here, this root is a LinearLayout, and getRoot returns that type.
        // Changing the layout's root element would break this cast.
        return new PagerPaywallBinding((LinearLayout) root);
    }
}
