/*
 * Mutable holder built on a CompassRepository that keeps events in a list and in two
 * insertion-ordered maps, plus nullable label, id, version, Session and Page fields.
 */
package app.consent

import app.analytics2.Page
import app.analytics2.Session
import app.storage.CompassRepository

class TrackingState(val storage: CompassRepository) {
    val events = ArrayList<Any>()

    val eventsById = LinkedHashMap<String, Any>()

    val eventsByName = LinkedHashMap<String, Any>()

    var label : String? = null

    var config : Session? = null

    var id: String? = null

    var version : Int? = null

    var consentInfo : Page? = null
}
