/*
 * Packs one entry, kept under the key "entryArg", into navigation directions for the action id
 * that getActionId returns. The argument goes from the constructor into the map, then out through
 * getArguments as a Bundle value, or through getEntry for equality, hashing and printing. Bundle
 * storage follows the entry's declared class: Parcelable first, then Serializable, otherwise an
 * exception.
 */
package app.inject;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToTypeEventDetail implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The entry is stored as given with no null check; a null entry still creates the key.
     */
    public ActionToTypeEventDetail(TypeEventDetailFragmentViewEntry.FirebaseDestination entry) {
        this.arguments.put("entryArg", entry);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            TypeEventDetailFragmentViewEntry entry = (TypeEventDetailFragmentViewEntry) this.arguments.get("entryArg");
            // Parcelable wins over Serializable when the class is both; null skips the class
            // checks and is written as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class) || entry == null) {
                result.putParcelable("entryArg", Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class)) {
                result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                throw new UnsupportedOperationException(TypeEventDetailFragmentViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_musicFragment_to_TypeEventDetailFragmentFragment;
    }

    public final TypeEventDetailFragmentViewEntry getEntry() {
        return (TypeEventDetailFragmentViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int hashCode() {
        TypeEventDetailFragmentViewEntry typeEventDetailFragmentViewEntry = getEntry();
        // hash of the entry argument and the action id
        return 31 * (31 + (typeEventDetailFragmentViewEntry != null ? typeEventDetailFragmentViewEntry.hashCode() : 0)) + R.id.action_musicFragment_to_TypeEventDetailFragmentFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ActionToTypeEventDetail.class == obj.getClass()) {
                ActionToTypeEventDetail that = (ActionToTypeEventDetail) obj;
                // Every instance built through the constructor holds the key, so this differs only
                // when one of the public maps has been changed from outside.
                if (this.arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
                    return false;
                }
                // Null-safe comparison: two null entries are equal, otherwise the entry's own
                // equals decides. The action id is not compared because it is the same constant
                // for every instance.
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
        return "ActionMusicFragmentToTypeEventDetailFragmentFragment(actionId=2131296388){entryArg=" + getEntry() + "}";
    }
}
