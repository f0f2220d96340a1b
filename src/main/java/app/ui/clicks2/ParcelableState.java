/*
 * Empty abstract base for state types that implement Android's Parcelable.
 */
package app.ui.clicks2;

import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
}
