/*
 * Adds nothing to Parcelable, so subclasses must supply every parceling method.
 */
package app.home.viewmodel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
