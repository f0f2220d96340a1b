/*
 * Holds an id with algorithm, secret id and initialization vector plus an optional expiration, and
 * makes it Parcelable: writeToParcel and the nested creator must write and read fields in the same
 * order, with expiration sent as a presence flag followed by its value.
 */
package io.didomi.sdk.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.TokenMetadata

@Keep
data class UserAuthWithEncryptionParams(
        override val id: String,
        override val algorithm: String,
        override val secretId: String,
        val initializationVector: String,
        override val expiration: Long? = null
) : TokenMetadata {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(algorithm)
        out.writeString(secretId)
        out.writeString(initializationVector)
        // A 0 flag alone marks null; a value such as 3600 is written as 1 then 3600, which
        // createFromParcel reads back in that order.
        if (expiration == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(expiration)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAuthWithEncryptionParams> = EncryptionParamsCreator()
    }

    class EncryptionParamsCreator : Parcelable.Creator<UserAuthWithEncryptionParams> {
        override fun newArray(size: Int): Array<UserAuthWithEncryptionParams?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = UserAuthWithEncryptionParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong()
        )
    }
}
