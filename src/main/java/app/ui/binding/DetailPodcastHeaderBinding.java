/*
 * Holds the podcast detail header's views as final fields: the follow toggle, the header image,
 * the menu and back icons, and the description, subtitle and title texts. No lookup happens here,
 * so whoever builds the binding decides what each field points at.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nordetor.radio.presentation.views.favourite.FavouriteView;

/**
 * Binding for the podcast detail header row (detail_podcast_header). PodcastHeaderAdapter looks
 * the views up itself; clDetailPodcastHeader is checked there but not kept.
 */
public final class DetailPodcastHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FavouriteView fvFollow;

  @NonNull
  public final ImageView ivDetailPodcastHeader;

  @NonNull
  public final ImageView ivDetailPodcastMenu;

  @NonNull
  public final ImageView ivDetailPodcasttBack;

  @NonNull
  public final TextView tvDescriptionDetailPodcast;

  @NonNull
  public final TextView tvSubtitleDetailPodcastHeader;

  @NonNull
  public final TextView tvTitleDetailPodcastHeader;

  public DetailPodcastHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FavouriteView fvFollow, @NonNull ImageView ivDetailPodcastHeader,
      @NonNull ImageView ivDetailPodcastMenu, @NonNull ImageView ivDetailPodcasttBack,
      @NonNull TextView tvDescriptionDetailPodcast,
      @NonNull TextView tvSubtitleDetailPodcastHeader,
      @NonNull TextView tvTitleDetailPodcastHeader) {
    this.rootView = rootView;
    this.fvFollow = fvFollow;
    this.ivDetailPodcastHeader = ivDetailPodcastHeader;
    this.ivDetailPodcastMenu = ivDetailPodcastMenu;
    this.ivDetailPodcasttBack = ivDetailPodcasttBack;
    this.tvDescriptionDetailPodcast = tvDescriptionDetailPodcast;
    this.tvSubtitleDetailPodcastHeader = tvSubtitleDetailPodcastHeader;
    this.tvTitleDetailPodcastHeader = tvTitleDetailPodcastHeader;
  }

  /**
   * Narrows the return type to ConstraintLayout, which Java allows for an overriding method, so
   * callers get the layout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
