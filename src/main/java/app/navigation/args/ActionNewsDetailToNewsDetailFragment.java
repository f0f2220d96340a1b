/*
 * Packages a news-detail entry as the argument of a navigation action and exposes it through the
 * NavDirections methods, which return the action id and a Bundle. The entry lives in a map keyed
 * by name. getArguments writes it under entryArg, the same key that
 * NewsDetailFragmentArgs.fromBundle looks up. equals is driven by that entry, and hashCode also
 * mixes in the action id.
 */
package app.navigation.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionNewsDetailToNewsDetailFragment implements NavDirections {
    public final HashMap arguments;

    /**
     * Accepts only the FirebaseDestination subtype, but the value is read back as the wider
     * TypeNewsDetailViewEntry. A null entry is still stored under the key.
     */
    @SuppressWarnings("unchecked")
    public ActionNewsDetailToNewsDetailFragment(TypeNewsDetailViewEntry.FirebaseDestination entry) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("entryArg", entry);
    }

    public TypeNewsDetailViewEntry getEntry() {
        return (TypeNewsDetailViewEntry) arguments.get("entryArg");
    }

    @Override
    public int getActionId() {
        return R.id.action_newsDetail_to_NewsDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            TypeNewsDetailViewEntry typeNewsDetailViewEntry = (TypeNewsDetailViewEntry) this.arguments.get("entryArg");
            // The branch is chosen by the declared type TypeNewsDetailViewEntry: Parcelable first,
            // then Serializable, otherwise an UnsupportedOperationException. A null entry goes
            // through putParcelable regardless of the type.
            if (Parcelable.class.isAssignableFrom(TypeNewsDetailViewEntry.class) || typeNewsDetailViewEntry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(typeNewsDetailViewEntry));
                return bundle;
            } else if (Serializable.class.isAssignableFrom(TypeNewsDetailViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(typeNewsDetailViewEntry));
                return bundle;
            } else {
                throw new UnsupportedOperationException(TypeNewsDetailViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An instance built by this constructor always has the key, so this path returns an
            // empty Bundle only when the key is absent.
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
        ActionNewsDetailToNewsDetailFragment actionNewsDetailToNewsDetailFragment = (ActionNewsDetailToNewsDetailFragment) obj;
        // A key present in one map but not the other makes the two unequal, even if both values
        // would be null.
        if (this.arguments.containsKey("entryArg") != actionNewsDetailToNewsDetailFragment.arguments.containsKey("entryArg")) {
            return false;
        }
        // A non-null entry decides equality through its own equals. A null entry matches only
        // another null entry.
        if (getEntry() != null) {
            if (getEntry().equals(actionNewsDetailToNewsDetailFragment.getEntry())) {
                entriesEqual = matches;
            }
            return entriesEqual;
        }
        if (actionNewsDetailToNewsDetailFragment.getEntry() != null) {
            matches = false;
        }
        return matches;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as the other direction class, 31*(31+h)+actionId, with h = 0 for a
        // null entry. For example, h = 2 gives 1023+actionId.
        return 31 * (31 + (getEntry() != null ? getEntry().hashCode() : 0)) + R.id.action_newsDetail_to_NewsDetailFragment;
    }

    public String toString() {
        return "ActionNewsDetailToNewsDetailFragment(actionId=2131296399){" + "entryArg=" + getEntry() + "}";
    }
}
