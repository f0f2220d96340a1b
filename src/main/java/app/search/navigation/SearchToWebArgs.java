/*
 * Navigation directions from the search fragment to the web view activity, carrying a
 * WebViewEntry.Web under the key entryArg. The constructor stores the entry. getArguments writes
 * it into a Bundle by whichever of Parcelable or Serializable WebViewEntry implements, and throws
 * UnsupportedOperationException if it implements neither. equals and hashCode look only at the
 * entry and the fixed action id.
 */
package app.search.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.common.webview.WebViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class SearchToWebArgs implements NavDirections {
    /**
     * Filled once in the constructor; the entryArg key is present even for a null entry.
     */
    public final HashMap arguments;

    public SearchToWebArgs(WebViewEntry.Web web) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("entryArg", web);
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_SearchFragment_to_webActivity;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            WebViewEntry webViewEntry = (WebViewEntry) this.arguments.get("entryArg");
            // Null also takes the Parcelable branch because Parcelable.class.cast(null) yields
            // null rather than throwing.
            if (Parcelable.class.isAssignableFrom(WebViewEntry.class) || webViewEntry == null) {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(webViewEntry));
            } else if (Serializable.class.isAssignableFrom(WebViewEntry.class)) {
                bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(webViewEntry));
            } else {
                throw new UnsupportedOperationException(WebViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public WebViewEntry getEntry() {
        return (WebViewEntry) this.arguments.get("entryArg");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchToWebArgs searchToWebArgs = (SearchToWebArgs) obj;
        // Key presence is compared first. The constructor always adds the key, so this only
        // differs if code changes the public map.
        if (this.arguments.containsKey("entryArg") != searchToWebArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        return getEntry() == null ? searchToWebArgs.getEntry() == null : getEntry().equals(searchToWebArgs.getEntry());
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With a null entry this is 961 plus the action id.
        return (((getEntry() != null ? getEntry().hashCode() : 0) + 31) * 31) + R.id.action_SearchFragment_to_webActivity;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ActionSearchFragmentToWebActivity(actionId=2131296353){entryArg=" + getEntry() + "}";
    }
}
