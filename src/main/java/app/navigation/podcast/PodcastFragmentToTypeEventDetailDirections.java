/*
 * Packs the argument for the navigation action from the podcast screen to the event detail screen.
 * The entry given to the constructor is kept in the arguments map. getArguments writes it into a
 * Bundle under the same "entryArg" key, and getEntryArg casts it back. The action id from the app
 * resources identifies the destination and is also folded into hashCode.
 */
package app.navigation.podcast;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastFragmentToTypeEventDetailDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PodcastFragmentToTypeEventDetailDirections(TypeEventDetailFragmentViewEntry.FirebaseDestination entryArg) {
    this.arguments.put("entryArg", entryArg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The constructor always stores this key, so it is missing only if a caller removed it from
    // the public map; in that case an empty Bundle is returned.
    if (arguments.containsKey("entryArg")) {
      TypeEventDetailFragmentViewEntry entryArg = (TypeEventDetailFragmentViewEntry) arguments.get("entryArg");
      if (Parcelable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class) || entryArg == null) {
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class)) {
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        // Reached only when the entry class implements neither Parcelable nor Serializable, so the
        // exception is thrown at navigation time, not at construction.
        throw new UnsupportedOperationException(TypeEventDetailFragmentViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_PodcastFragment_to_TypeEventDetailFragmentFragment;
  }

  public TypeEventDetailFragmentViewEntry getEntryArg() {
    return (TypeEventDetailFragmentViewEntry) arguments.get("entryArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastFragmentToTypeEventDetailDirections that = (PodcastFragmentToTypeEventDetailDirections) object;
    // Instances differ if one holds the key and the other does not, even though both would read
    // back null.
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
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_PodcastFragment_to_TypeEventDetailFragmentFragment;
  }

  @Override
  public String toString() {
    return "ActionPodcastFragmentToTypeEventDetailFragmentFragment(actionId=2131296348){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
