/*
 * Describes the image of a news detail header: Gson fills its four strings from JSON, and the
 * header parcels it inline by calling writeToParcel and CREATOR directly.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsDetailImageEntity(
        @SerializedName("type") var type: String,
        @SerializedName("url") var url:String,
        @SerializedName("caption") var caption: String,
        @SerializedName("aspectRation") var aspectRation: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * ImageEntityCreator reads the fields in this order, so a new field must be added to both in
     * the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(url)
        out.writeString(caption)
        out.writeString(aspectRation)
    }

    class ImageEntityCreator : Parcelable.Creator<NewsDetailImageEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailImageEntity {
            return NewsDetailImageEntity(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewsDetailImageEntity?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsDetailImageEntity> = ImageEntityCreator()
    }

}
