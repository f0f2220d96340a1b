package app.content.model

import android.os.Parcel
import android.os.Parcelable
import pg.b_2

data class NewsDetailVideoEntity(
        @b_2("type") var type: String,
        @b_2("id") var id: String,
        @b_2("image") var image: String,
        @b_2("url") var url: String,
        @b_2("tagRadioStationName") var tagRadioStationName: String,
        @b_2("tagProgramName") var tagProgramName: String,
        @b_2("tagSectionName") var tagSectionName: String,
        @b_2("youtubeSrc") var youtubeSrc: String,
        @b_2("youtubeUrl") var youtubeURL: String

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nine strings are written in constructor order. NewsDetailHeaderEntity reads this block
        // inline, between its image fields and its own strings, so any change here also shifts the
        // header's reads.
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
            // Each readString takes the next value, so argument order must equal the write order
            // above.
            return NewsDetailVideoEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()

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
