/*
 * Navigation action that carries one video player entry from the playlist screen to the video
 * player. It keeps the entry in a map and turns it into a Bundle when the navigation library asks
 * for arguments. Equality and hashing depend only on the entry, because the class fixes the action
 * id.
 */
package app.koin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionTypePlaylistFragmentToVideoPlayerActivity implements NavDirections {
  /**
   * Raw map keyed by argument name; the constructor fills "entryArg", and the getter, the Bundle
   * builder and the comparisons all read it back from here.
   */
  @SuppressWarnings("unchecked")
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionTypePlaylistFragmentToVideoPlayerActivity(VideoPlayerViewEntry entryArg) {
    this.arguments.put("entryArg", entryArg);
  }

  @SuppressWarnings("unchecked")
  public VideoPlayerViewEntry getEntryArg() {
    return (VideoPlayerViewEntry) arguments.get("entryArg");
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // An empty map yields an empty Bundle. A null entry takes the first branch and is stored as a
    // null Parcelable. A non-null entry whose type is neither Parcelable nor Serializable makes
    // this throw.
    if (arguments.containsKey("entryArg")) {
      VideoPlayerViewEntry entryArg = (VideoPlayerViewEntry) arguments.get("entryArg");
      if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || entryArg == null) {
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_TypePlaylistFragment_to_videoPlayerActivity;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionTypePlaylistFragmentToVideoPlayerActivity that = (ActionTypePlaylistFragmentToVideoPlayerActivity) object;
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
    // With a null entry the result is 31 * 31 + action id, that is 961 plus the resource id.
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_TypePlaylistFragment_to_videoPlayerActivity;
  }

  @Override
  public String toString() {
    return "ActionTypePlaylistFragmentToVideoPlayerActivity(actionId=2131296355){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
