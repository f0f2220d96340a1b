/*
 * Holds everything a news detail view shows (header media and text, article body, ad settings,
 * related news and product links) and lets it travel between Android components as a Parcelable.
 * writeToParcel flattens the fields in one fixed order, and CREATOR rebuilds an instance by
 * reading them back in that same order. Any field added, removed or reordered must change both
 * sides together, or every later value is read into the wrong property.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.AdSizeBusinessEntity

/**
 * Every property has a default, so an empty instance can be built; only headerVideo and
 * headerVideoType may hold null.
 */
data class NewsDetailViewEntity(
    var id: String = "",
    var headerImage: String = "",
    var headerVideo : String? = "",
    var headerVideoType : String? = "",
    var headerCaption : String = "",
    var headerTitle : String = "",
    var headerSubTitle : String = "",
    var headerAuthor : String = "",
    var headerDate : String = "",
    var readTime : String = "",
    var location : String = "",
    var type : String = "",
    var text : String = "",
    var urlWebSite : String = "",
    var adUnit : String = "",
    var adType : String = "",
    var size : ArrayList<AdSizeBusinessEntity> = ArrayList(),
    var relatedNews: List<RelatedNewsViewEntity> = emptyList(),
    var productId: String = "",
    var relatedId: String = "",
    var relatedName: String = ""
) : Parcelable {

    /** just the classic parcelable boiler plate */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsDetailViewEntity> = object : Parcelable.Creator<NewsDetailViewEntity> {

            // The !! reads throw if a null arrives where a non-null String is expected;
            // writeToParcel never writes null for those fields.
            override fun createFromParcel(source: Parcel) = NewsDetailViewEntity(
                id = source.readString()!!,
                headerImage = source.readString()!!,
                headerVideo = source.readString(),
                headerVideoType = source.readString(),
                headerCaption = source.readString()!!,
                headerTitle = source.readString()!!,
                headerSubTitle = source.readString()!!,
                headerAuthor = source.readString()!!,
                headerDate = source.readString()!!,
                readTime = source.readString()!!,
                location = source.readString()!!,
                type = source.readString()!!,
                text = source.readString()!!,
                urlWebSite = source.readString()!!,
                adUnit = source.readString()!!,
                adType = source.readString()!!,
                size = source.readInt().let { count ->
                    ArrayList<AdSizeBusinessEntity>(count).apply {
                        // The count read just before decides how many elements are rebuilt, so a
                        // count of 2 means two createFromParcel calls.
                        repeat(count) { add(AdSizeBusinessEntity.CREATOR.createFromParcel(source)) }
                    }
                },
                relatedNews = source.readInt().let { count ->
                    ArrayList<RelatedNewsViewEntity>(count).apply {
                        repeat(count) { add(RelatedNewsViewEntity.CREATOR.createFromParcel(source)) }
                    }
                },
                productId = source.readString()!!,
                relatedId = source.readString()!!,
                relatedName = source.readString()!!
            )
            // Yields a null-filled array of the requested length.
            override fun newArray(size: Int): Array<NewsDetailViewEntity?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(headerImage)
        // headerVideo and headerVideoType may be written as null, which the reader accepts through
        // its nullable readString.
        dest.writeString(headerVideo)
        dest.writeString(headerVideoType)
        dest.writeString(headerCaption)
        dest.writeString(headerTitle)
        dest.writeString(headerSubTitle)
        dest.writeString(headerAuthor)
        dest.writeString(headerDate)
        dest.writeString(readTime)
        dest.writeString(location)
        dest.writeString(type)
        dest.writeString(text)
        dest.writeString(urlWebSite)
        dest.writeString(adUnit)
        dest.writeString(adType)
        // The element count goes first so the reader knows how many elements follow.
        dest.writeInt(size.size)
        size.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(relatedNews.size)
        relatedNews.forEach {
            it.writeToParcel(dest, flags)
        }
        // These three strings come after both lists and must stay in this position for the reader.
        dest.writeString(productId)
        dest.writeString(relatedId)
        dest.writeString(relatedName)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
}
