/*
 * Defines a bitmap cache that is keyed by a string plus string extras and supports lookup,
 * insertion and trimming by a level. Keys can be written to an Android Parcel and rebuilt from
 * one. Values pair a bitmap with arbitrary extras, and two values are equal only when both parts
 * are equal.
 */
package image.cache

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

interface ImageCache {
    data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
        override fun describeContents() = 0

        override fun toString() = "Key(key=$key, extras=$extras)"

        /**
         * Writes the key, then the entry count, then each name and value in turn; createFromParcel
         * reads back in exactly this order, so the two must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            val size = extras.size
            parcel.writeInt(size)
            extras.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CacheKey> {
                override fun createFromParcel(parcel: Parcel): CacheKey {
                    val key = parcel.readString()
                    val size = parcel.readInt()
                    // Presized from the count, and insertion order keeps entries as written, so
                    // {a=1, b=2} comes back as {a=1, b=2}.
                    val map = LinkedHashMap<String, String>(size)
                    repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
                    return CacheKey(key!!, map)
                }

                override fun newArray(size: Int) = arrayOfNulls<CacheKey>(size)
            }
        }
    }

    data class CacheValue(val bitmap: Bitmap, val extras: Map<String, Any>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheValue) return false
            return bitmap == other.bitmap && extras == other.extras
        }

        override fun hashCode(): Int {
            var result = bitmap.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString() = "Value(bitmap=$bitmap, extras=$extras)"
    }

    operator fun get(key: CacheKey): CacheValue?
    fun put(key: CacheKey, value: CacheValue)
    fun trimMemory(level: Int)
}
