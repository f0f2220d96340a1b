/*
 * Matches live components whose header is 1 and whose type is not "publicidad".
 */
package app.feed

import app.content.model.LiveComponentsDataEntity

internal object NonAdHeaderPredicate : Function1<LiveComponentsDataEntity, Boolean> {

    override fun invoke(it: LiveComponentsDataEntity): Boolean {
        return it.header == 1 && it.type != "publicidad"
    }
}
