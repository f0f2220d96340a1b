/*
 * Keeps, from the current app's settings JSON, a set of event names to drop and a list of events
 * with their deprecated parameter names, and removes events with those names from a batch in
 * place. loadDeprecatedEvents fills both collections and then sets enabled. Until it has done so,
 * filterEvents leaves batches unchanged. Both methods return at once when d7.a_2.b is true, and
 * pass caught Throwables to d7.a_2.a.
 */
package app.analytics3

import l6.d_2

object DeprecatedEventManager {
  private val deprecatedEvents = arrayListOf<DeprecatedEvent>()
  private val deprecatedEventNames = hashSetOf<String>()
  private var enabled = false

  @JvmStatic
  internal fun filterEvents(events: ArrayList<d_2>) {
    if (d7.a_2.b(DeprecatedEventManager::class.java)) {
      return
    }
    try {
      if (!enabled) return
      val iterator = events.iterator()
      while (iterator.hasNext()) {
        if (deprecatedEventNames.contains(iterator.next().e)) {
          // Removing through the iterator keeps the loop valid; calling events.remove during
          // iteration would throw ConcurrentModificationException.
          iterator.remove()
        }
      }
    } catch (e: Throwable) {
      d7.a_2.a(DeprecatedEventManager::class.java, e)
    }
  }

  @Synchronized
  fun loadDeprecatedEvents() {
    if (d7.a_2.b(this)) return

    try {
      val appId = k6.w_2.c()
      val settings = y6.u_2.f(appId, false)
      // With no settings for this app id the method returns before enabled is set, so filtering
      // stays off.
      settings ?: return
      val settingsJson = settings.m

      if (settingsJson != null && settingsJson.isNotEmpty()) {
        val eventData = org.json.JSONObject(settingsJson)
        deprecatedEvents.clear()
        val keys = eventData.keys()
        while (keys.hasNext()) {
          val key = keys.next()
          val eventInfo = eventData.getJSONObject(key) ?: continue
          // A wholly deprecated event only joins the name set and gets no DeprecatedEvent entry;
          // for example {"x":{"is_deprecated_event":true}} adds "x" to the names.
          if (eventInfo.optBoolean("is_deprecated_event")) {
            deprecatedEventNames.add(key)
            continue
          }
          val deprecatedParamJson = eventInfo.optJSONArray("deprecated_param")
          val deprecatedParams = arrayListOf<String>()
          val deprecatedEvent = DeprecatedEvent(key, deprecatedParams)
          if (deprecatedParamJson != null) {
            deprecatedEvent.deprecatedParams =
                y6.h0_2.g(deprecatedParamJson)
          }
          deprecatedEvents.add(deprecatedEvent)
        }
      }
      // Also reached when the settings string is null or empty, so filtering turns on with
      // whatever names are already held.
      enabled = true
    } catch (e: Exception) {
      /* swallow */
    } catch (e: Throwable) {
      d7.a_2.a(this, e)
    }
  }

  class DeprecatedEvent(val eventName: String, var deprecatedParams: List<String>)
}
