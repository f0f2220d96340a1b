/*
 * Converts preference items between data and business form in both directions, copying name and
 * value. Kotlin picks the overload by the argument's type.
 */
package app.entity

import app.content.model.PreferenceItemDataEntity

data class PreferenceItemBusinessEntity(
        val name: String,
        val value: Boolean) {

    companion object {

        fun build(list: List<PreferenceItemDataEntity>): List<PreferenceItemBusinessEntity> {
            return list.map {
                build(it)
            }
        }

        /**
         * Goes the other way, from a business item back to a data item, for callers that send
         * preferences back to the data layer.
         */
        fun build(d: PreferenceItemBusinessEntity): PreferenceItemDataEntity {
            return PreferenceItemDataEntity(
                    d.name,
                    d.value)
        }
        fun build(d: PreferenceItemDataEntity): PreferenceItemBusinessEntity {
            return PreferenceItemBusinessEntity(
                    d.name,
                    d.value)
        }
    }
}
