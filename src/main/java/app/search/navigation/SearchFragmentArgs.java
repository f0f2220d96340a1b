/*
 * Rebuilds the search fragment's SearchViewEntry argument from a Bundle under the key entryArg.
 * fromBundle is the only path that fills the map. An instance made with the default constructor
 * has no entry, and its getEntry returns null. equals compares key presence and then the entry,
 * and hashCode derives from the entry alone.
 */
package app.search.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.search.SearchViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class SearchFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static SearchFragmentArgs fromBundle(Bundle bundle) {
        SearchFragmentArgs searchFragmentArgs = new SearchFragmentArgs();
        // Set before reading so the Bundle can unparcel app classes such as SearchViewEntry with
        // this class's loader.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // Each of three cases throws: a missing key, a null value, or an entry type that is
        // neither Parcelable nor Serializable. A returned instance therefore always holds a
        // non-null entry.
        if (bundle.containsKey("entryArg")) {
            if (Parcelable.class.isAssignableFrom(SearchViewEntry.class) || Serializable.class.isAssignableFrom(SearchViewEntry.class)) {
                SearchViewEntry searchViewEntry = (SearchViewEntry) bundle.get("entryArg");
                if (searchViewEntry == null) {
                    throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
                }
                searchFragmentArgs.arguments.put("entryArg", searchViewEntry);
                return searchFragmentArgs;
            }
            throw new UnsupportedOperationException(SearchViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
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
        SearchFragmentArgs searchFragmentArgs = (SearchFragmentArgs) obj;
        if (this.arguments.containsKey("entryArg") != searchFragmentArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        return getEntry() == null ? searchFragmentArgs.getEntry() == null : getEntry().equals(searchFragmentArgs.getEntry());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A null entry gives 31. Unlike the directions classes, no action id is mixed in.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "SearchFragmentArgs{entryArg=" + getEntry() + "}";
    }
}
