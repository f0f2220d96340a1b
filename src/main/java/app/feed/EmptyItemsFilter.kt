/*
 * Predicate matching sections with no items, except sections whose type is "publicidad".
 */
package app.feed

import app.content.model.LiveComponentsDataEntity

internal object EmptyItemsFilter : (LiveComponentsDataEntity) -> Boolean {

    override fun invoke(p1: LiveComponentsDataEntity): Boolean {
        return p1.items.isEmpty() && p1.type != "publicidad"
    }
}
