/*
 * Converts walkthrough business entities into a parcelable view model with an image, texts, a
 * colour list and gradient stops. The companion's build overloads map one entity or a list of
 * them. The two lists need different parcel handling: colors goes through the Parcel string-list
 * helpers, and gradientLocations is written as a count followed by that many floats.
 * createFromParcel must read everything back in the same order.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.WalkthroughBusinessEntity

data class WalkthroughViewEntity(
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val colors: List<String> = emptyList(),
    val gradientLocations: List<Float> = emptyList()
): Parcelable {
    companion object {
        fun build(businessEntity: WalkthroughBusinessEntity) = with(businessEntity) {
            WalkthroughViewEntity(imageUrl, title, subtitle, colors, gradientLocations)
        }

        /**
         * Appends each converted entity to one mutable list in input order, so the output keeps
         * the input ordering. An empty input gives an empty list.
         */
        fun build(businessEntities: List<WalkthroughBusinessEntity>) =
            businessEntities.fold(mutableListOf<WalkthroughViewEntity>()) { d, walkthroughBusinessEntity ->
                d.add(build(walkthroughBusinessEntity))
                d
            }

        @JvmField
        val CREATOR: Parcelable.Creator<WalkthroughViewEntity> =
            WalkthroughViewEntityCreator()

        class WalkthroughViewEntityCreator: Parcelable.Creator<WalkthroughViewEntity> {
            // Reads three strings, then the colour list, then the float count and the floats. For
            // example, gradientLocations [0.0, 0.5, 1.0] is read as the count 3 followed by three
            // readFloat calls.
            override fun createFromParcel(parcel: Parcel): WalkthroughViewEntity = with(parcel) {
                WalkthroughViewEntity(
                    imageUrl = readString()!!,
                    title = readString()!!,
                    subtitle = readString()!!,
                    colors = createStringArrayList()!!,
                    gradientLocations = MutableList(size = readInt()) {
                        // The MutableList initializer runs once per index in ascending order, so
                        // the floats are consumed in the order they were written.
                        readFloat()
                    }
                )
            }

            override fun newArray(size: Int): Array<WalkthroughViewEntity?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(imageUrl)
            writeString(title)
            writeString(subtitle)
            // writeStringList pairs with createStringArrayList in createFromParcel; it writes its
            // own length, so no separate count is needed here.
            writeStringList(colors)
            // Size first so createFromParcel knows how many floats follow
            writeInt(gradientLocations.size)
            // Writes each stop after the size written above, keeping the list order.
            gradientLocations.forEach {
                writeFloat(it)
            }
        }
    }
}
