/*
 * Holds one special purpose as a consent item and turns it into and out of an Android Parcel.
 * writeToParcel writes the six fields in declared order, and ParcelCreator, exposed through
 * CREATOR, reads them back in that same order to rebuild an instance.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.ConsentItem
import pg.b_2

/**
 * A special purpose item, deserialized from JSON and parcelable.
 */
@Keep
internal data class SpecialPurpose(
    @b_2("id")
    override val id: String,
    @b_2("iabId")
    override val iabId: String? = null,
    @b_2("name")
    override var name: String = "",
    @b_2("description")
    override var description: String = "",
    @b_2("descriptionLegal")
    override var descriptionLegal: String? = null,
    @b_2("illustrations")
    override var illustrations: List<String>? = null
) : ConsentItem,
    Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order is the parcel layout, so reordering or adding a field here must be mirrored
     * in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(iabId)
        out.writeString(name)
        out.writeString(description)
        out.writeString(descriptionLegal)
        out.writeStringList(illustrations)
    }

    class ParcelCreator : Parcelable.Creator<SpecialPurpose> {
        override fun createFromParcel(parcel: Parcel): SpecialPurpose {
            // id, name and description use !!, so a parcel holding null in any of those slots
            // throws NullPointerException instead of returning an item.
            return SpecialPurpose(
                id = parcel.readString()!!,
                iabId = parcel.readString(),
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                descriptionLegal = parcel.readString(),
                illustrations = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SpecialPurpose?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialPurpose> = ParcelCreator()
    }
}
