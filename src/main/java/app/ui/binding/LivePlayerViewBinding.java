/*
 * Holds the live player's views as final fields: the button and photo images, the description,
 * host and song-artist texts, and a LottieAnimationView for loading. No lookup happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for live_player_view; LivePlayerView looks the children up itself and builds it.
 */
public final class LivePlayerViewBinding implements ViewBinding {
    public final @NonNull ConstraintLayout rootView;

    public final @NonNull ImageView buttonIv;

    public final @NonNull TextView descriptionTv;

    public final @NonNull TextView hostTv;

    /**
     * Typed as LottieAnimationView, so callers get that view's own methods without a cast.
     */
    public final @NonNull LottieAnimationView ivLoadingLive;

    public final @NonNull ImageView photoIv;

    public final @NonNull TextView songArtistTv;

    /**
     * Stores the seven references as passed. No null or type check runs, so a wrong argument shows
     * only when the field is used.
     */
    public LivePlayerViewBinding(final @NonNull ConstraintLayout rootView,
            final @NonNull ImageView buttonIv, final @NonNull TextView descriptionTv,
            final @NonNull TextView hostTv, final @NonNull LottieAnimationView ivLoadingLive,
            final @NonNull ImageView photoIv, final @NonNull TextView songArtistTv) {
        this.rootView = rootView;
        this.buttonIv = buttonIv;
        this.descriptionTv = descriptionTv;
        this.hostTv = hostTv;
        this.ivLoadingLive = ivLoadingLive;
        this.photoIv = photoIv;
        this.songArtistTv = songArtistTv;
    }

    /**
     * Returns rootView as View, as ViewBinding declares.
     */
    @Override
    public @NonNull View getRoot() {
        return this.rootView;
    }
}
