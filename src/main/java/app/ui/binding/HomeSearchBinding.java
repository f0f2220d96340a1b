package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the home search box; HomeSearchFragment's own inflater looks the views up and checks
 * that ivSearchLine exists, which is not kept.
 */
public final class HomeSearchBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout clSearcher;

    public final @NonNull EditText etSearch;

    public final @NonNull ImageView ivSearch;

    public HomeSearchBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout clSearcher, final @NonNull EditText etSearch,
            final @NonNull ImageView ivSearch) {
        this.rootView = rootView;
        this.clSearcher = clSearcher;
        this.etSearch = etSearch;
        this.ivSearch = ivSearch;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
