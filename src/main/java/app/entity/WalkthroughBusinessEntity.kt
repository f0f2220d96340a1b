/*
 * Describes one walkthrough page: image URL, title, subtitle, a list of colour strings and a list
 * of float gradient locations. build copies data entities field for field, and the list overload
 * keeps input order. writeToParcel and CREATOR must stay in step: three strings, a string list,
 * then a count followed by that many floats.
 */
package app.entity

import android.os.Parcel
import android.os.Parcelable
import app.content.model.WalkthroughDataEntity

data class WalkthroughBusinessEntity(
    val imageUrl: String = "",
    val title: String = "",
    val subtitle: String = "",
    val colors: List<String> = emptyList(),
    val gradientLocations: List<Float> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalkthroughBusinessEntity> =
            object : Parcelable.Creator<WalkthroughBusinessEntity> {
                // Reads the fields in the same order writeToParcel writes them. The non-null
                // assertions depend on every written property being non-null, which the
                // constructor's types enforce.
                override fun createFromParcel(parcel: Parcel): WalkthroughBusinessEntity {
                    return WalkthroughBusinessEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        ArrayList<Float>().also { list ->
                            repeat(parcel.readInt()) { list.add(parcel.readFloat()) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<WalkthroughBusinessEntity?> = arrayOfNulls(size)
            }

        fun build(dataEntities: List<WalkthroughDataEntity>): List<WalkthroughBusinessEntity> {
            val result = ArrayList<WalkthroughBusinessEntity>(dataEntities.size)
            dataEntities.forEach {
                result.add(build(it))
            }
            return result
        }

        fun build(dataEntity: WalkthroughDataEntity): WalkthroughBusinessEntity {
            return with(dataEntity) {
                WalkthroughBusinessEntity(
                    imageUrl = imageUrl,
                    title = title,
                    subtitle = subtitle,
                    colors = colors,
                    gradientLocations = gradientLocations
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(imageUrl)
            writeString(title)
            writeString(subtitle)
            writeStringList(colors)
            // The size is written before the floats because the reader needs it to know how many
            // to read. For locations [0.0, 0.5, 1.0] the parcel holds 3 followed by those three
            // floats.
            writeInt(gradientLocations.size)
            gradientLocations.forEach(::writeFloat)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
