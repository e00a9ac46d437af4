/*
 * Wraps a layout whose root is itself the message TextView, so getRoot and message return the same
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralroza.mp3editor.R;

/** View binding of layout/billing_dialog_message: the restore dialogs' message. */
public final class DialogBinding implements ViewBinding {
    @NonNull
    public final TextView message;

    private DialogBinding(@NonNull TextView message) {
        this.message = message;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return message;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the view takes no layout parameters from a container; the
        // cast needs the layout's root to be a TextView.
        return new DialogBinding((TextView) inflater.inflate(R.layout.billing_dialog_message, null, false));
    }
}
