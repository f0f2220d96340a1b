package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a search results page: the list, its two loaders and the empty state. Built by
 * ViewBindingInflater, which also requires the empty state's image and texts without keeping them.
 */
public final class SearchMusicFragmentBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout clMusicEmptyState;

    public final @NonNull RelativeLayout rlItemLoader;

    public final @NonNull RelativeLayout rlLoader;

    public final @NonNull RecyclerView rvSearchMusicList;

    public SearchMusicFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout clMusicEmptyState, final @NonNull RelativeLayout rlItemLoader,
            final @NonNull RelativeLayout rlLoader, final @NonNull RecyclerView rvSearchMusicList) {
        this.rootView = rootView;
        this.clMusicEmptyState = clMusicEmptyState;
        this.rlItemLoader = rlItemLoader;
        this.rlLoader = rlLoader;
        this.rvSearchMusicList = rvSearchMusicList;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
