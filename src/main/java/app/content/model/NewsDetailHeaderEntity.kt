package app.content.model

import android.os.Parcel
import android.os.Parcelable
import pg.b_2

data class NewsDetailHeaderEntity(
        @b_2("image") var image: NewsDetailImageEntity,
        @b_2("video") var video: NewsDetailVideoEntity,
        @b_2("title") var title: String,
        @b_2("subTitle") var subTitle: String,
        @b_2("author") var author: String,
        @b_2("date") var date: String,
        @b_2("readTime") var readTime: String,
        @b_2("location") var location: String,
        @b_2("newsId") var newsId: String,
        @b_2("newsUrl") var newsUrl: String
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Image and video are written inline with no null marker or class name. The creator must
        // read them back first, in this same order, from the same parcel.
        image.writeToParcel(out, flags)
        video.writeToParcel(out, flags)
        // The strings follow in constructor order. Adding, removing or reordering one here needs
        // the same change in createFromParcel.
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
            // Reads mirror writeToParcel exactly. One mismatch shifts every later field.
            return NewsDetailHeaderEntity(NewsDetailImageEntity.CREATOR.createFromParcel(parcel),
                    NewsDetailVideoEntity.CREATOR.createFromParcel(parcel),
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

        override fun newArray(size: Int): Array<NewsDetailHeaderEntity?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsDetailHeaderEntity> = HeaderEntityCreator()
    }

}
