/*
 * Models a data-processing purpose whose serialized fields are named through b_2 annotations and
 * which can be passed between Android components as a Parcelable. The four flags and the type are
 * marked @Transient, so field-based serialization skips them and other code must set them;
 * writeToParcel still writes them. The derived flags combine consent, legitimate interest and
 * essential status. writeToParcel and PurposeCreator must read and write the same values in the
 * same order, or every later field is misread.
 */
package io.didomi.sdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.didomi.sdk.models.DataProcessingNamespaces
import io.didomi.sdk.purpose.common.model.PurposeCategory
import pg.b_2

@Keep
data class Purpose @JvmOverloads constructor(
    @field:b_2("id") override val id: String,
    @field:b_2("iabId") override val iabId: String? = null,
    @field:b_2("name") override var name: String = "",
    @field:b_2("description") override var description: String = "",
    @field:b_2("descriptionLegal") override var descriptionLegal: String? = null,
    @field:b_2("illustrations") override var illustrations: List<String>? = null,
    @Transient var isConsent: Boolean = false,
    @Transient var isEssential: Boolean = false,
    @Transient var isLegitimateInterest: Boolean = false,
    @Transient var isSpecialFeature: Boolean = false,
    @Transient internal val type: String? = null,
    @field:b_2("namespaces") override val namespaces: DataProcessingNamespaces? = null
) : DataProcessing, HasNamespaces {

    /**
     * The category sits outside the constructor, so it is left out of the parcel and of the data
     * class's equals, hashCode and copy; an unparceled purpose always has it null.
     */
    @Transient
    internal var category: PurposeCategory? = null

    companion object {
        const val personalDataType = "personalDataType"

        @JvmField
        val CREATOR: Parcelable.Creator<Purpose> = PurposeCreator()
    }

    val isConsentNotEssential: Boolean
        get() = isConsent && !isEssential

    val isLegitimateInterestNotEssential: Boolean
        get() = isLegitimateInterest && !isEssential

    /**
     * For example, consent false, legitimate interest true and essential false gives true; an
     * essential purpose makes all three derived flags false.
     */
    val isLegitimateInterestOnly: Boolean
        get() = isLegitimateInterestNotEssential && !isConsent


    class PurposeCreator : Parcelable.Creator<Purpose> {
        override fun createFromParcel(parcel: Parcel): Purpose {
            // Reads in the exact order writeToParcel writes; the non-null reads for id, name and
            // description rely on those non-null properties having been written.
            return Purpose(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DataProcessingNamespaces.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Purpose?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(iabId)
        out.writeString(name)
        out.writeString(description)
        out.writeString(descriptionLegal)
        out.writeStringList(illustrations)
        out.writeInt(if (isConsent) 1 else 0)
        out.writeInt(if (isEssential) 1 else 0)
        out.writeInt(if (isLegitimateInterest) 1 else 0)
        out.writeInt(if (isSpecialFeature) 1 else 0)
        out.writeString(type)
        // A leading 0 or 1 tells createFromParcel whether a namespaces body follows, since the
        // parcel cannot otherwise mark a missing object.
        if (namespaces == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            namespaces.writeToParcel(out, flags)
        }
    }
}
