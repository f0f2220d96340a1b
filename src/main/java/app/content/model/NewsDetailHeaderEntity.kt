/*
 * Holds the header of a news detail item, filled from JSON through the Gson key names and written
 * to and read from an Android Parcel. writeToParcel writes the nested image and video entities
 * inline, then eight strings. HeaderEntityCreator reads them back in the same order through the
 * nested CREATORs, so both lists must change together.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsDetailHeaderEntity(
        @SerializedName("image") var image: NewsDetailImageEntity,
        @SerializedName("video") var video: NewsDetailVideoEntity,
        @SerializedName("title") var title: String,
        @SerializedName("subTitle") var subTitle: String,
        @SerializedName("author") var author: String,
        @SerializedName("date") var date: String,
        @SerializedName("readTime") var readTime: String,
        @SerializedName("location") var location: String,
        @SerializedName("newsId") var newsId: String,
        @SerializedName("newsUrl") var newsUrl: String
) : Parcelable{

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested entities are written inline with no marker or length, so the reader must
        // consume exactly their fields before it reads title.
        image.writeToParcel(out, flags)
        video.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeString(author)
        out.writeString(date)
        out.writeString(readTime)
        out.writeString(location)
        out.writeString(newsId)
        out.writeString(newsUrl)
    }

    class HeaderEntityCreator : Parcelable.Creator<NewsDetailHeaderEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailHeaderEntity {
            // If any readString returns null, the !! throws, so a parcel that writeToParcel did
            // not write fails here.
            return NewsDetailHeaderEntity(NewsDetailImageEntity.CREATOR.createFromParcel(parcel),
                    NewsDetailVideoEntity.CREATOR.createFromParcel(parcel),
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

        override fun newArray(size: Int): Array<NewsDetailHeaderEntity?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsDetailHeaderEntity> = HeaderEntityCreator()
    }

}
