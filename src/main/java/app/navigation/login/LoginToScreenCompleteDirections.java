/*
 * Navigation action from the login screen to the screen-complete screen with a single "entryArg"
 * argument. The constructor puts the given ScreenComplete into the arguments map, and getActionId
 * names the action for the navigation library. getArguments writes that entry into a new Bundle,
 * as a Parcelable when its declared type is one, otherwise as a Serializable. getEntry, equals,
 * hashCode and toString all read the same map entry.
 */
package app.navigation.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.register.ScreenCompleteViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class LoginToScreenCompleteDirections implements NavDirections {
    /**
     * Filled only by the constructor, with the one key "entryArg".
     */
    public final HashMap arguments;

    public LoginToScreenCompleteDirections(ScreenCompleteViewEntry.ScreenComplete screenComplete) {
        this.arguments = new HashMap();
        // Stored as given, null included; the bundle then gets the key with a null value.
        this.arguments.put("entryArg", screenComplete);
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_loginRSFragment_to_ScreenCompleteFragment;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // True for every instance the constructor builds, so the bundle always gets the key.
        if (this.arguments.containsKey("entryArg")) {
            ScreenCompleteViewEntry screenComplete = (ScreenCompleteViewEntry) this.arguments.get("entryArg");
            // The type test comes first, so a Parcelable type is never written as Serializable; a
            // null value also lands here, since casting null succeeds.
            if (Parcelable.class.isAssignableFrom(ScreenCompleteViewEntry.class) || screenComplete == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(screenComplete));
            } else if (Serializable.class.isAssignableFrom(ScreenCompleteViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(screenComplete));
            } else {
                // Only a non-null entry whose class implements neither interface gets here, and
                // getArguments then fails with this exception.
                throw new UnsupportedOperationException(ScreenCompleteViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public ScreenCompleteViewEntry getEntry() {
        return (ScreenCompleteViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LoginToScreenCompleteDirections.class != object.getClass()) {
            return false;
        }
        LoginToScreenCompleteDirections loginToScreenCompleteDirections = (LoginToScreenCompleteDirections) object;
        // Both instances built by the constructor hold the key, so in practice the entries decide
        // the result.
        if (this.arguments.containsKey("entryArg") != loginToScreenCompleteDirections.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntry() == null ? loginToScreenCompleteDirections.getEntry() == null : getEntry().equals(loginToScreenCompleteDirections.getEntry())) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: an entry hashing to 2 gives 31 * 33 = 1023 plus the action id, so equal entries
        // give equal hashes.
        return 31 * (31 + (getEntry() != null ? getEntry().hashCode() : 0)) + R.id.action_loginRSFragment_to_ScreenCompleteFragment;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ActionLoginRSFragmentToScreenCompleteFragment(actionId=2131296379){entryArg=" + getEntry() + "}";
    }
}
