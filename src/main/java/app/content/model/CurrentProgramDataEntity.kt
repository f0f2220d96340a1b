/*
 * Carries the current program's details and implements Parcelable by hand. writeToParcel writes
 * the fields in a fixed order, storing the image list as a count followed by each image's fields.
 * CurrentProgramDataCreator reads them back in exactly that order, so the two methods must change
 * together.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CurrentProgramDataEntity(
    val artista: String = "",
    val cancion: String = "",
    val descripcion: String = "",
    val finDate: String = "",
    val idPrograma: String = "",
    val imagen: List<CurrentProgramImageDataEntity> = emptyList(),
    val inicioDate: String = "",
    val presentador: String = "",
    val tiempoRestante: Int = -1,
    val stationName: String = ""
) : Parcelable {

    class CurrentProgramDataCreator : Parcelable.Creator<CurrentProgramDataEntity> {
        /**
         * Each read must match writeToParcel's order; the !! throws NullPointerException if the
         * parcel holds a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel): CurrentProgramDataEntity {
            val artista = parcel.readString()!!
            val cancion = parcel.readString()!!
            val descripcion = parcel.readString()!!
            val finDate = parcel.readString()!!
            val idPrograma = parcel.readString()!!
            val imageCount = parcel.readInt()
            val imagen = ArrayList<CurrentProgramImageDataEntity>(imageCount)
            // Images are stored inline, without class names, after their count.
            repeat(imageCount) {
                imagen += CurrentProgramImageDataEntity.CREATOR.createFromParcel(parcel)
            }
            val inicioDate = parcel.readString()!!
            val presentador = parcel.readString()!!
            // Read as a raw Int, so the default -1 survives a round trip unchanged.
            val tiempoRestante = parcel.readInt()
            val stationName = parcel.readString()!!
            return CurrentProgramDataEntity(
                artista,
                cancion,
                descripcion,
                finDate,
                idPrograma,
                imagen,
                inicioDate,
                presentador,
                tiempoRestante,
                stationName
            )
        }

        override fun newArray(size: Int): Array<CurrentProgramDataEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(artista)
        out.writeString(cancion)
        out.writeString(descripcion)
        out.writeString(finDate)
        out.writeString(idPrograma)
        // The count tells the creator how many image records follow; for example, two images write
        // 2 and then six strings.
        out.writeInt(imagen.size)
        // Calling writeToParcel directly writes no class name, so the creator must use
        // CurrentProgramImageDataEntity.CREATOR itself.
        imagen.forEach { it.writeToParcel(out, flags) }
        out.writeString(inicioDate)
        out.writeString(presentador)
        out.writeInt(tiempoRestante)
        out.writeString(stationName)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcel looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentProgramDataEntity> = CurrentProgramDataCreator()
    }
}
