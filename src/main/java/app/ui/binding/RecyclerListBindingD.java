/*
 * Pairs a constraint layout root with one recycler view for direct access; getRoot hands back the
 * root typed as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBindingD implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull RecyclerView recyclerView;

    /**
     * Both references are kept as passed in; this constructor performs no lookup.
     */
    public RecyclerListBindingD(final @NonNull ConstraintLayout rootView,
            final @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
