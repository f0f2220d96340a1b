/*
 * Describes one navigation action together with its single argument, an entry kept under the key
 * "entryArg" in a map. The constructor fills the map, getArguments turns it into a Bundle, and
 * getActionId supplies the fixed action resource id that goes with it. The Bundle stores the entry
 * as Parcelable or Serializable, chosen from the entry's declared class. equals, hashCode and
 * toString all read the entry back through getEntry, so two instances match exactly when their
 * entries do.
 */
package app.inject;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToDetailPodcast implements NavDirections {
    /**
     * Raw map holding only the "entryArg" key; the constructor always puts it, even for a null
     * entry, so containsKey sees it on every instance built here.
     */
    public final HashMap arguments = new HashMap();

    public ActionToDetailPodcast(DetailPodcastViewEntry.FirebaseDestination entry) {
        this.arguments.put("entryArg", entry);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            DetailPodcastViewEntry entry = (DetailPodcastViewEntry) this.arguments.get("entryArg");
            // The type test is on the declared class, not the runtime object, so every non-null
            // entry takes the same branch; a null entry is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(DetailPodcastViewEntry.class) || entry == null) {
                result.putParcelable("entryArg", Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(DetailPodcastViewEntry.class)) {
                result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                // Reached only when the entry is not null and its declared class is neither
                // Parcelable nor Serializable.
                throw new UnsupportedOperationException(DetailPodcastViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_musicFragment_to_DetailPodcastFragment;
    }

    public final DetailPodcastViewEntry getEntry() {
        return (DetailPodcastViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int hashCode() {
        // Example: a null entry gives 31 * 31 + id, that is 961 + id; an entry hashing to h gives
        // 961 + 31h + id, with int overflow wrapping silently.
        DetailPodcastViewEntry detailPodcastViewEntry = getEntry();
        // hash of the entry argument and the action id
        return 31 * (31 + (detailPodcastViewEntry != null ? detailPodcastViewEntry.hashCode() : 0)) + R.id.action_musicFragment_to_DetailPodcastFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ActionToDetailPodcast.class == obj.getClass()) {
                ActionToDetailPodcast that = (ActionToDetailPodcast) obj;
                if (this.arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
                    return false;
                }
                if (getEntry() == null ? that.getEntry() == null : getEntry().equals(that.getEntry())) {
                    z = true;
                }
                if (z) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "ActionMusicFragmentToDetailPodcastFragment(actionId=2131296387){entryArg=" + getEntry() + "}";
    }
}
