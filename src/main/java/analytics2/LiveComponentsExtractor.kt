package analytics2

import app.content.model.LiveComponentsDataEntity

/**
 * Takes the components out of a page for the callers that sort and trim them, so that their
 * changes to order, header and items never reach the list that was read.
 */
class LiveComponentsExtractor {

    fun extract(components: List<LiveComponentsDataEntity>): List<LiveComponentsDataEntity> =
        components.map { it.copy() }
}
