/*
 * Holder for the single required navigation argument "entryArg", a RegisterViewEntry. fromBundle
 * checks and copies it out of a Bundle into the arguments map, and getEntry reads it back. equals,
 * hashCode and toString all go through that one map entry, so two holders with equal entries
 * compare equal.
 */
package app.register.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.register.RegisterViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class RegisterFragmentArgs implements NavArgs {

    /**
     * Only fromBundle fills this map, always under the key "entryArg".
     */
    public final HashMap<String, Object> arguments = new HashMap<>();

    public static RegisterFragmentArgs fromBundle(Bundle bundle) {
        RegisterFragmentArgs registerFragmentArgs = new RegisterFragmentArgs();
        // Uses this class's loader so bundle.get can rebuild the app's RegisterViewEntry type.
        bundle.setClassLoader(RegisterFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            HashMap<String, Object> hashMap = registerFragmentArgs.arguments;
            // This tests the class, not the value. If RegisterViewEntry were neither Parcelable
            // nor Serializable, every call with the key present would throw.
            if (Parcelable.class.isAssignableFrom(RegisterViewEntry.class) || Serializable.class.isAssignableFrom(RegisterViewEntry.class)) {
                // A key stored with a null value gives null here, which leads to the
                // IllegalArgumentException below.
                RegisterViewEntry registerViewEntry = (RegisterViewEntry) bundle.get("entryArg");
                if (registerViewEntry != null) {
                    hashMap.put("entryArg", registerViewEntry);
                    return registerFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(RegisterViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // There is no default, so a bundle without the key always fails here.
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
    }

    public final RegisterViewEntry getEntry() {
        return (RegisterViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && RegisterFragmentArgs.class == obj.getClass()) {
            RegisterFragmentArgs registerFragmentArgs = (RegisterFragmentArgs) obj;
            // Holders differ when only one has the key, even if getEntry is null for both.
            if (this.arguments.containsKey("entryArg") != registerFragmentArgs.arguments.containsKey("entryArg")) {
                return false;
            }
            // Two null entries count as equal; otherwise RegisterViewEntry.equals decides.
            if (getEntry() == null ? registerFragmentArgs.getEntry() == null : getEntry().equals(registerFragmentArgs.getEntry())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null entry gives 31; an entry with hash 5 gives 36. Equal entries therefore give equal
        // hashes, as equals requires.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RegisterFragmentArgs{entryArg=" + getEntry() + "}";
    }
}
