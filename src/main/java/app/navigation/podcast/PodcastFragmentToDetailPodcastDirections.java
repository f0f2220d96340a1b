/*
 * Describes one navigation step from the podcast screen to the podcast detail screen for the
 * AndroidX Navigation component. The constructor puts the entry into the arguments map,
 * getArguments copies it into a Bundle, and getActionId names the action. equals, hashCode and
 * toString all read the entry back through getEntryArg.
 */
package app.navigation.podcast;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastFragmentToDetailPodcastDirections implements NavDirections {
  /**
   * Public and mutable, so callers can still remove or replace the "entryArg" key that the
   * constructor adds.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PodcastFragmentToDetailPodcastDirections(DetailPodcastViewEntry.FirebaseDestination entryArg) {
    this.arguments.put("entryArg", entryArg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("entryArg")) {
      DetailPodcastViewEntry entryArg = (DetailPodcastViewEntry) arguments.get("entryArg");
      // A null entry goes straight to putParcelable, since its type cannot be tested. A non-null
      // one is stored as Parcelable if its class implements that interface, otherwise as
      // Serializable.
      if (Parcelable.class.isAssignableFrom(DetailPodcastViewEntry.class) || entryArg == null) {
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(DetailPodcastViewEntry.class)) {
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        throw new UnsupportedOperationException(DetailPodcastViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_PodcastFragment_to_DetailPodcastFragment;
  }

  public DetailPodcastViewEntry getEntryArg() {
    return (DetailPodcastViewEntry) arguments.get("entryArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastFragmentToDetailPodcastDirections that = (PodcastFragmentToDetailPodcastDirections) object;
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
    // With a null entry this is 31 * 31 + action id, so 961 + action id; a non-null entry adds 31
    // times its hash code.
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_PodcastFragment_to_DetailPodcastFragment;
  }

  @Override
  public String toString() {
    return "ActionPodcastFragmentToDetailPodcastFragment(actionId=2131296347){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
