/*
 * inflate builds the layout, looks up each required child by id, and then calls the constructor.
 * The constructor sets the final fields once. getRoot returns the root ConstraintLayout that the
 * caller places on screen.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

/**
 * Binding for R.layout.activity_alternative_home: the service notice, the live play button and its
 * loader.
 */
public final class ActivityAlternativeHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ProgressBar loaderPb;

  @NonNull
  public final ImageView playIv;

  public ActivityAlternativeHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTv, @NonNull ProgressBar loaderPb, @NonNull ImageView playIv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.loaderPb = loaderPb;
    this.playIv = playIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlternativeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root stays detached, and the caller must add
    // it to a container.
    View root = inflater.inflate(R.layout.activity_alternative_home, null, false);
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup that finds no view breaks out of this block to the throw below. The binding is
    // returned only when all three views exist.
    missingId: {
      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(root, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.loaderPb;
      ProgressBar loaderPb = ViewBindings.findChildViewById(root, id);
      if (loaderPb == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(root, id);
      if (playIv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityAlternativeHomeBinding((ConstraintLayout) root, descriptionTv, loaderPb,
          playIv);
    }
    // If loaderPb is missing, id still holds R.id.loaderPb. Its full resource name then ends the
    // exception's message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
