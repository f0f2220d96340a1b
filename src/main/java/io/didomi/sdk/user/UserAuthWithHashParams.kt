/*
 * Carries hash-based auth parameters (id, algorithm, secret id, digest, optional salt and
 * expiration) across Parcels; the creator rebuilds them by reading the five strings and the
 * expiration flag in exactly the order writeToParcel wrote them.
 */
package io.didomi.sdk.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.TokenMetadata

@Keep
data class UserAuthWithHashParams(
        override val id: String,
        override val algorithm: String,
        override val secretId: String,
        val digest: String,
        val salt: String? = null,
        override val expiration: Long? = null
) : TokenMetadata {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(algorithm)
        out.writeString(secretId)
        out.writeString(digest)
        // writeString accepts null, so a missing salt round-trips as null without a separate flag,
        // unlike expiration below.
        out.writeString(salt)
        if (expiration == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(expiration)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAuthWithHashParams> = HashParamsCreator()
    }

    class HashParamsCreator : Parcelable.Creator<UserAuthWithHashParams> {
        override fun newArray(size: Int): Array<UserAuthWithHashParams?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = UserAuthWithHashParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong()
        )
    }
}
