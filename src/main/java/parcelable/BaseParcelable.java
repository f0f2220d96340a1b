/*
 * Empty abstract base for types that implement Android's Parcelable.
 */
package parcelable;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}
