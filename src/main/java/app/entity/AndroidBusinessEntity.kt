/*
 * Wraps a SectionRouteBusinessEntity built from an AdsDataEntity's android field. The list
 * overload passes each input through the single-item build, keeping input order, in a list sized
 * to match.
 */
package app.entity

import app.content.model.AdsDataEntity

class AndroidBusinessEntity(
    val android: SectionRouteBusinessEntity
) {

    companion object {
        fun build(d: List<AdsDataEntity>): List<AndroidBusinessEntity> {
            val result = ArrayList<AndroidBusinessEntity>(d.size)
            d.forEach {
                result.add(build(it))
            }
            return result
        }

        fun build(d: AdsDataEntity): AndroidBusinessEntity {
            return with(d) {
                AndroidBusinessEntity(
                    android = SectionRouteBusinessEntity.build(android)
                )
            }
        }
    }
}
