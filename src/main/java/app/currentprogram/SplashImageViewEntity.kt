/*
 * Wraps a single splash photo URL in a parcelable view model built from the business entity. The
 * creator reads back the one string that writeToParcel writes.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.SplashImageBusinessEntity

data class SplashImageViewEntity(
    val photoUrl: String = ""
): Parcelable {
    companion object {
        /**
         * Copies only photoUrl from the business entity.
         */
        fun build(d: SplashImageBusinessEntity) = with(d) {
            SplashImageViewEntity(photoUrl)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SplashImageViewEntity> = SplashImageViewEntityCreator()

        class SplashImageViewEntityCreator: Parcelable.Creator<SplashImageViewEntity> {
            override fun createFromParcel(parcel: Parcel): SplashImageViewEntity = with(parcel) {
                // The `!!` fails on a null slot; writeToParcel always writes the non-null
                // photoUrl.
                SplashImageViewEntity(readString()!!)
            }

            override fun newArray(size: Int): Array<SplashImageViewEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes just one string, so the parcel layout is that single value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(photoUrl)
        }
    }
}
