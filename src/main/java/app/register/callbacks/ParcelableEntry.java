package app.register.callbacks;

import android.os.Parcelable;

/**
 * Base abstract class for each screen model that need to be recovered from a parcelable.
 */
public abstract class ParcelableEntry implements Parcelable {
}
