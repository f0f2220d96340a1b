/*
 * Abstract base that makes every subclass an Android Parcelable.
 */
package app.state;

import android.os.Parcelable;

public abstract class ParcelableModel implements Parcelable {}
