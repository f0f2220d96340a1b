/*
 * Predicate matching entities whose header is 1 and whose type is not "publicidad".
 */
package app.feed

import app.content.model.LiveComponentsDataEntity

internal object HeaderNonAdFilter : (LiveComponentsDataEntity) -> Boolean {
    override fun invoke(p1: LiveComponentsDataEntity): Boolean {

        return p1.header == 1 && p1.type != "publicidad"
    }

}
