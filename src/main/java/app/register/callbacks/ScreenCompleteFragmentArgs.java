/*
 * Holder for the single required navigation argument "entryArg", a ScreenCompleteViewEntry.
 * fromBundle validates the bundle and copies the entry into the arguments map, and getEntry casts
 * it back out. Equality, hashing and the string form depend only on that entry. Each failure path
 * in fromBundle throws, so any instance it returns holds a non-null entry.
 */
package app.register.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.register.ScreenCompleteViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class ScreenCompleteFragmentArgs implements NavArgs {

    /**
     * Keyed by "entryArg" and filled only by fromBundle.
     */
    public final HashMap<String, Object> arguments = new HashMap<>();

    public static ScreenCompleteFragmentArgs fromBundle(Bundle bundle) {
        ScreenCompleteFragmentArgs screenCompleteFragmentArgs = new ScreenCompleteFragmentArgs();
        // The bundle needs this class's loader to rebuild a ScreenCompleteViewEntry from its
        // parcel.
        bundle.setClassLoader(ScreenCompleteFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            HashMap<String, Object> hashMap = screenCompleteFragmentArgs.arguments;
            // This is a check on the type itself. If it fails, UnsupportedOperationException is
            // thrown even though the key is present.
            if (Parcelable.class.isAssignableFrom(ScreenCompleteViewEntry.class) || Serializable.class.isAssignableFrom(ScreenCompleteViewEntry.class)) {
                // A present key mapped to null reaches the null-value IllegalArgumentException
                // below.
                ScreenCompleteViewEntry screenCompleteViewEntry = (ScreenCompleteViewEntry) bundle.get("entryArg");
                if (screenCompleteViewEntry != null) {
                    hashMap.put("entryArg", screenCompleteViewEntry);
                    return screenCompleteFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(ScreenCompleteViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // A missing key has no fallback value and always ends here.
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
    }

    public final ScreenCompleteViewEntry getEntry() {
        return (ScreenCompleteViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ScreenCompleteFragmentArgs.class == obj.getClass()) {
            ScreenCompleteFragmentArgs screenCompleteFragmentArgs = (ScreenCompleteFragmentArgs) obj;
            // Presence of the key must match before the entries are compared.
            if (this.arguments.containsKey("entryArg") != screenCompleteFragmentArgs.arguments.containsKey("entryArg")) {
                return false;
            }
            // Null-safe comparison: both null are equal, otherwise ScreenCompleteViewEntry.equals
            // decides.
            if (getEntry() == null ? screenCompleteFragmentArgs.getEntry() == null : getEntry().equals(screenCompleteFragmentArgs.getEntry())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null entry hashes to 31; otherwise the result is 31 plus the entry's hash code.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ScreenCompleteFragmentArgs{entryArg=" + getEntry() + "}";
    }
}
