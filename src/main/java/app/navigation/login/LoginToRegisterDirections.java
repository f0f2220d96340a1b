/*
 * Navigation action from the login screen to the register screen that carries one argument,
 * "entryArg". The constructor stores the entry in the arguments map, and getArguments turns it
 * into a Bundle, as a Parcelable if the entry type is one and otherwise as a Serializable. equals
 * compares only the entry; hashCode also folds in the action id.
 */
package app.navigation.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.register.RegisterViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class LoginToRegisterDirections implements NavDirections {
    /**
     * After construction this map holds the "entryArg" key, though its value may be null.
     */
    public final HashMap arguments;

    public LoginToRegisterDirections(RegisterViewEntry.OnRegister register) {
        this.arguments = new HashMap();
        // No null check here; a null register is stored and later written as a null value.
        this.arguments.put("entryArg", register);
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_loginRSFragment_to_registerFragment;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            RegisterViewEntry entry = (RegisterViewEntry) this.arguments.get("entryArg");
            // A null entry takes this branch whatever its type, because
            // Parcelable.class.cast(null) returns null, so the bundle still gets the key with a
            // null value.
            if (Parcelable.class.isAssignableFrom(RegisterViewEntry.class) || entry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(RegisterViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                // Reached only for a non-null entry whose type implements neither interface.
                throw new UnsupportedOperationException(RegisterViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public RegisterViewEntry getEntry() {
        return (RegisterViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LoginToRegisterDirections.class != object.getClass()) {
            return false;
        }
        LoginToRegisterDirections loginToRegisterDirections = (LoginToRegisterDirections) object;
        if (this.arguments.containsKey("entryArg") != loginToRegisterDirections.arguments.containsKey("entryArg")) {
            return false;
        }
        // Two null entries count as equal.
        if (getEntry() == null ? loginToRegisterDirections.getEntry() == null : getEntry().equals(loginToRegisterDirections.getEntry())) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: an entry hashing to 5 gives 31 * 36 = 1116 plus the action id; a null entry
        // gives 961 plus the action id.
        return 31 * (31 + (getEntry() != null ? getEntry().hashCode() : 0)) + R.id.action_loginRSFragment_to_registerFragment;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ActionLoginRSFragmentToRegisterFragment(actionId=2131296381){entryArg=" + getEntry() + "}";
    }
}
