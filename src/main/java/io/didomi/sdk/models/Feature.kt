/*
 * Models a consent feature with an id, an optional IAB id, texts and illustrations, and makes it
 * Parcelable. writeToParcel writes the six fields in constructor order, and FeatureCreator reads
 * them back in that same order, so the two methods must change together.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import io.didomi.sdk.ConsentItem

import pg.b_2

@Keep
data class Feature(
    @field:b_2("id") override val id: String,
    @field:b_2("iabId") override val iabId: String? = null,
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
        writeStringList(illustrations)
    }

    class FeatureCreator : Parcelable.Creator<Feature> {
        override fun createFromParcel(parcel: Parcel): Feature {
            // Reads the fields in the order writeToParcel wrote them; the !! calls throw if id,
            // name or description comes back null.
            return Feature(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = FeatureCreator()
    }
}
