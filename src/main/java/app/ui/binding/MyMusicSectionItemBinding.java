/*
 * Inflates one my-music list item and binds it. Twelve child ids are looked up in a fixed order,
 * and every view found is kept in a field. The first missing id stops the method with a
 * NullPointerException naming it. The LinearLayout root cast happens only after all lookups
 * succeed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.nordetor.radio.presentation.views.favourite.FavouriteView;
import com.prisaradio.replicapp.loscuarenta.R;

public final class MyMusicSectionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewSongImage;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * Typed as FavouriteView, and the lookup casts to that class, so the layout must declare that
   * view type for this id.
   */
  @NonNull
  public final FavouriteView favouriteView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivImagePrograms;

  /**
   * Kept as AppCompatImageView rather than ImageView, and the lookup cast requires that type in
   * the layout.
   */
  @NonNull
  public final AppCompatImageView ivOptions;

  @NonNull
  public final ImageView ivSongImage;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSongName;

  public MyMusicSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewSongImage, @NonNull ConstraintLayout clItem,
      @NonNull FavouriteView favouriteView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivClock, @NonNull ImageView ivImagePrograms,
      @NonNull AppCompatImageView ivOptions, @NonNull ImageView ivSongImage,
      @NonNull ImageView ivVideoImage, @NonNull TextView tvArtist, @NonNull TextView tvDate,
      @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.cardViewSongImage = cardViewSongImage;
    this.clItem = clItem;
    this.favouriteView = favouriteView;
    this.ivBackground = ivBackground;
    this.ivClock = ivClock;
    this.ivImagePrograms = ivImagePrograms;
    this.ivOptions = ivOptions;
    this.ivSongImage = ivSongImage;
    this.ivVideoImage = ivVideoImage;
    this.tvArtist = tvArtist;
    this.tvDate = tvDate;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMusicSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so parent only supplies layout parameters and adding the view is
    // left to the caller.
    View root = inflater.inflate(R.layout.my_music_section_item, parent, false);
    // Updated before every lookup so the error path can name the failing id.
    int id;
    // Each break skips straight to the error lines after the block.
    missingId: {
      id = R.id.cardViewSongImage;
      // findChildViewById returns a plain View, so each cast throws ClassCastException if the
      // layout declares a different type for that id.
      MaterialCardView cardViewSongImage = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardViewSongImage == null) {
        break missingId;
      }

      id = R.id.clItem;
      ConstraintLayout clItem = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.favouriteView;
      FavouriteView favouriteView = (FavouriteView) ViewBindings.findChildViewById(root, id);
      if (favouriteView == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivImagePrograms;
      ImageView ivImagePrograms = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivImagePrograms == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      AppCompatImageView ivOptions = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ivSongImage;
      ImageView ivSongImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivSongImage == null) {
        break missingId;
      }

      id = R.id.ivVideoImage;
      ImageView ivVideoImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDate == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only the earliest missing id in this order is reported.
      // With both ivClock and tvDate absent, the message names ivClock.
      id = R.id.tvSongName;
      TextView tvSongName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order.
      return new MyMusicSectionItemBinding((LinearLayout) root, cardViewSongImage, clItem,
          favouriteView, ivBackground, ivClock, ivImagePrograms, ivOptions, ivSongImage,
          ivVideoImage, tvArtist, tvDate, tvSongName);
    }
    // getResourceName returns the full package:type/entry name used in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
