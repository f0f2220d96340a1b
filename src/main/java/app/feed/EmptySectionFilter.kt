/*
 * Predicate true for an empty item list unless the type equals "publicidad".
 */
package app.feed

import app.content.model.LiveComponentsDataEntity

internal object EmptySectionFilter : (LiveComponentsDataEntity) -> Boolean {
    override fun invoke(p0: LiveComponentsDataEntity): Boolean {
        return p0.items.isEmpty() && p0.type != "publicidad"
    }

}
