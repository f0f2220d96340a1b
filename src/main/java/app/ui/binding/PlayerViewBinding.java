/*
 * Holds the player's ConstraintLayout root and the maxPlayerContent and minPlayerContent
 * FrameLayout containers; the constructor only stores them and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for player_view; PlayerView looks up the two fragment containers itself and builds it.
 */
public final class PlayerViewBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull FrameLayout maxPlayerContent;

    public final @NonNull FrameLayout minPlayerContent;

    public PlayerViewBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull FrameLayout maxPlayerContent,
            final @NonNull FrameLayout minPlayerContent) {
        this.rootView = rootView;
        this.maxPlayerContent = maxPlayerContent;
        this.minPlayerContent = minPlayerContent;
    }

    /**
     * Returns the root typed as View, so a caller needing ConstraintLayout calls must use
     * rootView.
     */
    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
