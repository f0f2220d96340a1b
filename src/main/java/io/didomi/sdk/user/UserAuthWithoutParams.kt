/*
 * Parcelable user reference that carries only an id, written as a single string and read back by
 * the creator.
 */
package io.didomi.sdk.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.OrganizationUser

@Keep
data class UserAuthWithoutParams(override val id: String) : OrganizationUser {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(id)

    companion object {
        // Android finds this creator through a static CREATOR field, which @JvmField provides on
        // the companion.
        @JvmField
        val CREATOR: Parcelable.Creator<UserAuthWithoutParams> = WithoutParamsCreator()
    }

    class WithoutParamsCreator : Parcelable.Creator<UserAuthWithoutParams> {
        override fun newArray(size: Int): Array<UserAuthWithoutParams?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = UserAuthWithoutParams(parcel.readString())
    }
}
