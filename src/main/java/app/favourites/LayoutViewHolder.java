package app.favourites;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a ConstraintLayout item
 */
public class LayoutViewHolder extends RecyclerView.ViewHolder {

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor with args
     *
     * @param itemView the item layout
     */
    public LayoutViewHolder(ConstraintLayout itemView) {
        // Only a ConstraintLayout is accepted, so item layouts used with this holder must have one
        // as their root.
        super(itemView);
    }
}
