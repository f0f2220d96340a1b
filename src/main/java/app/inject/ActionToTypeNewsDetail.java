/*
 * Holds one entry argument, under the key "entryArg", for a single navigation action whose
 * resource id comes from getActionId. getArguments copies the map into a Bundle, storing the entry
 * as Parcelable or Serializable according to its declared class and throwing when it is neither.
 * getEntry is the one read path, and equals, hashCode and toString all go through it.
 */
package app.inject;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToTypeNewsDetail implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The entry goes into the map unchanged; null is accepted and still creates the key.
     */
    public ActionToTypeNewsDetail(TypeNewsDetailViewEntry.FirebaseDestination entry) {
        this.arguments.put("entryArg", entry);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            TypeNewsDetailViewEntry entry = (TypeNewsDetailViewEntry) this.arguments.get("entryArg");
            // The choice depends only on the declared class, so it is the same for every non-null
            // entry; a null entry goes in as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(TypeNewsDetailViewEntry.class) || entry == null) {
                result.putParcelable("entryArg", Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(TypeNewsDetailViewEntry.class)) {
                result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                // Thrown only for a non-null entry whose declared class is neither Parcelable nor
                // Serializable.
                throw new UnsupportedOperationException(TypeNewsDetailViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_musicFragment_to_TypeNewsDetailFragment;
    }

    public final TypeNewsDetailViewEntry getEntry() {
        return (TypeNewsDetailViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int hashCode() {
        // With a null entry the result is 961 + id; an entry hash h adds 31h, and int arithmetic
        // wraps on overflow.
        TypeNewsDetailViewEntry typeNewsDetailViewEntry = getEntry();
        // hash of the entry argument and the action id
        return 31 * (31 + (typeNewsDetailViewEntry != null ? typeNewsDetailViewEntry.hashCode() : 0)) + R.id.action_musicFragment_to_TypeNewsDetailFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ActionToTypeNewsDetail.class == obj.getClass()) {
                ActionToTypeNewsDetail that = (ActionToTypeNewsDetail) obj;
                // An instance with the key and one without it are never equal, even if both would
                // read back a null entry.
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
        return "ActionMusicFragmentToTypeNewsDetailFragment(actionId=2131296389){entryArg=" + getEntry() + "}";
    }
}
