/*
 * Inflates the user reactivation dialog layout and wraps its send-mail button, two icons and two
 * texts in one binding. inflate looks up the five views in a fixed order: button, info icon, close
 * icon, description, title. Each check is nested in the previous one, and the binding is built
 * only when all five are present. Callers get either a complete binding or a NullPointerException
 * naming the first view that was not found.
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
 * Binding for the user reactivation dialog: a ConstraintLayout root with a send-mail button, close
 * and info icons, a description and a title, all required.
 */
public final class ReactivateUserDialogBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatButton btSendMail;

    public final @NonNull ImageView ivInfo;

    public final @NonNull ImageView ivClose;

    public final @NonNull TextView tvDescription;

    public final @NonNull TextView tvTitle;

    public ReactivateUserDialogBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatButton btSendMail, final @NonNull ImageView ivInfo,
            final @NonNull ImageView ivClose, final @NonNull TextView tvDescription,
            final @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btSendMail = btSendMail;
        this.ivInfo = ivInfo;
        this.ivClose = ivClose;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull ReactivateUserDialogBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflated without attaching, so the returned view is the dialog's own root. The parent,
        // if given, still supplies layout parameters, and it must be non-null when attached is
        // true because addView is called on it.
        final View root = inflater.inflate(R.layout.reactivate_user_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.btSendMail;
        final AppCompatButton btSendMail =
                (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btSendMail);
        if (btSendMail != null) {
            id = R.id.ivInfo;
            final ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(root, R.id.ivInfo);
            if (ivInfo != null) {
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
                            return new ReactivateUserDialogBinding((ConstraintLayout) root, btSendMail,
                                    ivInfo, ivClose, tvDescription, tvTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id that failed into its resource name for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
