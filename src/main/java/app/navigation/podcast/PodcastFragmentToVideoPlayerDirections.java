/*
 * Describes navigating from the podcast screen to the video player with one video entry as its
 * argument. The entry passes from the constructor into the arguments map, and from there into a
 * Bundle in getArguments. getActionId gives the resource id of the action, and the equality and
 * printing methods read the entry through getEntryArg.
 */
package app.navigation.podcast;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastFragmentToVideoPlayerDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PodcastFragmentToVideoPlayerDirections(VideoPlayerViewEntry.Video2 entryArg) {
    this.arguments.put("entryArg", entryArg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("entryArg")) {
      // The map is raw, so this cast is unchecked; a value of another type placed in the public
      // map would fail here with ClassCastException.
      VideoPlayerViewEntry entryArg = (VideoPlayerViewEntry) arguments.get("entryArg");
      if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || entryArg == null) {
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        // Hit only for a non-null entry whose class is neither Parcelable nor Serializable.
        throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_PodcastFragment_to_videoPlayerActivity;
  }

  public VideoPlayerViewEntry getEntryArg() {
    return (VideoPlayerViewEntry) arguments.get("entryArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastFragmentToVideoPlayerDirections that = (PodcastFragmentToVideoPlayerDirections) object;
    if (arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
      return false;
    }
    if (getEntryArg() != null ? !getEntryArg().equals(that.getEntryArg()) : that.getEntryArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Two instances with equal entries produce the same hash, consistent with equals, because the
    // action id is a constant for this class.
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_PodcastFragment_to_videoPlayerActivity;
  }

  @Override
  public String toString() {
    return "ActionPodcastFragmentToVideoPlayerActivity(actionId=2131296351){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
