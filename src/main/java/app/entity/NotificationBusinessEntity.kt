/*
 * Copies notification settings from data entities into business entities, one at a time or as a
 * list in the same order, keeping activeByDefault, name and tag unchanged.
 */
package app.entity

import app.content.model.NotificationDataEntity

data class NotificationBusinessEntity(
        val activeByDefault: Boolean,
        val name: String,
        val tag: String) {
    companion object {

        fun build(list: List<NotificationDataEntity>): List<NotificationBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        fun build(d: NotificationDataEntity): NotificationBusinessEntity {
            return NotificationBusinessEntity(
                    d.activeByDefault,
                    d.name,
                    d.tag)
        }

    }
}
