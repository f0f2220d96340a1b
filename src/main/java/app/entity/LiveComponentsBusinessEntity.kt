/*
 * Converts LiveComponentsDataEntity records into LiveComponentsBusinessEntity values, moving
 * title1 and title2 into headerTitle and subtitle and converting nested items through
 * LiveComponentsItemsBusinessEntity.build. Both build overloads delegate to the toBO extensions in
 * the companion.
 */
package app.entity

import app.content.model.LiveComponentsDataEntity

/**
 * uId and items are var, so callers can replace them after construction.
 */
data class LiveComponentsBusinessEntity(

    val headerTitle: String = "",
    val subtitle: String = "",
    val origin: String = "",
    val type: String = "",
    val order: Int = -1,
    val urlImage: String = "",
    val header: Int = -1,
    var uId: String = "",
    var items: List<LiveComponentsItemsBusinessEntity> = listOf()
){
    companion object {

        /**
         * Inside the companion this resolves to the List extension, so the result has one entry
         * per input in the same order, and an empty list gives an empty list.
         */
        fun build(d: List<LiveComponentsDataEntity>) = d.toBO()
        fun build(d: LiveComponentsDataEntity): LiveComponentsBusinessEntity = d.toBO()

        fun LiveComponentsDataEntity.toBO() =
            LiveComponentsBusinessEntity(
                headerTitle = title1,
                subtitle = title2,
                origin = origin,
                type = type,
                order = order,
                urlImage = urlImage,
                header = header,
                uId = uId,
                items = LiveComponentsItemsBusinessEntity.build(items)
            )

        fun List<LiveComponentsDataEntity>.toBO() =
            map { it.toBO() }
    }
}
