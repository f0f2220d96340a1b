/*
 * Carries the navigation arguments for a web view screen: one required WebViewEntry stored under
 * the key "entryArg" in a map. fromBundle validates the bundle and throws rather than return
 * incomplete arguments. equals, hashCode and toString read the entry through getEntryArg. Two
 * instances are therefore equal when both lack the key, or both hold it with equal entries.
 */
package app.ui.clicks;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.common.webview.WebViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class WebActivityArgs implements NavArgs {
    public final HashMap arguments;

    public WebActivityArgs() {
        this.arguments = new HashMap();
    }

    public static WebActivityArgs fromBundle(Bundle bundle) {
        WebActivityArgs webActivityArgs = new WebActivityArgs();
        // The class loader is set before reading so that a parcelled WebViewEntry can be rebuilt
        // with this app's classes.
        bundle.setClassLoader(WebActivityArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            // The check is on the class itself, so its result is the same for every call; when it
            // fails, every bundle containing the key throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(WebViewEntry.class) || Serializable.class.isAssignableFrom(WebViewEntry.class)) {
                WebViewEntry webViewEntry = (WebViewEntry) bundle.get("entryArg");
                // A key that is present but mapped to null is rejected like a missing key, only
                // with a different message.
                if (webViewEntry == null) {
                    throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
                }
                webActivityArgs.arguments.put("entryArg", webViewEntry);
            } else {
                throw new UnsupportedOperationException(WebViewEntry.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
        return webActivityArgs;
    }

    public final WebViewEntry getEntryArg() {
        return (WebViewEntry) arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            WebActivityArgs webActivityArgs = (WebActivityArgs) obj;
            // Key presence is compared first, so an instance made with the no-argument constructor
            // never equals one built from a bundle.
            if (this.arguments.containsKey("entryArg") != webActivityArgs.arguments.containsKey("entryArg")) {
                return false;
            }
            if (getEntryArg() != null) {
                if (!getEntryArg().equals(webActivityArgs.getEntryArg())) {
                    return false;
                }
            } else if (webActivityArgs.getEntryArg() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // An instance with no entry hashes to 31; one whose entry hashes to 7 gives 38.
        return 31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WebActivityArgs{entryArg=" + getEntryArg() + "}";
    }
}
