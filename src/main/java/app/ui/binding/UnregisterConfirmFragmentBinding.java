/*
 * Binds the views of the unregister confirmation layout. inflate builds the view tree, looks up
 * the progress bar and both texts by id, and hands them with the root to the constructor, whose
 * fields expose them to the screen. getRoot returns that same root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the unsubscription confirmation: a ConstraintLayout root with the progress, the
 * invalid-link text and the confirmed text, all required.
 */
public final class UnregisterConfirmFragmentBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ProgressBar progress;

    public final @NonNull TextView tvInvalidUri;

    public final @NonNull TextView tvUnlinkSuccess;

    public UnregisterConfirmFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ProgressBar progress, final @NonNull TextView tvInvalidUri,
            final @NonNull TextView tvUnlinkSuccess) {
        this.rootView = rootView;
        this.progress = progress;
        this.tvInvalidUri = tvInvalidUri;
        this.tvUnlinkSuccess = tvUnlinkSuccess;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull UnregisterConfirmFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which the ConstraintLayout cast below needs, so attaching is done by hand instead. When
        // attached is true, parent must be non-null or addView throws.
        final View root = inflater.inflate(R.layout.unregister_confirm_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        int id = R.id.progress;
        // Each lookup runs only after the one before it succeeded, and id moves on just before it.
        // If tvInvalidUri is missing, the message therefore names tvInvalidUri, not progress.
        final ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress);
        if (progress != null) {
            id = R.id.tvInvalidUri;
            final TextView tvInvalidUri = (TextView) ViewBindings.findChildViewById(root, R.id.tvInvalidUri);
            if (tvInvalidUri != null) {
                id = R.id.tvUnlinkSuccess;
                final TextView tvUnlinkSuccess =
                        (TextView) ViewBindings.findChildViewById(root, R.id.tvUnlinkSuccess);
                if (tvUnlinkSuccess != null) {
                    return new UnregisterConfirmFragmentBinding((ConstraintLayout) root, progress,
                            tvInvalidUri, tvUnlinkSuccess);
                }
            }
        }
        // This is reached only when one of the three lookups returned null. When attached was
        // true, the root stays added to parent even though no binding comes back.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
