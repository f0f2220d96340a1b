/*
 * Gives the mini player's views typed access: inflate builds the layout, optionally adds it to a
 * parent, then looks up eight required children one after another in nested checks and, when all
 * are present, passes them with the root to the constructor. The constructor only stores them, and
 * getRoot returns the root. A lookup that comes back null skips every remaining check and reaches
 * a single throw that names that view, so callers get either a complete binding or a
 * NullPointerException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nordetor.radio.presentation.views.favourite.FavouriteView;
import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for the mini player: its ConstraintLayout root (clMinimizedPlayer) with the cover, the
 * two texts, the progress bar, the play, pause and loading buttons and the favourite view, all
 * required.
 */
public final class MinimizedPlayerFragmentBinding implements ViewBinding {
    /**
     * Same object as clMinimizedPlayer when built by inflate, which passes the root for both
     * parameters.
     */
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ConstraintLayout clMinimizedPlayer;

    public final @NonNull FavouriteView favouriteView;

    public final @NonNull ImageView minPlayerCoverIv;

    public final @NonNull LottieAnimationView minPlayerLoadingIv;

    public final @NonNull ImageView minPlayerPauseIv;

    public final @NonNull ImageView minPlayerPlayIv;

    public final @NonNull ProgressBar minPlayerProgressBar;

    public final @NonNull TextView minPlayerText1Tv;

    public final @NonNull TextView minPlayerText2Tv;

    public MinimizedPlayerFragmentBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ConstraintLayout clMinimizedPlayer,
            final @NonNull FavouriteView favouriteView, final @NonNull ImageView minPlayerCoverIv,
            final @NonNull LottieAnimationView minPlayerLoadingIv,
            final @NonNull ImageView minPlayerPauseIv, final @NonNull ImageView minPlayerPlayIv,
            final @NonNull ProgressBar minPlayerProgressBar,
            final @NonNull TextView minPlayerText1Tv, final @NonNull TextView minPlayerText2Tv) {
        this.rootView = rootView;
        this.clMinimizedPlayer = clMinimizedPlayer;
        this.favouriteView = favouriteView;
        this.minPlayerCoverIv = minPlayerCoverIv;
        this.minPlayerLoadingIv = minPlayerLoadingIv;
        this.minPlayerPauseIv = minPlayerPauseIv;
        this.minPlayerPlayIv = minPlayerPlayIv;
        this.minPlayerProgressBar = minPlayerProgressBar;
        this.minPlayerText1Tv = minPlayerText1Tv;
        this.minPlayerText2Tv = minPlayerText2Tv;
    }

    /**
     * Returns the ConstraintLayout root typed as View, the same object held in clMinimizedPlayer
     * after inflate.
     */
    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }

    public static @NonNull MinimizedPlayerFragmentBinding inflate(
            @NonNull final LayoutInflater inflater, final ViewGroup parent,
            final boolean attached) {
        // attachToRoot is false so the returned view is the layout's own root, not parent; when
        // attached is true, parent must be non-null because addView is called on it.
        final View root = inflater.inflate(R.layout.minimized_player_fragment, parent, false);
        if (attached) {
            parent.addView(root);
        }
        // The root is clMinimizedPlayer itself; the first missing child is named in the exception.
        final ConstraintLayout clMinimizedPlayer = (ConstraintLayout) root;
        // id always holds the view about to be looked up, so when the nesting falls through it
        // still names the first one that was null.
        int id = R.id.favouriteView;
        final FavouriteView favouriteView =
                (FavouriteView) ViewBindings.findChildViewById(root, R.id.favouriteView);
        if (favouriteView != null) {
            id = R.id.minPlayerCoverIv;
            final ImageView minPlayerCoverIv =
                    (ImageView) ViewBindings.findChildViewById(root, R.id.minPlayerCoverIv);
            if (minPlayerCoverIv != null) {
                id = R.id.minPlayerLoadingIv;
                // The lookup order (favourite, cover, loading, pause, play, progress, first text,
                // second text) decides which id is reported when several views are missing.
                final LottieAnimationView minPlayerLoadingIv = (LottieAnimationView)
                        ViewBindings.findChildViewById(root, R.id.minPlayerLoadingIv);
                if (minPlayerLoadingIv != null) {
                    id = R.id.minPlayerPauseIv;
                    final ImageView minPlayerPauseIv =
                            (ImageView) ViewBindings.findChildViewById(root, R.id.minPlayerPauseIv);
                    if (minPlayerPauseIv != null) {
                        id = R.id.minPlayerPlayIv;
                        final ImageView minPlayerPlayIv =
                                (ImageView) ViewBindings.findChildViewById(root, R.id.minPlayerPlayIv);
                        if (minPlayerPlayIv != null) {
                            id = R.id.minPlayerProgressBar;
                            final ProgressBar minPlayerProgressBar = (ProgressBar)
                                    ViewBindings.findChildViewById(root, R.id.minPlayerProgressBar);
                            if (minPlayerProgressBar != null) {
                                id = R.id.minPlayerText1Tv;
                                final TextView minPlayerText1Tv = (TextView)
                                        ViewBindings.findChildViewById(root, R.id.minPlayerText1Tv);
                                if (minPlayerText1Tv != null) {
                                    id = R.id.minPlayerText2Tv;
                                    final TextView minPlayerText2Tv = (TextView)
                                            ViewBindings.findChildViewById(root, R.id.minPlayerText2Tv);
                                    if (minPlayerText2Tv != null) {
                                        // Reached only when all eight lookups returned non-null;
                                        // the root fills both the rootView and clMinimizedPlayer
                                        // parameters.
                                        return new MinimizedPlayerFragmentBinding(
                                                clMinimizedPlayer, clMinimizedPlayer, favouriteView,
                                                minPlayerCoverIv, minPlayerLoadingIv,
                                                minPlayerPauseIv, minPlayerPlayIv,
                                                minPlayerProgressBar, minPlayerText1Tv,
                                                minPlayerText2Tv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if minPlayerPauseIv is absent, id was set to it just before the failed lookup,
        // the play, progress and text lookups never run, and the message ends in
        // package:id/minPlayerPauseIv form.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
