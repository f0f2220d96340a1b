/*
 * Parcelable news detail with a Gson field mapping. Writing and reading must visit the fields in
 * the same order: writeToParcel writes them, and NewsDetailEntityCreator reads them back in that
 * sequence. Header and content items use their own parcel code.
 */
package com.nordetor.radio.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.content.model.NewsDetailContentEntity
import app.content.model.NewsDetailHeaderEntity
import com.google.gson.annotations.SerializedName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * An entity that represents the details of a news
 */

@IgnoreExtraProperties
@Keep
data class NewsDetailEntity(
    @SerializedName("newsId") var newsId: String,
    @SerializedName("header") var header: NewsDetailHeaderEntity,
    @SerializedName("content") var content: List<NewsDetailContentEntity>,
    @SerializedName("seeOnTheWebsite") var seeOnTheWebsite: Boolean,
    @SerializedName("url") var url: String = "",
    @SerializedName("productId") var productId: String,
    @SerializedName("relatedName") var relatedName: String,
    @SerializedName("relatedId") var relatedId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields must be written in exactly the order createFromParcel reads them. Any reordering or
     * added field here needs the same change in the creator.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(newsId)
        header.writeToParcel(out, flag)
        // Content is written as its size followed by each item
        out.writeInt(content.size)
        for (item in content) {
            item.writeToParcel(out, flag)
        }
        // The boolean is stored as an int, 1 or 0, and read back as true for any non-zero value.
        out.writeInt(if (seeOnTheWebsite) 1 else 0)
        out.writeString(url)
        out.writeString(productId)
        out.writeString(relatedName)
        out.writeString(relatedId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NewsDetailEntity> = NewsDetailEntityCreator()
    }

    class NewsDetailEntityCreator : Parcelable.Creator<NewsDetailEntity> {
        override fun createFromParcel(parcel: Parcel): NewsDetailEntity {
            // Kotlin evaluates constructor arguments left to right, which keeps the reads below in
            // write order. The `!!` throws if a null string was read.
            val newsId = parcel.readString()
            // List(size) reads exactly as many content items as the stored count; a count of 0
            // gives an empty list.
            return NewsDetailEntity(
                newsId!!,
                NewsDetailHeaderEntity.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { NewsDetailContentEntity.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewsDetailEntity?> {
            return arrayOfNulls(size)
        }
    }
}
