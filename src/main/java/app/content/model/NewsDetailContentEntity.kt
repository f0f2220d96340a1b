package app.content.model

import android.os.Parcel
import android.os.Parcelable

data class NewsDetailContentEntity(

	@pg.b_2("type")
	var type: String,

	@pg.b_2("text")
	var text: String,

	): Parcelable {

	/**
	 * Writing type then text must match the read order in createFromParcel.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(type)
		dest.writeString(text)
    }

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NewsDetailContentEntity> = object : Parcelable.Creator<NewsDetailContentEntity> {
			override fun createFromParcel(parcel: Parcel): NewsDetailContentEntity {
				// Arguments are read by position: the first string is type, the second text.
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
