/*
 * Wraps the inflated confirmation dialog so callers reach its two buttons, close icon and two
 * texts through final fields instead of repeated lookups. inflate builds the view tree and
 * optionally attaches it. It then looks up each child in a fixed order and builds the binding only
 * when all five are found; otherwise it throws with the name of the first one absent.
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


/**
 * Binding for the confirmation dialog: a ConstraintLayout root with cancel and continue buttons,
 * a close icon, a description and a title, all required.
 */
public final class ConfirmationDialogBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatButton btnCancel;

    public final @NonNull AppCompatButton btnContinue;

    public final @NonNull ImageView ivClose;

    public final @NonNull TextView tvDescription;

    public final @NonNull TextView tvTitle;

    public ConfirmationDialogBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatButton btnCancel, final @NonNull AppCompatButton btnContinue,
            final @NonNull ImageView ivClose, final @NonNull TextView tvDescription,
            final @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
        this.ivClose = ivClose;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * attached true needs a non-null parent, because the root is then added to it. With false, the
     * parent, if given, only supplies layout parameters during inflation.
     */
    public static @NonNull ConfirmationDialogBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the returned root
        // as the dialog's own layout rather than the parent.
        final View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.btnCancel;
        final AppCompatButton btnCancel =
                (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnCancel);
        // Each lookup runs only after the previous one succeeded, and id is moved on before it. If
        // both buttons are found but ivClose is not, control leaves the nesting with id still
        // holding ivClose's id.
        if (btnCancel != null) {
            id = R.id.btnContinue;
            final AppCompatButton btnContinue =
                    (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnContinue);
            if (btnContinue != null) {
                id = R.id.ivClose;
                final ImageView ivClose = (ImageView) ViewBindings.findChildViewById(root, R.id.ivClose);
                if (ivClose != null) {
                    id = R.id.tvDescription;
                    final TextView tvDescription =
                            (TextView) ViewBindings.findChildViewById(root, R.id.tvDescription);
                    if (tvDescription != null) {
                        id = R.id.tvTitle;
                        final TextView tvTitle =
                                (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails here with a ClassCastException.
                            return new ConfirmationDialogBinding((ConstraintLayout) root, btnCancel,
                                    btnContinue, ivClose, tvDescription, tvTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first view not found into its full resource name for
        // the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
