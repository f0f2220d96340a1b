/*
 * Describes one navigation action that carries a single video entry, in the NavDirections form the
 * Navigation component consumes. The constructor stores the entry in a map under the key entryArg,
 * and getArguments turns that map into a Bundle. equals compares by the stored entry. hashCode
 * mixes the entry's hash with the action id.
 */
package app.navigation.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionNewDetailToVideoPlayerActivity implements NavDirections {
    /**
     * The map is keyed by argument name. The constructor always puts entryArg, even for a null
     * entry, so containsKey is true for every instance built through it.
     */
    public final HashMap arguments;

    @SuppressWarnings("unchecked")
    public ActionNewDetailToVideoPlayerActivity(VideoPlayerViewEntry.Video2 entry) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("entryArg", entry);
    }

    public VideoPlayerViewEntry getEntry() {
        // The entry is stored as the Video2 subtype but is returned as its parent type
        // VideoPlayerViewEntry.
        return (VideoPlayerViewEntry) arguments.get("entryArg");
    }

    @Override
    public int getActionId() {
        return R.id.action_newDetail_to_VideoPlayerActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            VideoPlayerViewEntry entry = (VideoPlayerViewEntry) this.arguments.get("entryArg");
            // The Parcelable test checks the declared class, not the instance. A null entry also
            // takes this branch, and casting null succeeds, so the Bundle then holds null under
            // entryArg.
            if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || entry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entry));
                return bundle;
            } else if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
                // Serializable is the fallback when the declared type is not Parcelable. If the
                // type is neither, the entry cannot go into a Bundle and an exception is thrown.
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
                return bundle;
            } else {
                throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            return bundle;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean matches = true;

        if (this == obj) {
            return true;
        }
        boolean entriesEqual = false;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionNewDetailToVideoPlayerActivity actionNewDetailToVideoPlayerActivity = (ActionNewDetailToVideoPlayerActivity) obj;
        // Two instances differ if only one has the entryArg key, and this is checked before the
        // entries themselves are compared.
        if (this.arguments.containsKey("entryArg") != actionNewDetailToVideoPlayerActivity.arguments.containsKey("entryArg")) {
            return false;
        }
        // With a non-null entry the result is that entry's equals. With a null entry, equality
        // needs the other entry to be null too.
        if (getEntry() != null) {
            if (getEntry().equals(actionNewDetailToVideoPlayerActivity.getEntry())) {
                entriesEqual = matches;
            }
            return entriesEqual;
        }
        if (actionNewDetailToVideoPlayerActivity.getEntry() != null) {
            matches = false;
        }
        return matches;
    }

    @Override
    public int hashCode() {
        // Combines the entry hash, taken as 0 when the entry is null, with the action id. For
        // example, an entry hash of 5 gives 31*(31+5)+id = 1116+id.
        return 31 * (31 + (getEntry() != null ? getEntry().hashCode() : 0)) + R.id.action_newDetail_to_VideoPlayerActivity;
    }

    public String toString() {
        String sb = "ActionNewDetailToVideoPlayerActivity(actionId=2131296398){" + "entryArg=" + getEntry() + "}";
        return sb;
    }
}
