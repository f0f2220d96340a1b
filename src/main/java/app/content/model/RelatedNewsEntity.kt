/*
 * Carries one related news item as five mutable strings, mapped from JSON keys by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in that same order, so the two must change together.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RelatedNewsEntity(
    @SerializedName("id")
    var id: String,
    @SerializedName("newsId") var newsId: String, @SerializedName("image") var image: String,
    @SerializedName("title") var title: String, @SerializedName("productId") var productId: String
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Strings are written without tags, so the reader must follow exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(newsId)
        writeString(image)
        writeString(title)
        writeString(productId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedNewsEntity> =
            object : Parcelable.Creator<RelatedNewsEntity> {
                // Each !! throws a NullPointerException if the parcel holds a null string where a
                // field is expected.
                override fun createFromParcel(source: Parcel): RelatedNewsEntity =
                    RelatedNewsEntity(
                        id = source.readString()!!,
                        newsId = source.readString()!!,
                        image = source.readString()!!,
                        title = source.readString()!!,
                        productId = source.readString()!!
                    )

                // Slots start as null and are filled by the caller.
                override fun newArray(size: Int): Array<RelatedNewsEntity?> = arrayOfNulls(size)
            }
    }
}
