package app.analytics4;

import android.os.Parcelable;

/**
 * Declares no members; subclasses supply the Parcelable writing and CREATOR.
 */
public abstract class ParcelableModel implements Parcelable { }
