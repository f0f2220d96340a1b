/*
 * Binds an existing radio station row. bind takes the already inflated row, finds its six children
 * in the order of the ids array, and throws naming the first one absent. The expanded sub-row
 * arrives as a nested ProfileRadioSubItemBinding, so its inner views are reached through
 * expandedCl.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.databinding.ProfileRadioSubItemBinding;
import com.prisaradio.replicapp.loscuarenta.R;


/**
 * Binding for a radio station row (profile_radio_item): the divider, the main row with its name,
 * check mark and arrow, and the included sub-row shown when the station is expanded.
 */
public final class ItemRadioBinding implements ViewBinding {
    public final @NonNull LinearLayout rootView;

    /**
     * Declared as plain View, so it needs no cast in bind.
     */
    public final @NonNull View ivDivider;

    public final @NonNull ConstraintLayout clRadioItem;

    public final @NonNull TextView tvRadioItem;

    public final @NonNull ImageView ivSelected;

    public final @NonNull ImageView ivExpand;

    public final @NonNull ProfileRadioSubItemBinding expandedCl;

    public ItemRadioBinding(final @NonNull LinearLayout rootView, final @NonNull View ivDivider,
            final @NonNull ConstraintLayout clRadioItem, final @NonNull TextView tvRadioItem,
            final @NonNull ImageView ivSelected, final @NonNull ImageView ivExpand,
            final @NonNull ProfileRadioSubItemBinding expandedCl) {
        this.rootView = rootView;
        this.ivDivider = ivDivider;
        this.clRadioItem = clRadioItem;
        this.tvRadioItem = tvRadioItem;
        this.ivSelected = ivSelected;
        this.ivExpand = ivExpand;
        this.expandedCl = expandedCl;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    /**
     * The passed view must be the row's LinearLayout. The first missing child is named in the
     * exception.
     */
    public static @NonNull ItemRadioBinding bind(final @NonNull View rootView) {
        // Order matters: each index here is read back as a fixed index in the constructor call
        // below.
        final int[] ids = {R.id.ivDivider, R.id.clRadioItem, R.id.tvRadioItem, R.id.ivSelected,
                R.id.ivExpand, R.id.expandedCl};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // For example, if ivDivider, clRadioItem and tvRadioItem are found but ivSelected is
            // not, the loop stops at i = 3 and the message names ivSelected's resource.
            if (views[i] == null) {
                final String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // views[5] is handed to ProfileRadioSubItemBinding.bind, which builds the nested binding
        // from it.
        return new ItemRadioBinding((LinearLayout) rootView, views[0], (ConstraintLayout) views[1],
                (TextView) views[2], (ImageView) views[3], (ImageView) views[4],
                ProfileRadioSubItemBinding.bind(views[5]));
    }
}
