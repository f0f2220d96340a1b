/*
 * Carries the navigation action from login to register, with one entry argument stored in a map
 * under the key "entryArg". getArguments turns the map into a Bundle and picks parcelable or
 * serializable storage from the declared entry type. Equality and hashing use the entry value, and
 * hashing also uses the action id.
 */
package ui.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.register.RegisterViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class LoginFragmentToRegisterArgs implements NavDirections {

    public final HashMap arguments = new HashMap();

    /**
     * The key is always put, even for a null entry, so getArguments always writes it.
     */
    public LoginFragmentToRegisterArgs(RegisterViewEntry.OnRegister entry) {
        this.arguments.put("entryArg", entry);
    }

    public final RegisterViewEntry getEntry() {
        return (RegisterViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LoginFragmentToRegisterArgs.class != object.getClass()) {
            return false;
        }
        LoginFragmentToRegisterArgs loginFragmentToRegisterArgs = (LoginFragmentToRegisterArgs) object;
        // Key presence is checked before the values, so an object without the key differs from one
        // that holds null.
        if (this.arguments.containsKey("entryArg") != loginFragmentToRegisterArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntry() == null ? loginFragmentToRegisterArgs.getEntry() == null : getEntry().equals(loginFragmentToRegisterArgs.getEntry())) {
            return true;
        }
        return false;
    }

    @Override
    public final int getActionId() {
        return R.id.action_loginFragment_to_registerFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            RegisterViewEntry onRegister = (RegisterViewEntry) this.arguments.get("entryArg");
            // The test looks at the declared class RegisterViewEntry, not the value's runtime
            // class, so every value takes the same branch; a null value is always stored with
            // putParcelable.
            if (Parcelable.class.isAssignableFrom(RegisterViewEntry.class) || onRegister == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(onRegister));
            } else if (Serializable.class.isAssignableFrom(RegisterViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(onRegister));
            } else {
                throw new UnsupportedOperationException(RegisterViewEntry.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Example: a null entry gives 31 * 31 + action id, that is 961 plus the id.
        return 31 * (31 + (getEntry() != null ? getEntry().hashCode() : 0)) + R.id.action_loginFragment_to_registerFragment;
    }

    @Override
    public final String toString() {
        // The number in this text is a literal and is not read from R.id.
        return "ActionLoginFragmentToRegisterFragment(actionId=2131296378){entryArg=" + getEntry() + "}";
    }
}
