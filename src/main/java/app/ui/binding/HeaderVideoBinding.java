/*
 * Inflates header_video and verifies that its expected children exist. It keeps only the principal
 * container, the image and the two title texts. The item container is looked up and must be
 * present, but no field holds it, so this binding has no itemHeaderMusic field, unlike the news,
 * playlist and special headers. As in the other bindings, the first missing view ends inflation
 * with an exception naming it.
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


public final class HeaderVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout principalContainer;

  @NonNull
  public final ImageView artistImage;

  /**
   * Holds tvTitleVideo.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Holds tvVideoTitleHeader.
   */
  @NonNull
  public final TextView headerTitleText;

  /**
   * The text parameters come in title, then header-title order, which is the reverse of the other
   * header bindings. Swapping the arguments would still compile, since both are TextViews.
   */
  public HeaderVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout principalContainer, @NonNull ImageView artistImage,
      @NonNull TextView titleText, @NonNull TextView headerTitleText) {
    this.rootView = rootView;
    this.principalContainer = principalContainer;
    this.artistImage = artistImage;
    this.titleText = titleText;
    this.headerTitleText = headerTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is inflated without being attached to parent.
    View root = inflater.inflate(R.layout.header_video, parent, false);
    int id;
    missingId: {
      // clHead, clItemHeaderMusicVideo and cvHeaderVideo must exist but none of them is stored.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicVideo;
      ConstraintLayout clItemHeaderMusicVideo = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusicVideo == null) {
        break missingId;
      }

      id = R.id.clPrincipalVideo;
      ConstraintLayout clPrincipalVideo = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalVideo == null) {
        break missingId;
      }

      id = R.id.cvHeaderVideo;
      MaterialCardView cvHeaderVideo = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderVideo == null) {
        break missingId;
      }

      id = R.id.ivArtistVideoHeader;
      ImageView ivArtistVideoHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtistVideoHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleVideo;
      TextView tvTitleVideo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleVideo == null) {
        break missingId;
      }

      id = R.id.tvVideoTitleHeader;
      TextView tvVideoTitleHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvVideoTitleHeader == null) {
        break missingId;
      }

      // tvTitleVideo goes to titleText and tvVideoTitleHeader to headerTitleText, in the
      // constructor's parameter order.
      return new HeaderVideoBinding((ConstraintLayout) root, clPrincipalVideo, ivArtistVideoHeader,
          tvTitleVideo, tvVideoTitleHeader);
    }
    // id still holds the ID whose lookup failed when the block is left by a break.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
