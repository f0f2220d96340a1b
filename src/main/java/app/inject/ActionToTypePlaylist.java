/*
 * Navigation directions with one argument, an entry stored in a map under "entryArg", for the
 * action id that getActionId returns. The constructor fills the map, getArguments writes the entry
 * into a Bundle as Parcelable or Serializable by its declared class, and getEntry reads it back.
 * Equality, hashing and the text form all depend on that one entry.
 */
package app.inject;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToTypePlaylist implements NavDirections {
    /**
     * Only the "entryArg" key is ever written here, and the constructor always writes it, with
     * null allowed.
     */
    public final HashMap arguments = new HashMap();

    public ActionToTypePlaylist(TypePlaylistViewEntry.ItemEntry entry) {
        this.arguments.put("entryArg", entry);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            TypePlaylistViewEntry entry = (TypePlaylistViewEntry) this.arguments.get("entryArg");
            // Decided from the declared class rather than the object, so all non-null entries
            // share the branch; null becomes a null Parcelable.
            if (Parcelable.class.isAssignableFrom(TypePlaylistViewEntry.class) || entry == null) {
                result.putParcelable("entryArg", Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(TypePlaylistViewEntry.class)) {
                result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                throw new UnsupportedOperationException(TypePlaylistViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        // Fixed resource id; it is also added into hashCode, so every instance of this class
        // hashes with it.
        return R.id.action_musicFragment_to_TypePlaylistFragment;
    }

    public final TypePlaylistViewEntry getEntry() {
        return (TypePlaylistViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int hashCode() {
        // Example: null entry gives 31 * (31 + 0) + id = 961 + id; entry hash h gives 961 + 31h +
        // id.
        TypePlaylistViewEntry typePlaylistViewEntry = getEntry();
        // hash of the entry argument and the action id
        return 31 * (31 + (typePlaylistViewEntry != null ? typePlaylistViewEntry.hashCode() : 0)) + R.id.action_musicFragment_to_TypePlaylistFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ActionToTypePlaylist.class == obj.getClass()) {
                ActionToTypePlaylist that = (ActionToTypePlaylist) obj;
                if (this.arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
                    return false;
                }
                // Both null counts as equal; otherwise the entry's equals decides, so the result
                // is only as strict as that method.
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
        // Fixed prefix text plus the entry's toString; a null entry prints as "null".
        return "ActionMusicFragmentToTypePlaylistFragment(actionId=2131296390){entryArg=" + getEntry() + "}";
    }
}
