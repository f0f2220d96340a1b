/*
 * Defines the navigation action from the podcast screen to the playlist screen together with its
 * single argument. The constructor takes an item entry and keeps it in the arguments map under
 * "entryArg". getArguments turns the map into the Bundle the destination receives. getEntryArg
 * returns the entry typed as the playlist view entry, and equals, hashCode and toString rely on
 * it.
 */
package app.navigation.podcast;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastFragmentToTypePlaylistDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PodcastFragmentToTypePlaylistDirections(TypePlaylistViewEntry.ItemEntry entryArg) {
    // Stores the entry even if it is null, so the key is present and getArguments writes a null
    // value for it.
    this.arguments.put("entryArg", entryArg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("entryArg")) {
      TypePlaylistViewEntry entryArg = (TypePlaylistViewEntry) arguments.get("entryArg");
      // The class checks test the declared entry type, not the runtime class of the object, so the
      // same branch is chosen for every non-null instance.
      if (Parcelable.class.isAssignableFrom(TypePlaylistViewEntry.class) || entryArg == null) {
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(TypePlaylistViewEntry.class)) {
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        throw new UnsupportedOperationException(TypePlaylistViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_PodcastFragment_to_TypePlaylistFragment;
  }

  public TypePlaylistViewEntry getEntryArg() {
    return (TypePlaylistViewEntry) arguments.get("entryArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastFragmentToTypePlaylistDirections that = (PodcastFragmentToTypePlaylistDirections) object;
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
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_PodcastFragment_to_TypePlaylistFragment;
  }

  @Override
  public String toString() {
    // The action id in this text is written into the string and is not read from the resource
    // constant that getActionId returns.
    return "ActionPodcastFragmentToTypePlaylistFragment(actionId=2131296350){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
