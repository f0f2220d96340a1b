/*
 * Holds one podcast audio row's views as typed final fields (the root, an inner layout, the artist
 * image and three texts), stored exactly as the adapter passes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row of a podcast's audio list; the adapter finds every view and passes it in.
 */
public final class PodcastAudioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPodcastAudioItem;

  @NonNull
  public final ImageView ivArtistPodcastAudioItem;

  @NonNull
  public final TextView tvPodcastAudioItemDescription;

  /**
   * tvPodcastAudioItemTitle and tvPodcastAudioTitleItem are distinct fields with near-identical
   * names; the constructor assigns them in parameter order, so a caller must keep the two apart.
   */
  @NonNull
  public final TextView tvPodcastAudioItemTitle;

  @NonNull
  public final TextView tvPodcastAudioTitleItem;

  public PodcastAudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPodcastAudioItem, @NonNull ImageView ivArtistPodcastAudioItem, @NonNull TextView tvPodcastAudioItemDescription, @NonNull TextView tvPodcastAudioItemTitle, @NonNull TextView tvPodcastAudioTitleItem) {
    this.rootView = rootView;
    this.clPodcastAudioItem = clPodcastAudioItem;
    this.ivArtistPodcastAudioItem = ivArtistPodcastAudioItem;
    this.tvPodcastAudioItemDescription = tvPodcastAudioItemDescription;
    this.tvPodcastAudioItemTitle = tvPodcastAudioItemTitle;
    this.tvPodcastAudioTitleItem = tvPodcastAudioTitleItem;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers avoid a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
