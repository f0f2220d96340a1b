/*
 * Binds the password-reset confirmation sheet: inflate inflates the layout, optionally adds it to
 * a parent, looks up the close icon and then the login button, and returns a binding holding both
 * with the root; getRoot gives that root back as a View.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the password-reset confirmation sheet: a ConstraintLayout root with the close icon
 * and the login button, both required.
 */
public final class PasswordConfirmDialogBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ImageView ivClose;

    public final @NonNull AppCompatButton btLogin;

    public PasswordConfirmDialogBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ImageView ivClose, final @NonNull AppCompatButton btLogin) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.btLogin = btLogin;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull PasswordConfirmDialogBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // attachToRoot is false so the returned view is the layout's own root for the
        // ConstraintLayout cast; attached true requires a non-null parent for addView.
        final View root = inflater.inflate(R.layout.password_confirm_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.ivClose;
        final ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, id);
        if (ivClose != null) {
            id = R.id.btLogin;
            final AppCompatButton btLogin =
                    (AppCompatButton) ViewBindings.findChildViewById(root, id);
            if (btLogin != null) {
                return new PasswordConfirmDialogBinding((ConstraintLayout) root, ivClose, btLogin);
            }
        }
        // Example: with the close icon present but the button absent, id is btLogin and the
        // message ends in package:id/btLogin form.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
