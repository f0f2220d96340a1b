package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a search results page: the list, its two loaders and the empty state. Built by
 * SearchReadFragmentBindingInflater, which also requires the empty state's image and texts without keeping them.
 */
public final class SearchReadFragmentBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout clNewsEmptyState;

    public final @NonNull RelativeLayout rlItemLoader;

    public final @NonNull RelativeLayout rlLoader;

    public final @NonNull RecyclerView rvSearchReadList;

    public SearchReadFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout clNewsEmptyState, final @NonNull RelativeLayout rlItemLoader,
            final @NonNull RelativeLayout rlLoader, final @NonNull RecyclerView rvSearchReadList) {
        this.rootView = rootView;
        this.clNewsEmptyState = clNewsEmptyState;
        this.rlItemLoader = rlItemLoader;
        this.rlLoader = rlLoader;
        this.rvSearchReadList = rvSearchReadList;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
