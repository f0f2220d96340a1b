/*
 * Holds a purpose or category node with localized name and description maps and nested children,
 * and moves the whole tree through a Parcel and back. writeToParcel writes the four strings, then
 * each map as a count followed by key/value pairs, then the child count and each child
 * recursively. The private Parcel constructor reads that same sequence in the same order, so the
 * two must always change together. The nested Type enum turns the raw type string into a constant,
 * ignoring case.
 */
package io.didomi.sdk.purpose.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pg.b_2
import java.util.Locale

@Keep
internal data class PurposeCategory(
    @b_2("id") val id: String = "",
    @b_2("purposeId") val purposeId: String = "",
    @b_2("icon") val icon: String = "",
    @b_2("type") internal val typeAsString: String = "",
    @b_2("name") val name: Map<String, String> = mapOf(),
    @b_2("description") val description: Map<String, String> = mapOf(),
    @b_2("children") val children: List<PurposeCategory> = ArrayList()
) : Parcelable {

    /**
     * The !! reads throw if a null string was written; writeToParcel only writes non-null
     * properties, so a parcel it produced always has values here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        LinkedHashMap<String, String>().apply {
            // Reads the entry count written before the pairs; a count of zero leaves the map
            // empty, and LinkedHashMap keeps the pairs in written order.
            val size = parcel.readInt()
            for (i in 0 until size) {
                put(parcel.readString().orEmpty(), parcel.readString().orEmpty())
            }
        },
        LinkedHashMap<String, String>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                put(parcel.readString().orEmpty(), parcel.readString().orEmpty())
            }
        },
        ArrayList<PurposeCategory>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Each child reads its own strings, maps and children in full before the next
                // sibling starts, mirroring the depth-first write.
                add(CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(purposeId)
        parcel.writeString(icon)
        parcel.writeString(typeAsString)
        parcel.writeInt(name.size)
        name.entries.forEach { element ->
            parcel.writeString(element.key)
            parcel.writeString(element.value)
        }
        parcel.writeInt(description.size)
        description.entries.forEach { element ->
            parcel.writeString(element.key)
            parcel.writeString(element.value)
        }
        // The child count must come before the children, because the constructor needs it to know
        // how many recursive reads to make.
        parcel.writeInt(children.size)
        children.forEach { category ->
            category.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PurposeCategory> {
        override fun createFromParcel(parcel: Parcel): PurposeCategory {
            return PurposeCategory(parcel)
        }

        override fun newArray(size: Int): Array<PurposeCategory?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    internal enum class Type(val value: String = "") {
        Unknown(), Purpose("purpose"), Category("category");

        companion object {
            fun fromValue(value: String): Type {
                // Lowercasing with a fixed English locale keeps matching the same on every device
                // locale; for example "CATEGORY" gives Category, while "" or "group" gives
                // Unknown.
                return when(value.lowercase(Locale.ENGLISH)) {
                    Purpose.value -> Purpose
                    Category.value -> Category
                    else -> Unknown
                }
            }
        }
    }
}
