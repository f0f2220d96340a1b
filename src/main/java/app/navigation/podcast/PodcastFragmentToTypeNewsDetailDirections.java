/*
 * Builds the navigation request from the podcast screen to the news detail screen. One entry,
 * handed to the constructor, lives in the arguments map. getArguments writes it into a Bundle,
 * getActionId supplies the resource action id, and the value methods compare and print that entry.
 */
package app.navigation.podcast;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class PodcastFragmentToTypeNewsDetailDirections implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public PodcastFragmentToTypeNewsDetailDirections(TypeNewsDetailViewEntry.FirebaseDestination entryArg) {
    this.arguments.put("entryArg", entryArg);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("entryArg")) {
      TypeNewsDetailViewEntry entryArg = (TypeNewsDetailViewEntry) arguments.get("entryArg");
      if (Parcelable.class.isAssignableFrom(TypeNewsDetailViewEntry.class) || entryArg == null) {
        // Parcelable.class.cast accepts null, so a null entry is stored as a null Parcelable value
        // and never reaches the Serializable branch.
        __result.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entryArg));
      } else if (Serializable.class.isAssignableFrom(TypeNewsDetailViewEntry.class)) {
        // Used only when the entry class implements Serializable but not Parcelable.
        __result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entryArg));
      } else {
        throw new UnsupportedOperationException(TypeNewsDetailViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_PodcastFragment_to_TypeNewsDetailFragment;
  }

  public TypeNewsDetailViewEntry getEntryArg() {
    return (TypeNewsDetailViewEntry) arguments.get("entryArg");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Requires an exact class match rather than instanceof, so equality never crosses over to
    // another directions class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastFragmentToTypeNewsDetailDirections that = (PodcastFragmentToTypeNewsDetailDirections) object;
    if (arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
      return false;
    }
    // Compares the two entries through equals, treating two nulls as equal and a null and a
    // non-null entry as different.
    if (getEntryArg() != null ? !getEntryArg().equals(that.getEntryArg()) : that.getEntryArg() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: an entry whose hash code is 1 gives 31 * 32 + action id, that is 992 + action id.
    return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_PodcastFragment_to_TypeNewsDetailFragment;
  }

  @Override
  public String toString() {
    return "ActionPodcastFragmentToTypeNewsDetailFragment(actionId=2131296349){"
        + "entryArg=" + getEntryArg()
        + "}";
  }
}
