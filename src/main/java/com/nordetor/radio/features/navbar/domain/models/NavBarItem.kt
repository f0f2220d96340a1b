/*
 * Models one nav bar entry as an immutable value that Android can flatten into a Parcel and
 * rebuild from it. Only source and type are optional.
 */
package com.nordetor.radio.features.navbar.domain.models

import android.os.Parcel
import android.os.Parcelable

data class NavBarItem(
    val id: Int,
    val iconResource: Int,
    val link: String,
    val section: String,
    val source: String? = null,
    val name: String,
    val type: String? = null,
    val site: String,
    val newsTitle: String
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Fields are written in declaration order. createFromParcel reads them back in exactly this
     * order, so any added, removed or reordered field must change both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(iconResource)
        dest.writeString(link)
        dest.writeString(section)
        dest.writeString(source)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(site)
        dest.writeString(newsTitle)
    }

    class Creator : Parcelable.Creator<NavBarItem> {
        /**
         * Each !! throws if that field was read back as null; only source and type may be null
         * here.
         */
        override fun createFromParcel(parcel: Parcel): NavBarItem = NavBarItem(
            id = parcel.readInt(),
            iconResource = parcel.readInt(),
            link = parcel.readString()!!,
            section = parcel.readString()!!,
            source = parcel.readString(),
            name = parcel.readString()!!,
            type = parcel.readString(),
            site = parcel.readString()!!,
            newsTitle = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<NavBarItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavBarItem> = Creator()
    }
}
