/*
 * Rebuilds the news-detail entry argument from a Bundle on the receiving side of navigation and
 * exposes it through getEntry. fromBundle fills the map and insists that the key exists and holds
 * a non-null value, so every instance it returns carries an entry. equals, hashCode and toString
 * are all based on that single entry.
 */
package app.navigation.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class NewsDetailFragmentArgs implements NavArgs {
    /**
     * The map is empty until fromBundle fills it. An instance made with the plain constructor has
     * no entryArg, and its getEntry returns null.
     */
    public final HashMap arguments = new HashMap();

    public static NewsDetailFragmentArgs fromBundle(Bundle bundle) {
        NewsDetailFragmentArgs args = new NewsDetailFragmentArgs();
        // Setting this class's loader lets the Bundle unparcel the app's own Parcelable classes,
        // not only framework types.
        bundle.setClassLoader(NewsDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            // The type check runs before the value is read, so an unsupported declared type fails
            // even when a value is present.
            if (!Parcelable.class.isAssignableFrom(TypeNewsDetailViewEntry.class)
                    && !Serializable.class.isAssignableFrom(TypeNewsDetailViewEntry.class)) {
                throw new UnsupportedOperationException(TypeNewsDetailViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns whichever form was stored, so the cast works whether the value
            // was written as Parcelable or as Serializable.
            TypeNewsDetailViewEntry typeNewsDetailViewEntry = (TypeNewsDetailViewEntry) bundle.get("entryArg");
            // A present but null value is rejected, whereas the direction classes' getArguments
            // can write null under this key.
            if (typeNewsDetailViewEntry != null) {
                args.arguments.put("entryArg", typeNewsDetailViewEntry);
            } else {
                throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
            }
        } else {
            // A missing key also throws, because no default value is defined.
            throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    public TypeNewsDetailViewEntry getEntry() {
        return (TypeNewsDetailViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public boolean equals(Object obj) {
        boolean matches = true;

        if (this == obj) {
            return true;
        }
        boolean entriesEqual = false;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NewsDetailFragmentArgs other = (NewsDetailFragmentArgs) obj;
        if (this.arguments.containsKey("entryArg") != other.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntry() != null) {
            if (getEntry().equals(other.getEntry())) {
                entriesEqual = matches;
            }
            return entriesEqual;
        }
        if (other.getEntry() != null) {
            matches = false;
        }
        return matches;
    }

    @Override
    public int hashCode() {
        // Unlike the direction classes, no action id is mixed in. For example, an entry hash of 4
        // gives 35, and a null entry gives 31.
        return 31 + (getEntry() != null ? getEntry().hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TypeNewsDetailFragmentArgs{");
        sb.append("entryArg=");
        sb.append(getEntry());
        sb.append("}");
        return sb.toString();
    }
}
