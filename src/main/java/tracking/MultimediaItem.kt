/*
 * Holds one multimedia item's page data and metadata, gives each instance its own random
 * impression id, and forwards play events to a sender.
 */
package tracking

import com.galrerel.compass.core.model.multimedia.a_2
import com.galrerel.compass.core.model.multimedia.b_2
import com.galrerel.compass.core.model.multimedia.d_2
import com.galrerel.compass.core.model.multimedia.e_2
import java.util.UUID

class MultimediaItem(
    @Transient val itemId: String,
    @pg.b_2("m_p") private val pageId: String,
    @pg.b_2("m_pi") private val pageInfo: String,
    @pg.b_2("m_t") private val type: e_2,
    @Transient val metadata: b_2,
) {

    @pg.b_2("imp") private val impressionId = UUID.randomUUID().toString()
    @pg.b_2("m") private val sender = d_2(null)

    fun track(event: a_2, playHead: Int) {
        // Events past the known duration are dropped, except viewport events
        if (metadata.a() == null || playHead <= metadata.a()!! + VISIBILITY_TIMEOUT || event in ViewportEvents.VIEWPORT_EVENTS) {
            sender.a(event, playHead)
        }
    }

    private companion object {
        const val VISIBILITY_TIMEOUT = 1
    }

}
