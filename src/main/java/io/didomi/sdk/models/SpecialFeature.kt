/*
 * Models a special feature consent item and makes it Parcelable. It mirrors Feature, except that
 * iabId has no default and must always be passed. writeToParcel writes the six fields in
 * constructor order, and SpecialFeatureCreator reads them back in that same order.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import io.didomi.sdk.ConsentItem

import pg.b_2

@Keep
data class SpecialFeature(
    @field:b_2("id") override val id: String,
    @field:b_2("iabId") override val iabId: String?,
    @field:b_2("name") override var name: String = "",
    @field:b_2("description") override var description: String = "",
    @field:b_2("descriptionLegal") override var descriptionLegal: String? = null,
    @field:b_2("illustrations") override var illustrations: List<String>? = null
) : ConsentItem {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(iabId)
        writeString(name)
        writeString(description)
        writeString(descriptionLegal)
        // A null illustrations list is written as null and read back as null by
        // createStringArrayList.
        writeStringList(illustrations)
    }

    class SpecialFeatureCreator : Parcelable.Creator<SpecialFeature> {
        override fun createFromParcel(parcel: Parcel): SpecialFeature {
            // The field order must match writeToParcel; a null id, name or description in the
            // parcel makes the !! calls throw.
            return SpecialFeature(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SpecialFeature?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialFeature> = SpecialFeatureCreator()
    }
}
