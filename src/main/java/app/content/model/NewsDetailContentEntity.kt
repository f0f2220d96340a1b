/*
 * Holds one typed piece of news detail text. Gson maps it from JSON by the SerializedName keys,
 * and it is passed between Android components as a Parcel of two strings.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsDetailContentEntity(

	@SerializedName("type")
	var type: String,

	@SerializedName("text")
	var text: String,

	): Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(type)
		dest.writeString(text)
    }

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NewsDetailContentEntity> = object : Parcelable.Creator<NewsDetailContentEntity> {
			// The strings come back in the order writeToParcel wrote them, type then text.
			override fun createFromParcel(parcel: Parcel): NewsDetailContentEntity {
				return NewsDetailContentEntity(
					parcel.readString()!!, parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<NewsDetailContentEntity?> {
				return arrayOfNulls(size)
			}
		}
	}
}
