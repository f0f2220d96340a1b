/*
 * Navigation directions from the home search screen to the search fragment, carrying one
 * SearchViewEntry under the key entryArg. The constructor stores the entry in the arguments map.
 * Navigation callers read getActionId and getArguments, and getArguments writes the entry into a
 * Bundle as a Parcelable or a Serializable, depending on which of them SearchViewEntry implements.
 * equals and hashCode depend only on that entry plus the fixed action id.
 */
package app.search.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.search.SearchViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class HomeSearchToSearchArgs implements NavDirections {
    /**
     * Keyed by entryArg. The constructor always inserts the key, even for a null entry, so
     * getArguments always writes it.
     */
    public final HashMap arguments;

    public HomeSearchToSearchArgs(SearchViewEntry.Search searchQueryEntry) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("entryArg", searchQueryEntry);
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_homeSearch_to_searchFragment;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            SearchViewEntry searchViewEntry = (SearchViewEntry) this.arguments.get("entryArg");
            // A null entry takes the Parcelable branch because Parcelable.class.cast(null) returns
            // null, so the Bundle still holds entryArg with a null value.
            if (Parcelable.class.isAssignableFrom(SearchViewEntry.class) || searchViewEntry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(searchViewEntry));
            } else if (Serializable.class.isAssignableFrom(SearchViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(searchViewEntry));
            } else {
                throw new UnsupportedOperationException(SearchViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public SearchViewEntry getEntry() {
        return (SearchViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeSearchToSearchArgs homeSearchToSearchArgs = (HomeSearchToSearchArgs) obj;
        if (this.arguments.containsKey("entryArg") != homeSearchToSearchArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        return getEntry() == null ? homeSearchToSearchArgs.getEntry() == null : getEntry().equals(homeSearchToSearchArgs.getEntry());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With a null entry this is (0 + 31) * 31 = 961, plus the action id.
        return (((getEntry() != null ? getEntry().hashCode() : 0) + 31) * 31) + R.id.action_homeSearch_to_searchFragment;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ActionHomeSearchToSearchFragment(actionId=2131296370){entryArg=" + getEntry() + "}";
    }
}
