/*
 * Inflates the podcast detail layout, requires the recycler view and then the title text, and
 * keeps both. The first one missing raises a NullPointerException naming its id, and the root must
 * be a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;

public final class PodcastDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPodcastDetail;

  @NonNull
  public final TextView tvTitlePodcastDetail;

  public PodcastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPodcastDetail, @NonNull TextView tvTitlePodcastDetail) {
    this.rootView = rootView;
    this.rvPodcastDetail = rvPodcastDetail;
    this.tvTitlePodcastDetail = tvTitlePodcastDetail;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Not attached to parent, so parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.recycler_podcast_detail, parent, false);
    // Reassigned before each lookup so the error path names the failing id.
    int id;
    missingId: {
      id = R.id.rvPodcastDetail;
      RecyclerView rvPodcastDetail = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvPodcastDetail == null) {
        break missingId;
      }

      id = R.id.tvTitlePodcastDetail;
      TextView tvTitlePodcastDetail = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitlePodcastDetail == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed and throws ClassCastException for any
      // other root type.
      return new PodcastDetailBinding((ConstraintLayout) root, rvPodcastDetail,
          tvTitlePodcastDetail);
    }
    // Reached only through break, and getResourceName gives the full package:type/entry name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
