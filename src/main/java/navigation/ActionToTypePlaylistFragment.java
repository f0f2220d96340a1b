/*
 * Describes a navigation action that carries one playlist entry under the key entryArg in a public
 * HashMap. The constructor fills the map, and getEntry, equals, hashCode and getArguments read it
 * back from there; getArguments turns the entry into the Bundle that the Navigation library passes
 * to the playlist screen.
 */
package navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToTypePlaylistFragment implements NavDirections {
    public final HashMap arguments;

    /**
     * Only an ItemEntry can be passed in, possibly null; it is read back as TypePlaylistViewEntry.
     */
    public ActionToTypePlaylistFragment(TypePlaylistViewEntry.ItemEntry entry) {
        this.arguments = new HashMap();
        this.arguments.put("entryArg", entry);
    }

    public final TypePlaylistViewEntry getEntry() {
        return (TypePlaylistViewEntry)this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ActionToTypePlaylistFragment.class == other.getClass()) {
            ActionToTypePlaylistFragment that = (ActionToTypePlaylistFragment)other;
            // Since the constructor always adds entryArg, key presence differs only after outside
            // edits to the public map; otherwise equality rests on the entries, with two nulls
            // counting as equal.
            if (this.arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
                return false;
            } else {
                return this.getEntry() != null ? this.getEntry().equals(that.getEntry()) : that.getEntry() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // For a null entry the hash is 961 plus the action id; equal actions have equal entries,
        // so their hashes match.
        return 31 * (31 + (this.getEntry() != null ? this.getEntry().hashCode() : 0)) + R.id.action_musicPodcastFragment_to_TypePlaylistFragment;
    }

    @Override
    public final String toString() {
        return "ActionMusicPodcastFragmentToTypePlaylistFragment(actionId=2131296393){entryArg=" + this.getEntry() + "}";
    }

    @Override
    public final int getActionId() {
        return R.id.action_musicPodcastFragment_to_TypePlaylistFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            TypePlaylistViewEntry entry = (TypePlaylistViewEntry)this.arguments.get("entryArg");
            // The choice depends on TypePlaylistViewEntry's declared type and not on the value, so
            // null always takes the Parcelable branch; a type that is neither Parcelable nor
            // Serializable throws.
            if (Parcelable.class.isAssignableFrom(TypePlaylistViewEntry.class) || entry == null) {
                __result.putParcelable("entryArg", (Parcelable)Parcelable.class.cast(entry));
            } else {
                if (!Serializable.class.isAssignableFrom(TypePlaylistViewEntry.class)) {
                    throw new UnsupportedOperationException(TypePlaylistViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __result.putSerializable("entryArg", (Serializable)Serializable.class.cast(entry));
            }
        }

        return __result;
    }
}
