/*
 * Holds the single required navigation argument of the event detail screen, a
 * TypeEventDetailFragmentViewEntry stored under the key "entryArg". fromBundle rebuilds it from a
 * Bundle and throws, in this order, on a missing key, an unsupported entry type or a null value.
 * equals, hashCode and toString all read the entry back through getEntryArg.
 */
package app.event.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class TypeEventDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. fromBundle only ever puts a non-null "entryArg" here, while an
     * instance made with the default constructor starts empty.
     */
    public final HashMap arguments = new HashMap<>();

    public static TypeEventDetailFragmentArgs fromBundle(Bundle bundle) {
        Bundle bundle2 = bundle;
        TypeEventDetailFragmentArgs typeEventDetailFragmentArgs = new TypeEventDetailFragmentArgs();
        // Sets the loader used to rebuild parcelled app classes, so the entry object can be read
        // back.
        bundle.setClassLoader(TypeEventDetailFragmentArgs.class.getClassLoader());
        if (bundle2.containsKey("entryArg")) {
            // Both classes are fixed, so this test gives the same answer on every call; it guards
            // the cast below.
            if (Parcelable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class) || Serializable.class.isAssignableFrom(TypeEventDetailFragmentViewEntry.class)) {
                TypeEventDetailFragmentViewEntry typeEventDetailFragmentViewEntry = (TypeEventDetailFragmentViewEntry) bundle2.get("entryArg");
                if (typeEventDetailFragmentViewEntry != null) {
                    typeEventDetailFragmentArgs.arguments.put("entryArg", typeEventDetailFragmentViewEntry);
                    return typeEventDetailFragmentArgs;
                }
                // A present key that holds null is rejected rather than stored.
                throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
            }
            StringBuilder sb = new StringBuilder();
            sb.append(TypeEventDetailFragmentViewEntry.class.getName());
            sb.append(" must implement Parcelable or Serializable or must be an Enum.");
            throw new UnsupportedOperationException(sb.toString());
        }
        throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
    }

    public final TypeEventDetailFragmentViewEntry getEntryArg() {
        return (TypeEventDetailFragmentViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TypeEventDetailFragmentArgs.class == obj.getClass()) {
            TypeEventDetailFragmentArgs typeEventDetailFragmentArgs = (TypeEventDetailFragmentArgs) obj;
            // An instance without the key never equals one that has it, even if both entries read
            // as null.
            if (this.arguments.containsKey("entryArg") != typeEventDetailFragmentArgs.arguments.containsKey("entryArg")) {
                return false;
            }
            return getEntryArg() == null ? typeEventDetailFragmentArgs.getEntryArg() == null : getEntryArg().equals(typeEventDetailFragmentArgs.getEntryArg());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seed 31 plus the entry's hash, so an empty instance hashes to 31.
        return 31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TypeEventDetailFragmentFragmentArgs{entryArg=");
        sb.append(getEntryArg());
        sb.append("}");
        return sb.toString();
    }
}
