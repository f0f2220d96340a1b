/*
 * Turns data-layer country records into business entities, copying plain fields as they are and
 * handing the notifications, radio stations and ads to the build of each one's business type.
 */
package app.entity

import app.content.model.CountryDataEntity

data class CountryBusinessEntity (
    val id: String,
    val name: String,
    val notifications: List<NotificationBusinessEntity>,
    val portal: String,
    val register: Boolean,
    val required: Boolean,
    val radioStations: List<RadioStationBusinessEntity>,
    val ads: AndroidBusinessEntity
){
    companion object {
        /**
         * Maps each record through the single-record build below, so the result keeps input order
         * and length, and an empty list gives an empty list.
         */
        fun build(list: List<CountryDataEntity>): List<CountryBusinessEntity> {
            return list.map { d -> build(d) }
        }
        fun build(d: CountryDataEntity): CountryBusinessEntity {
            return CountryBusinessEntity(
                d.id,
                d.name,
                NotificationBusinessEntity.build(d.notifications),
                d.portal,
                d.register,
                // the data layer's flag has the same meaning
                d.required,
                RadioStationBusinessEntity.build(d.radioStations),
                AndroidBusinessEntity.build(d.ads))
        }
    }
}
