package app.parcel;

import android.os.Parcelable;

/**
 * Base class for Parcelable objects.
 */
public abstract class AbstractParcelable implements Parcelable {
}
