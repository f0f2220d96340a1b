/*
 * Binds the Los Cuarenta header in one of two shapes selected by variant. inflate always produces
 * variant 0: it requires eight child ids in a fixed order, keeps all but the card view, and passes
 * the inflated ConstraintLayout as clRoot and clHead as container. Variant 1 comes only from the
 * LinearLayout-first constructor, which stores image views in clPrincipal and tvTitle, hence their
 * View type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.nordetor.radio.presentation.views.favourite.FavouriteView;
import com.prisaradio.replicapp.loscuarenta.R;

public final class LosCuarentaHeaderBinding implements ViewBinding {
  // 0: root is clRoot, 1: root is the LinearLayout container
  public final int variant;

  /**
   * Holds clHead in variant 0 and the LinearLayout root in variant 1, and getRoot only returns it
   * in variant 1.
   */
  @NonNull
  public final ViewGroup container;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clItemHeaderMusic;

  @NonNull
  public final ImageView ivArtist;

  /**
   * Declared as View because variant 1 stores an ImageView here while variant 0 stores a
   * ConstraintLayout, and tvTitle below follows the same pattern.
   */
  @NonNull
  public final View clPrincipal;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final TextView tvMusicHeaderSubtitle;

  @NonNull
  public final TextView tvMusicHeaderTitle;

  /**
   * Variant 1 constructor. The favourite view is stored in clItemHeaderMusic, and inflate never
   * calls this constructor.
   */
  public LosCuarentaHeaderBinding(@NonNull LinearLayout container,
      @NonNull ConstraintLayout clRoot, @NonNull FavouriteView clItemHeaderMusic,
      @NonNull ImageView ivArtist, @NonNull ImageView clPrincipal, @NonNull ImageView tvTitle,
      @NonNull TextView tvMusicHeaderSubtitle, @NonNull TextView tvMusicHeaderTitle) {
    this.variant = 1;
    this.container = container;
    this.clRoot = clRoot;
    this.clItemHeaderMusic = clItemHeaderMusic;
    this.ivArtist = ivArtist;
    this.clPrincipal = clPrincipal;
    this.tvTitle = tvTitle;
    this.tvMusicHeaderSubtitle = tvMusicHeaderSubtitle;
    this.tvMusicHeaderTitle = tvMusicHeaderTitle;
  }

  @NonNull
  public static LosCuarentaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent, and the inflated root also becomes clRoot.
    View root = inflater.inflate(R.layout.header_los_cuarenta, parent, false);
    // Reassigned before each lookup so the error path reports the id that failed.
    int id;
    missingId: {
      // Required and kept, unlike cvHeaderLosCuarenta below.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderMusicLosCuarenta;
      ConstraintLayout clItemHeaderMusic = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderMusic == null) {
        break missingId;
      }

      id = R.id.clPrincipalLosCuarenta;
      ConstraintLayout clPrincipal = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipal == null) {
        break missingId;
      }

      id = R.id.cvHeaderLosCuarenta;
      MaterialCardView cvHeaderLosCuarenta = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderLosCuarenta == null) {
        break missingId;
      }

      id = R.id.ivArtistMusicHeaderLosCuarenta;
      ImageView ivArtist = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtist == null) {
        break missingId;
      }

      id = R.id.tvMusicHeaderSubtitleLosCuarenta;
      TextView tvMusicHeaderSubtitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMusicHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvMusicHeaderTitleLosCuarenta;
      TextView tvMusicHeaderTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMusicHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleLosCuarenta;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first two arguments are ConstraintLayouts, so overload resolution picks the
      // constructor declared last, giving variant 0. The text views are passed as subtitle, title,
      // then tvTitle to match its parameter order.
      return new LosCuarentaHeaderBinding((ConstraintLayout) root, clHead, clItemHeaderMusic,
          clPrincipal, ivArtist, tvMusicHeaderSubtitle, tvMusicHeaderTitle, tvTitle);
    }
    // Reached only through break, and getResourceName gives the full package:type/entry name of
    // the missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Variant 0 returns clRoot. Any other value casts container to LinearLayout, which only the
    // variant 1 constructor guarantees.
    switch (variant) {
      case 0:
        return clRoot;
      default:
        return (LinearLayout) container;
    }
  }

  public LosCuarentaHeaderBinding(@NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout clItemHeaderMusic,
      @NonNull ConstraintLayout clPrincipal, @NonNull ImageView ivArtist,
      @NonNull TextView tvMusicHeaderSubtitle, @NonNull TextView tvMusicHeaderTitle,
      @NonNull TextView tvTitle) {
    this.variant = 0;
    this.clRoot = clRoot;
    this.container = container;
    this.clItemHeaderMusic = clItemHeaderMusic;
    this.clPrincipal = clPrincipal;
    this.ivArtist = ivArtist;
    this.tvMusicHeaderSubtitle = tvMusicHeaderSubtitle;
    this.tvMusicHeaderTitle = tvMusicHeaderTitle;
    this.tvTitle = tvTitle;
  }
}
