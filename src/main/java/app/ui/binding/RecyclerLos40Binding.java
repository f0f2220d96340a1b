/*
 * Inflates the chart section layout detached from its parent and binds its constraint root, list
 * and header title. The list lookup runs before the header lookup, and whichever is missing first
 * produces an exception carrying that view's resource name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerLos40Binding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    public final @NonNull TextView headerTitle;

    public RecyclerLos40Binding(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView, final @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.headerTitle = headerTitle;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull RecyclerLos40Binding inflate(final @NonNull LayoutInflater inflater,
            final ViewGroup parent) {
        // attachToRoot false makes inflate return the layout's own root, not the parent, so the
        // ConstraintLayout cast below applies to the right view.
        final View root = inflater.inflate(R.layout.recycler_los_cuarenta, parent, false);
        // id always names the view being searched for; if rvLos40 is found but the header is not,
        // the message reports tvComponentHeaderTitleLos40.
        int id = R.id.rvLos40;
        final RecyclerView recyclerView =
                (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvLos40);
        if (recyclerView != null) {
            id = R.id.tvComponentHeaderTitleLos40;
            final TextView header = (TextView) ViewBindings.findChildViewById(root, R.id.tvComponentHeaderTitleLos40);
            if (header != null) {
                return new RecyclerLos40Binding((ConstraintLayout) root, recyclerView, header);
            }
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
