/*
 * Inflates recycler_video, checks that it contains the video RecyclerView and the header title,
 * and keeps both along with the LinearLayout root. If either view is missing, inflation ends with
 * a NullPointerException that gives the resource name of the first one not found, with rvVideo
 * checked before the title.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisaradio.replicapp.loscuarenta.R;


public final class RecyclerVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView titleText;

  public RecyclerVideoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView videoList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.videoList = videoList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is returned unattached, and parent only affects its layout params.
    View root = inflater.inflate(R.layout.recycler_video, parent, false);
    int id;
    missingId: {
      // Each step sets id before its lookup so a failure can be reported by name.
      id = R.id.rvVideo;
      RecyclerView rvVideo = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvComponentHeaderTitleVideo;
      TextView tvComponentHeaderTitleVideo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvComponentHeaderTitleVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RecyclerVideoBinding((LinearLayout) root, rvVideo, tvComponentHeaderTitleVideo);
    }
    // Reached only through a break, after a lookup has returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
