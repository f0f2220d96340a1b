/*
 * Inflates the error dialog layout and wraps its constraint root, action button, close and info
 * images, description and title in one binding. Five lookups run in a fixed order under the root;
 * all must succeed for a binding to be returned, and the first that fails stops the chain with an
 * exception naming that view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class ErrorDialogBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatButton button;

    public final @NonNull ImageView closeImage;

    public final @NonNull ImageView infoImage;

    public final @NonNull TextView description;

    public final @NonNull TextView title;

    public ErrorDialogBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatButton button, final @NonNull ImageView closeImage,
            final @NonNull ImageView infoImage, final @NonNull TextView description,
            final @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.closeImage = closeImage;
        this.infoImage = infoImage;
        this.description = description;
        this.title = title;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull ErrorDialogBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Passing attachToRoot false returns the layout's own root rather than the parent, which
        // the ConstraintLayout cast below relies on; when attached is true the root is added to
        // the parent by hand.
        final View root = inflater.inflate(R.layout.error_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // id is moved forward before each lookup so that it names the missing view when the chain
        // falls through; for example, with btError and ivClose found but ivInfo missing, the
        // message carries ivInfo's full resource name.
        int id = R.id.btError;
        final AppCompatButton button =
                (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btError);
        if (button != null) {
            id = R.id.ivClose;
            final ImageView closeImage =
                    (ImageView) ViewBindings.findChildViewById(root, R.id.ivClose);
            if (closeImage != null) {
                id = R.id.ivInfo;
                final ImageView infoImage =
                        (ImageView) ViewBindings.findChildViewById(root, R.id.ivInfo);
                if (infoImage != null) {
                    id = R.id.tvDescription;
                    final TextView description = (TextView) ViewBindings.findChildViewById(root, R.id.tvDescription);
                    if (description != null) {
                        id = R.id.tvTitle;
                        final TextView title =
                                (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                        if (title != null) {
                            return new ErrorDialogBinding((ConstraintLayout) root, button,
                                    closeImage, infoImage, description, title);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID back into its package:type/entry name for the
        // message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
