/*
 * Binds an existing region row. bind casts the row to ConstraintLayout, finds the plain title, the
 * bold title and the expand icon in array order, and throws naming the first one not found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for a region row (profile_region_item). The root doubles as the container field, and
 * the region name has a plain and a bold title.
 */
public final class ItemRegionBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView when the binding is built by bind.
     */
    public final @NonNull ConstraintLayout container;

    public final @NonNull TextView tvRadioItem;

    public final @NonNull TextView tvRadioItemBold;

    public final @NonNull ImageView ivExpand;

    public ItemRegionBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout container, final @NonNull TextView tvRadioItem,
            final @NonNull TextView tvRadioItemBold, final @NonNull ImageView ivExpand) {
        this.rootView = rootView;
        this.container = container;
        this.tvRadioItem = tvRadioItem;
        this.tvRadioItemBold = tvRadioItemBold;
        this.ivExpand = ivExpand;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a ConstraintLayout holding the three children; no inflation or attaching
     * happens here.
     */
    public static @NonNull ItemRegionBinding bind(final @NonNull View rootView) {
        // The cast comes before any lookup, so a row of another type fails with a
        // ClassCastException before a missing child could be reported.
        final ConstraintLayout container = (ConstraintLayout) rootView;
        final int[] ids = {R.id.tvRadioItem, R.id.tvRadioItemBold, R.id.ivExpand};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                final String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // container is passed twice, once as the root and once as the container field. Indices 0
        // to 2 follow the order of ids.
        return new ItemRegionBinding(container, container, (TextView) views[0],
                (TextView) views[1], (ImageView) views[2]);
    }
}
