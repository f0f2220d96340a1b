/*
 * Builds the video row binding. inflate creates the layout, optionally attaches it, and hands the
 * root to bind, which also serves rows inflated elsewhere. bind looks the four children up in a
 * fixed order inside a labelled block and returns as soon as all are found; any miss breaks out to
 * a shared throw.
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

import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for R.layout.item_video: the clVideo root with the cover and the three texts.
 */
public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ImageView ivArtistVideo;

  @NonNull
  public final TextView tvDescriptionTitleVideo;

  @NonNull
  public final TextView tvSubtitleVideo;

  @NonNull
  public final TextView tvVideoTitle;

  public ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVideo,
      @NonNull ImageView ivArtistVideo, @NonNull TextView tvDescriptionTitleVideo,
      @NonNull TextView tvSubtitleVideo, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.clVideo = clVideo;
    this.ivArtistVideo = ivArtistVideo;
    this.tvDescriptionTitleVideo = tvDescriptionTitleVideo;
    this.tvSubtitleVideo = tvSubtitleVideo;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added to it.
   */
  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the row itself, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding the four children; the cast happens only after all
   * lookups succeed.
   */
  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it holds the id that failed.
    // If the cover and description are found but tvSubtitleVideo is not, the message names
    // tvSubtitleVideo.
    missingId: {
      id = R.id.ivArtistVideo;
      ImageView ivArtistVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivArtistVideo == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitleVideo;
      TextView tvDescriptionTitleVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitleVideo == null) {
        break missingId;
      }

      id = R.id.tvSubtitleVideo;
      TextView tvSubtitleVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleVideo == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The root is clVideo itself.
      ConstraintLayout clVideo = (ConstraintLayout) rootView;
      return new ItemVideoBinding(clVideo, clVideo, ivArtistVideo, tvDescriptionTitleVideo,
          tvSubtitleVideo, tvVideoTitle);
    }
    // Reached only through a break, since the block's normal exit is the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
