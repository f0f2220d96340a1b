/*
 * Reads the podcast detail screen's required entryArg from a navigation Bundle into a map and
 * exposes it with value-based equality. Within this class only fromBundle fills the map, so a
 * directly constructed instance has no entry and getEntryArg returns null.
 */
package app.navigation.args2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class DetailPodcastFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static DetailPodcastFragmentArgs fromBundle(Bundle bundle) {
        DetailPodcastFragmentArgs detailPodcastFragmentArgs = new DetailPodcastFragmentArgs();
        // Setting the class loader lets the Bundle unmarshal the app's own entry class when
        // bundle.get reads it.
        bundle.setClassLoader(DetailPodcastFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            // A missing key, an entry type that is neither Parcelable nor Serializable, or a null
            // value each throw, so a returned instance always holds a non-null entry.
            if (Parcelable.class.isAssignableFrom(DetailPodcastViewEntry.class) || Serializable.class.isAssignableFrom(DetailPodcastViewEntry.class)) {
                DetailPodcastViewEntry detailPodcastViewEntry = (DetailPodcastViewEntry) bundle.get("entryArg");
                if (detailPodcastViewEntry == null) {
                    throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
                }
                detailPodcastFragmentArgs.arguments.put("entryArg", detailPodcastViewEntry);
                return detailPodcastFragmentArgs;
            }
            throw new UnsupportedOperationException(DetailPodcastViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
    }

    public final DetailPodcastViewEntry getEntryArg() {
        return (DetailPodcastViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DetailPodcastFragmentArgs detailPodcastFragmentArgs = (DetailPodcastFragmentArgs) obj;
        // Key presence is compared first, so an empty instance never equals one that holds the
        // key.
        if (this.arguments.containsKey("entryArg") != detailPodcastFragmentArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntryArg() != null) {
            return getEntryArg().equals(detailPodcastFragmentArgs.getEntryArg());
        }
        return detailPodcastFragmentArgs.getEntryArg() == null;
    }

    @Override
    public final int hashCode() {
        // Uses only the entry's hash seeded with 31, which stays consistent with equals.
        return 31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DetailPodcastFragmentArgs{entryArg=" + getEntryArg() + "}";
    }
}
