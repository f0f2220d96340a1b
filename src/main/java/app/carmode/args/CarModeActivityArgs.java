/*
 * Holds the one required argument, "entryArg", a VideoPlayerViewEntry, that an activity receives
 * in a Bundle. fromBundle checks the bundle and copies the entry into the arguments map, and
 * getEntry reads it back. equals, hashCode and toString all go through getEntry, so two instances
 * with equal entries compare equal.
 */
package app.carmode.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class CarModeActivityArgs implements NavArgs {
    /**
     * Keyed by argument name; the shown code only ever puts "entryArg", so a no-arg instance holds
     * an empty map.
     */
    public final HashMap arguments;

    public CarModeActivityArgs() {
        this.arguments = new HashMap();
    }

    public static CarModeActivityArgs fromBundle(Bundle bundle) {
        CarModeActivityArgs carModeActivityArgs = new CarModeActivityArgs();
        // Sets the loader so the entry's class can be found when the bundle unmarshals the value
        // read below.
        bundle.setClassLoader(CarModeActivityArgs.class.getClassLoader());
        // A missing key is an error because the argument has no default value to fall back on.
        if (!bundle.containsKey("entryArg")) {
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
        // Tested on the entry's class rather than on the value, so it fails the same way for every
        // bundle if the type implements neither interface.
        if (!Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) && !Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
            throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        VideoPlayerViewEntry videoPlayerViewEntry = (VideoPlayerViewEntry) bundle.get("entryArg");
        // A key that is present but holds null is rejected too, so getEntry on a result of
        // fromBundle never returns null.
        if (videoPlayerViewEntry == null) {
            throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
        }
        carModeActivityArgs.arguments.put("entryArg", videoPlayerViewEntry);
        return carModeActivityArgs;
    }

    public VideoPlayerViewEntry getEntry() {
        return (VideoPlayerViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || CarModeActivityArgs.class != object.getClass()) {
            return false;
        }
        CarModeActivityArgs carModeActivityArgs = (CarModeActivityArgs) object;
        // Tells an empty no-arg instance apart from one filled by fromBundle, even before the
        // entries are compared.
        if (this.arguments.containsKey("entryArg") != carModeActivityArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntry() == null ? carModeActivityArgs.getEntry() == null : getEntry().equals(carModeActivityArgs.getEntry())) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses only the entry, which keeps it consistent with equals: a null entry gives 31, and
        // an entry hashing to 5 gives 36.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "CarModeActivityArgs{entryArg=" + getEntry() + "}";
    }
}
