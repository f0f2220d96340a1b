/*
 * Holds a brand and its countries for the view layer. It is built from BrandBusinessEntity through
 * build and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must agree on the field order: id, name, the country count, then each country in
 * CountryViewEntity's own format.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.BrandBusinessEntity

/**
 * @title: BrandViewEntity.kt
 *
 */
internal data class BrandViewEntity(val id: String = "", val name: String = "", val countries:
        List<CountryViewEntity> = emptyList()) : Parcelable {

    class BrandViewEntityCreator : Parcelable.Creator<BrandViewEntity> {

        /**
         * Reads the country count first and then that many countries, and the !! throws if either
         * string was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = BrandViewEntity(parcel.readString()!!,
                parcel.readString()!!, ArrayList<CountryViewEntity>().apply {
            parcel.readInt().let { size -> for (i in 0 until size) this += CountryViewEntity
                    .CREATOR.createFromParcel(parcel) }
        })

        override fun newArray(size: Int): Array<BrandViewEntity?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BrandViewEntity> = BrandViewEntityCreator()

        /**
         * Keeps the input order, so an empty list gives an empty list.
         */
        fun build(d: List<BrandBusinessEntity>): List<BrandViewEntity> =
                ArrayList<BrandViewEntity>(d.size).apply { d.forEach { item -> this +=
                    build(item) } }

        fun build(d: BrandBusinessEntity) = BrandViewEntity(d.id, d.name, CountryViewEntity
                .build(d.countries))
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(countries.size)
        countries.forEach { f -> f.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0
}
