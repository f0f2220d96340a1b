/*
 * Copies size, type and url of each data-layer image unchanged; the list overload maps elements in
 * order, so an empty list gives an empty list.
 */
package app.entity

import app.content.model.CurrentProgramImageDataEntity

data class CurrentProgramImageBusinessEntity (
    val size: String,
    val type: String,
    val url: String
){
    companion object {
        fun build(list: List<CurrentProgramImageDataEntity>): List<CurrentProgramImageBusinessEntity> {
            return list.map { d -> build(d) }
        }
        fun build(d: CurrentProgramImageDataEntity): CurrentProgramImageBusinessEntity {
            return CurrentProgramImageBusinessEntity(
                d.size,
                d.type,
                d.url)
        }
    }
}
