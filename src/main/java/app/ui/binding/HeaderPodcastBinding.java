/*
 * Inflates header_podcast, verifies its children, and keeps them in final fields, including the
 * clHead container that the other header bindings only check. There are two constructors: one lets
 * the caller set kind and takes ImageViews for the item and principal views, and the other fixes
 * kind at 2 and takes ConstraintLayouts. inflate uses the second one. getRoot switches on kind but
 * returns the same root in every branch.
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


public final class HeaderPodcastBinding implements ViewBinding {
  // Tells which layout this binding was built for; header_podcast uses 2.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView artistImage;

  /**
   * Typed as View because one constructor stores an ImageView here and the other a
   * ConstraintLayout.
   */
  @NonNull
  public final View itemHeaderView;

  /**
   * Like itemHeaderView, its runtime type depends on which constructor ran.
   */
  @NonNull
  public final View principalView;

  @NonNull
  public final TextView headerSubtitleText;

  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * kind is stored exactly as passed, with no range check, so any int may appear. getRoot handles
   * every value the same way.
   */
  public HeaderPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView artistImage,
      @NonNull ImageView itemHeaderView, @NonNull ImageView principalView,
      @NonNull TextView headerSubtitleText, @NonNull TextView headerTitleText,
      @NonNull TextView titleText, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.artistImage = artistImage;
    this.itemHeaderView = itemHeaderView;
    this.principalView = principalView;
    this.headerSubtitleText = headerSubtitleText;
    this.headerTitleText = headerTitleText;
    this.titleText = titleText;
  }

  /**
   * inflate always reaches this overload, so inflated bindings hold ConstraintLayouts in
   * itemHeaderView and principalView.
   */
  public HeaderPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout itemHeaderView,
      @NonNull ConstraintLayout principalView, @NonNull ImageView artistImage,
      @NonNull TextView headerSubtitleText, @NonNull TextView headerTitleText,
      @NonNull TextView titleText) {
    this.kind = 2;
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.itemHeaderView = itemHeaderView;
    this.principalView = principalView;
    this.artistImage = artistImage;
    this.headerSubtitleText = headerSubtitleText;
    this.headerTitleText = headerTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return this.rootView, so kind has no effect on the result. For example, kind 0
    // and kind 2 give the same view.
    switch (kind) {
      case 0: {
        ConstraintLayout rootView = this.rootView;
        return rootView;
      }
      default: {
        ConstraintLayout rootView = this.rootView;
        return rootView;
      }
    }
  }

  @NonNull
  public static HeaderPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching, so the caller is responsible for adding the root to a parent.
    View root = inflater.inflate(R.layout.header_podcast, parent, false);
    int id;
    missingId: {
      // Unlike the other header layouts, clHead is stored as headerContainer here.
      id = R.id.clHead;
      ConstraintLayout clHead = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.clItemHeaderPodcast;
      ConstraintLayout clItemHeaderPodcast = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clItemHeaderPodcast == null) {
        break missingId;
      }

      id = R.id.clPrincipalPodcast;
      ConstraintLayout clPrincipalPodcast = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clPrincipalPodcast == null) {
        break missingId;
      }

      // cvHeaderPodcast only has to exist; it is not passed on.
      id = R.id.cvHeaderPodcast;
      MaterialCardView cvHeaderPodcast = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cvHeaderPodcast == null) {
        break missingId;
      }

      id = R.id.ivArtistHeaderPodcast;
      ImageView ivArtistHeaderPodcast = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivArtistHeaderPodcast == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitlePodcast;
      TextView tvHeaderSubtitlePodcast = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHeaderSubtitlePodcast == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitlePodcast;
      TextView tvHeaderTitlePodcast = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHeaderTitlePodcast == null) {
        break missingId;
      }

      id = R.id.tvTitlePodcast;
      TextView tvTitlePodcast = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitlePodcast == null) {
        break missingId;
      }

      // Argument order: clHead goes to headerContainer, clItemHeaderPodcast to itemHeaderView,
      // clPrincipalPodcast to principalView and ivArtistHeaderPodcast to artistImage, followed by
      // subtitle, header title and title. The root must be a ConstraintLayout.
      return new HeaderPodcastBinding((ConstraintLayout) root, clHead, clItemHeaderPodcast,
          clPrincipalPodcast, ivArtistHeaderPodcast, tvHeaderSubtitlePodcast,
          tvHeaderTitlePodcast, tvTitlePodcast);
    }
    // Reached only through a break, with id set to the first ID whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
