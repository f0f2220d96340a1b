/*
 * Describes the video of a news detail header with nine strings read from JSON by Gson. It is
 * parceled as a flat sequence of strings in constructor order. NewsDetailHeaderEntity writes and
 * reads it inline between the image and the title, so its string count fixes where the header's
 * own fields start.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsDetailVideoEntity(
        @SerializedName("type") var type: String,
        @SerializedName("id") var id: String,
        @SerializedName("image") var image: String,
        @SerializedName("url") var url: String,
        @SerializedName("tagRadioStationName") var tagRadioStationName: String,
        @SerializedName("tagProgramName") var tagProgramName: String,
        @SerializedName("tagSectionName") var tagSectionName: String,
        @SerializedName("youtubeSrc") var youtubeSrc: String,
        @SerializedName("youtubeUrl") var youtubeURL: String

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(id)
        out.writeString(image)
        out.writeString(url)
        out.writeString(tagRadioStationName)
        out.writeString(tagProgramName)
        out.writeString(tagSectionName)
        out.writeString(youtubeSrc)
        out.writeString(youtubeURL)
    }
    class VideoEntityCreator : Parcelable.Creator<NewsDetailVideoEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailVideoEntity {
            // The nine reads match the nine writes in writeToParcel; a missing or extra read
            // shifts every later header field.
            return NewsDetailVideoEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!

            )
        }

        override fun newArray(size: Int): Array<NewsDetailVideoEntity?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsDetailVideoEntity> = VideoEntityCreator()
    }

}
