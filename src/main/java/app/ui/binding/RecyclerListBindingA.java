/*
 * Pairs a constraint layout root with a recycler view so callers reach the list directly; getRoot
 * returns the root typed as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBindingA implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    /**
     * Both references are stored as passed; no lookup or check happens.
     */
    public RecyclerListBindingA(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
