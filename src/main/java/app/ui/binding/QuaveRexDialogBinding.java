/*
 * Inflates the login request dialog layout and wraps its two buttons, close icon and text in one
 * binding. inflate does the lookups itself in a fixed order: accept, cancel, close, text. Each
 * check is nested inside the previous one, so it returns only once all four are found; any gap
 * ends in an exception naming the view that failed.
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
 * Binding for the login request dialog: a ConstraintLayout root with accept and cancel buttons, a
 * close icon and the login text, all required.
 */
public final class QuaveRexDialogBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull AppCompatButton acceptBtn;

    public final @NonNull AppCompatButton cancelBtn;

    public final @NonNull ImageView closeIv;

    public final @NonNull TextView loginTv;

    public QuaveRexDialogBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull AppCompatButton acceptBtn, final @NonNull AppCompatButton cancelBtn,
            final @NonNull ImageView closeIv, final @NonNull TextView loginTv) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.cancelBtn = cancelBtn;
        this.closeIv = closeIv;
        this.loginTv = loginTv;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull QuaveRexDialogBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // The layout is inflated unattached, so root is the dialog layout itself. When attached is
        // true, root is then added to parent, which must be non-null in that case.
        final View root = inflater.inflate(R.layout.quave_rex_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.acceptBtn;
        final AppCompatButton acceptBtn =
                (AppCompatButton) ViewBindings.findChildViewById(root, R.id.acceptBtn);
        if (acceptBtn != null) {
            id = R.id.cancelBtn;
            final AppCompatButton cancelBtn =
                    (AppCompatButton) ViewBindings.findChildViewById(root, R.id.cancelBtn);
            if (cancelBtn != null) {
                id = R.id.closeIv;
                final ImageView closeIv = (ImageView) ViewBindings.findChildViewById(root, R.id.closeIv);
                if (closeIv != null) {
                    id = R.id.loginTv;
                    final TextView loginTv =
                            (TextView) ViewBindings.findChildViewById(root, R.id.loginTv);
                    if (loginTv != null) {
                        // The cast requires the layout's root element to be a ConstraintLayout;
                        // any other root type throws ClassCastException here.
                        return new QuaveRexDialogBinding((ConstraintLayout) root, acceptBtn,
                                cancelBtn, closeIv, loginTv);
                    }
                }
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
