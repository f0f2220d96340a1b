/*
 * Holds the one required entry argument for the radio station screen, stored in a map under
 * "entryArg". fromBundle is the only path that fills the map; the no-arg constructor leaves it
 * empty, and getEntry then returns null.
 */
package ui.radio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class RadioStationFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public RadioStationFragmentArgs() {
    }

    public static RadioStationFragmentArgs fromBundle(Bundle bundle) {
        RadioStationFragmentArgs radioStationFragmentArgs = new RadioStationFragmentArgs();
        // The class loader is set first so the bundle can rebuild the entry class when it reads
        // the value.
        bundle.setClassLoader(RadioStationFragmentArgs.class.getClassLoader());
        // A missing key or a null value throws IllegalArgumentException, and a type that is
        // neither Parcelable nor Serializable throws UnsupportedOperationException. The type test
        // uses the declared class, so it gives the same result for every bundle.
        if (!bundle.containsKey("entryArg")) {
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(RadioStationViewEntry.class) || Serializable.class.isAssignableFrom(RadioStationViewEntry.class)) {
            RadioStationViewEntry radioStationViewEntry = (RadioStationViewEntry) bundle.get("entryArg");
            if (radioStationViewEntry != null) {
                radioStationFragmentArgs.arguments.put("entryArg", radioStationViewEntry);
                return radioStationFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(RadioStationViewEntry.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    public final RadioStationViewEntry getEntry() {
        return (RadioStationViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || RadioStationFragmentArgs.class != object.getClass()) {
            return false;
        }
        RadioStationFragmentArgs radioStationFragmentArgs = (RadioStationFragmentArgs) object;
        // Key presence is compared first, so arguments without an entry never equal arguments that
        // have one.
        if (this.arguments.containsKey("entryArg") != radioStationFragmentArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntry() == null ? radioStationFragmentArgs.getEntry() == null : getEntry().equals(radioStationFragmentArgs.getEntry())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with no entry the hash is 31 + 0 = 31. No action id is mixed in here.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RadioStationFragmentArgs{entryArg=" + getEntry() + "}";
    }
}
