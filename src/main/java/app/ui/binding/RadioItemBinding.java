/*
 * Wraps an already inflated radio item view instead of inflating one: the given view serves both
 * as root and as container, and its divider, selection image and label are found beneath it. The
 * three lookups run in order and the first one that returns null ends in an exception naming that
 * view.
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


public final class RadioItemBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout container;

    public final @NonNull View divider;

    public final @NonNull ImageView ivSelected;

    public final @NonNull TextView tvRadioItem;

    public RadioItemBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout container,
            final @NonNull View divider, final @NonNull ImageView ivSelected,
            final @NonNull TextView tvRadioItem) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.ivSelected = ivSelected;
        this.tvRadioItem = tvRadioItem;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull RadioItemBinding bind(final @NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
        // ClassCastException rather than the missing view message.
        final ConstraintLayout container = (ConstraintLayout) rootView;
        // id tracks the lookup in progress; if the divider and selection image are found but the
        // label is not, the message names tvRadioItem.
        int id = R.id.ivDivider;
        final View divider = ViewBindings.findChildViewById(rootView, R.id.ivDivider);
        if (divider != null) {
            id = R.id.ivSelected;
            final ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSelected);
            if (ivSelected != null) {
                id = R.id.tvRadioItem;
                final TextView tvRadioItem = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRadioItem);
                if (tvRadioItem != null) {
                    return new RadioItemBinding(container, container, divider,
                            ivSelected, tvRadioItem);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
