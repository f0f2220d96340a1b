/*
 * Wraps the data entity's programsItemsNumber as numberOfPrograms. The -1 default applies only
 * when the class is built without an argument, since build always passes the data value.
 */
package app.entity

import app.content.model.NumberOfItemsProgramDataEntity

data class NumberOfItemsProgramBusinessEntity(val numberOfPrograms: Int = -1) {
    companion object {
        fun build(list: List<NumberOfItemsProgramDataEntity>): List<NumberOfItemsProgramBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        fun build(d: NumberOfItemsProgramDataEntity): NumberOfItemsProgramBusinessEntity {
            return NumberOfItemsProgramBusinessEntity(
                    d.programsItemsNumber
            )
        }
    }
}
