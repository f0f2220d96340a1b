/*
 * Inflates header_playlist, confirms that its expected children exist, and exposes the useful ones
 * as final fields. The class has two constructors that take different view types for
 * principalView, and each one records which was used in kind. inflate always uses the constructor
 * that takes a ConstraintLayout, so inflated bindings carry kind 1. A missing child stops
 * inflation with an exception naming its resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.prisaradio.replicapp.loscuarenta.R;


public final class HeaderPlaylistBinding implements ViewBinding {
  // Tells which of the two constructors built this binding (0 or 1).
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemHeaderMusic;

  @NonNull
  public final ImageView artistImage;

  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as View because it may hold a TextView (kind 0) or a ConstraintLayout (kind 1); cast
   * according to kind before using any type-specific API.
   */
  @NonNull
  public final View principalView;

  /**
   * Java chooses this overload when the third argument is an ImageView and the last is a TextView,
   * which puts a text view into principalView.
   */
  public HeaderPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHeaderMusic, @NonNull ImageView artistImage,
      @NonNull TextView headerTitleText, @NonNull TextView titleText,
      @NonNull TextView principalView) {
    this.kind = 0;
    this.rootView = rootView;
    this.itemHeaderMusic = itemHeaderMusic;
    this.artistImage = artistImage;
    this.headerTitleText = headerTitleText;
    this.titleText = titleText;
    this.principalView = principalView;
  }

  /**
   * Chosen when the third argument is a ConstraintLayout. It is the only constructor inflate
   * calls.
   */
  public HeaderPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHeaderMusic, @NonNull ConstraintLayout principalView,
      @NonNull ImageView artistImage, @NonNull TextView headerTitleText,
      @NonNull TextView titleText) {
    this.kind = 1;
    this.rootView = rootView;
    this.itemHeaderMusic = itemHeaderMusic;
    this.principalView = principalView;
    this.artistImage = artistImage;
    this.headerTitleText = headerTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is not attached to parent here; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.header_playlist, parent, false);
    int id;
    // A null lookup breaks with id still holding the failed ID, which the code after the block
    // turns into the error message.
    missingId: {
      // clHead and cvHeaderPlaylist are required to exist but are not kept in any field.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicPlaylist;
      ConstraintLayout clItemHeaderMusicPlaylist =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusicPlaylist == null) {
        break missingId;
      }

      id = R.id.clPrincipalPlaylist;
      ConstraintLayout clPrincipalPlaylist = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalPlaylist == null) {
        break missingId;
      }

      id = R.id.cvHeaderPlaylist;
      MaterialCardView cvHeaderPlaylist = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderPlaylist == null) {
        break missingId;
      }

      id = R.id.ivArtistPlaylistHeader;
      ImageView ivArtistPlaylistHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtistPlaylistHeader == null) {
        break missingId;
      }

      id = R.id.tvPlaylistTitleHeader;
      TextView tvPlaylistTitleHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPlaylistTitleHeader == null) {
        break missingId;
      }

      id = R.id.tvTitlePlaylist;
      TextView tvTitlePlaylist = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitlePlaylist == null) {
        break missingId;
      }

      // Maps clItemHeaderMusicPlaylist to itemHeaderMusic, clPrincipalPlaylist to principalView,
      // tvPlaylistTitleHeader to headerTitleText and tvTitlePlaylist to titleText. The root must
      // be a ConstraintLayout or the cast throws.
      return new HeaderPlaylistBinding((ConstraintLayout) root, clItemHeaderMusicPlaylist,
          clPrincipalPlaylist, ivArtistPlaylistHeader, tvPlaylistTitleHeader, tvTitlePlaylist);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
