/*
 * Converts data-layer current-program records into business entities field by field, copying every
 * value unchanged except the image list, which goes through
 * CurrentProgramImageBusinessEntity.build.
 */
package app.entity

import app.content.model.CurrentProgramDataEntity

data class CurrentProgramBusinessEntity (
    val artista: String,
    val cancion: String,
    val descripcion: String,
    val finDate: String,
    val idPrograma: String,
    val imagen: List<CurrentProgramImageBusinessEntity>,
    val inicioDate: String,
    val presentador: String,
    val tiempoRestante: Int,
    val stationName: String
){
    companion object {
        /**
         * Keeps input order and length, because each element passes through the single-record
         * build.
         */
        fun build(list: List<CurrentProgramDataEntity>): List<CurrentProgramBusinessEntity> {
            return list.map { d -> build(d) }
        }
        fun build(d: CurrentProgramDataEntity): CurrentProgramBusinessEntity {
            // Arguments are positional, so adding or reordering a property on either class must be
            // mirrored here.
            return CurrentProgramBusinessEntity(
                d.artista,
                d.cancion,
                d.descripcion,
                d.finDate,
                d.idPrograma,
                CurrentProgramImageBusinessEntity.build(d.imagen),
                d.inicioDate,
                d.presentador,
                d.tiempoRestante,
                d.stationName)
        }
    }
}
