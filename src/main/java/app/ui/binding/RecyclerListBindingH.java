/*
 * Holds a constraint layout root and one recycler view so both are reachable without lookups;
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBindingH implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    /**
     * Root and list are stored exactly as passed, without any lookup or type check.
     */
    public RecyclerListBindingH(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
