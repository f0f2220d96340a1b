/*
 * Inflates the link dialog, optionally attaches it, and binds its close icon, platform list and
 * two buttons. The lookup walks the ids array in order, fills the matching slot of views, and
 * throws at the first id not found, so the constructor runs only with all four present.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for the music platform link dialog (link_dialog): close icon, platform list, "don't
 * show again" and cancel buttons, all required.
 */
public final class LinkDialogBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    public final @NonNull ImageView ivClose;

    public final @NonNull RecyclerView rvPlatformList;

    public final @NonNull Button notShowAgainBtn;

    public final @NonNull Button cancelBtn;

    public LinkDialogBinding(final @NonNull LinearLayout rootView, final @NonNull ImageView ivClose,
            final @NonNull RecyclerView rvPlatformList, final @NonNull Button notShowAgainBtn,
            final @NonNull Button cancelBtn) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvPlatformList = rvPlatformList;
        this.notShowAgainBtn = notShowAgainBtn;
        this.cancelBtn = cancelBtn;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * attached true requires a non-null parent, because the root is then added to it.
     */
    public static @NonNull LinkDialogBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup parent, final boolean attached) {
        // Unattached inflation keeps root as the dialog's LinearLayout, which the cast in the
        // return relies on.
        final View root = inflater.inflate(R.layout.link_dialog, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The first missing view is named in the exception.
        final int[] ids = {R.id.ivClose, R.id.rvPlatformList, R.id.notShowAgainBtn, R.id.cancelBtn};
        // Same length as ids, so slot i holds the view for ids[i].
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                final String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Index order follows the ids array: 0 is the close icon, 1 the list, 2 the
        // don't-show-again button and 3 the cancel button. The casts throw a ClassCastException if
        // a view has another type.
        return new LinkDialogBinding((LinearLayout) root, (ImageView) views[0],
                (RecyclerView) views[1], (Button) views[2], (Button) views[3]);
    }
}
