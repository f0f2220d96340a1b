/*
 * Predicate that is true only for an entity whose header equals 2.
 */
package app.feed

import app.content.model.LiveComponentsDataEntity

internal object BannerSectionFilter : (LiveComponentsDataEntity) -> Boolean {
    override fun invoke(p0: LiveComponentsDataEntity): Boolean {
        return p0.header == 2
    }

}
