/*
 * Empty abstract base for types that must implement Android's Parcelable contract themselves.
 */
package app.search.navigation;

import android.os.Parcelable;

public abstract class ParcelableEntry implements Parcelable {
}
