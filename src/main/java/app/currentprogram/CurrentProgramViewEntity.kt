/*
 * Holds the program currently on air for the view layer, built from a business-layer record whose
 * image list is converted one element at a time. The parcel layout is five strings, then the image
 * count, then each image's fields written inline, then two more strings, the remaining-time int
 * and the station name. The reader takes them in exactly that order, so any field that is added or
 * moved must be changed in both the writer and the reader.
 */
package app.currentprogram

import android.os.Parcel
import android.os.Parcelable
import app.entity.CurrentProgramBusinessEntity

data class CurrentProgramViewEntity (
    val artista: String = "",
    val cancion: String = "",
    val descripcion: String = "",
    val finDate: String = "",
    val idPrograma: String = "",
    val imagen: List<CurrentProgramImageViewEntity> = listOf(),
    val inicioDate: String = "",
    val presentador: String = "",
    val tiempoRestante: Int = -1,
    val stationName: String = ""): Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentProgramViewEntity> = Creator()

        fun build(d: CurrentProgramBusinessEntity): CurrentProgramViewEntity {
            return CurrentProgramViewEntity(
                artista= d.artista,
                cancion= d.cancion,
                descripcion= d.descripcion,
                finDate= d.finDate,
                idPrograma= d.idPrograma,
                imagen= CurrentProgramImageViewEntity.build(d.imagen),
                inicioDate= d.inicioDate,
                presentador= d.presentador,
                tiempoRestante= d.tiempoRestante,
                stationName = d.stationName
            )
        }

        /**
         * Keeps the input order, and an empty input gives an empty list.
         */
        fun build(d: List<CurrentProgramBusinessEntity>): List<CurrentProgramViewEntity> {
            val result = mutableListOf<CurrentProgramViewEntity>()
            d.forEach{result.add(build(it))}
            return result
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) = with(parcel) {
        writeString(this@CurrentProgramViewEntity.artista)
        writeString(this@CurrentProgramViewEntity.cancion)
        writeString(this@CurrentProgramViewEntity.descripcion)
        writeString(this@CurrentProgramViewEntity.finDate)
        writeString(this@CurrentProgramViewEntity.idPrograma)
        // The count goes first so the reader knows how many nested images to read. Each image
        // writes its own fields directly into the same parcel, with no marker around it.
        val list = imagen
        writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, i)
        }
        writeString(this@CurrentProgramViewEntity.inicioDate)
        writeString(this@CurrentProgramViewEntity.presentador)
        writeInt(this@CurrentProgramViewEntity.tiempoRestante)
        writeString(this@CurrentProgramViewEntity.stationName)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<CurrentProgramViewEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            CurrentProgramViewEntity(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!! ,
                (1..readInt()).map {
                    // The range 1..count runs count times and is empty when count is zero, so no
                    // image is read then. Each call moves the parcel past one image's three
                    // strings.
                    CurrentProgramImageViewEntity.CREATOR.createFromParcel(parcel)
                },
                readString()!!,
                readString()!!,
                readInt(),
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<CurrentProgramViewEntity>(size)
    }
}
