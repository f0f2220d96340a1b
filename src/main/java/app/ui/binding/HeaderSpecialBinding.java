/*
 * Inflates header_special, checks that all of its expected children exist, and stores the ones the
 * caller uses. Lookups run in a fixed order inside a labeled block. The first missing view ends
 * inflation with a NullPointerException that carries the resource name of that view. The root view
 * and any views that are only checked are not stored beyond rootView.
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


public final class HeaderSpecialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemHeaderMusic;

  @NonNull
  public final ConstraintLayout principalContainer;

  /**
   * Holds ivSpecialHeader.
   */
  @NonNull
  public final ImageView artistImage;

  /**
   * Holds tvSpecialTitleHeader.
   */
  @NonNull
  public final TextView headerTitleText;

  /**
   * Holds tvTitleSpecials.
   */
  @NonNull
  public final TextView titleText;

  public HeaderSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHeaderMusic, @NonNull ConstraintLayout principalContainer,
      @NonNull ImageView artistImage, @NonNull TextView headerTitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemHeaderMusic = itemHeaderMusic;
    this.principalContainer = principalContainer;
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
  public static HeaderSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the returned root has layout params from parent but is not its
    // child.
    View root = inflater.inflate(R.layout.header_special, parent, false);
    int id;
    missingId: {
      // clHead and cvHeaderSpecial are only checked for presence and are then discarded.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicSpecial;
      ConstraintLayout clItemHeaderMusicSpecial =
          (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusicSpecial == null) {
        break missingId;
      }

      id = R.id.clPrincipalSpecials;
      ConstraintLayout clPrincipalSpecials = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalSpecials == null) {
        break missingId;
      }

      id = R.id.cvHeaderSpecial;
      MaterialCardView cvHeaderSpecial = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderSpecial == null) {
        break missingId;
      }

      id = R.id.ivSpecialHeader;
      ImageView ivSpecialHeader = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivSpecialHeader == null) {
        break missingId;
      }

      id = R.id.tvSpecialTitleHeader;
      TextView tvSpecialTitleHeader = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSpecialTitleHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleSpecials;
      TextView tvTitleSpecials = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleSpecials == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and throws ClassCastException if the layout's top
      // element is another type.
      return new HeaderSpecialBinding((ConstraintLayout) root, clItemHeaderMusicSpecial,
          clPrincipalSpecials, ivSpecialHeader, tvSpecialTitleHeader, tvTitleSpecials);
    }
    // The message uses the full resource name of the view that broke out of the block.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
