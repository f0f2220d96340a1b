/*
 * Sends multimedia tracking content for items registered by id in the items map. track records the
 * event on the item and then calls sendPending. sendPending keeps one pair per item id in the
 * dispatcher's pendingByItem: a start index and a PendingInvoker. The pair is created on first use
 * and reused on later calls. An id that is absent from items makes both entry points throw
 * IllegalStateException.
 */
package tracking

import com.galrerel.compass.core.model.multimedia.a_2
import app.compass.CompassTracking
import app.di.ServiceLocator
import dispatch.ContentRequest
import dispatch.ItemCallback
import dispatch.PendingInvoker
import dispatch.SendAction
import kotlin.jvm.internal.Ref

object MultimediaTracker {

    val compass by lazy { ServiceLocator.apiService.value }
    val items = hashMapOf<String, MultimediaItem>()

    @JvmStatic
    fun sendPending(itemId: String) {
        // Checked before the item lookup, so an uninitialised tracker fails first even for unknown
        // ids.
        if (!CompassTracking.isInitialized()) {
            throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")
        }

        val item = items[itemId] ?: throw IllegalStateException("Multimedia item %s has not been initialized. MultimediaTracker.initializeItem must be called before tracking the item.".format(itemId))
        val dispatcher = compass
        val sendAction = SendAction(dispatcher)
        val pendingItems = dispatcher.pendingByItem
        val key = item.itemId
        val entry = pendingItems[key]
        // Reuse the sender already registered for this item, or build a new one
        var pendingSender = entry?.second
        if (pendingSender == null) {
            val interval = dispatcher.sendInterval
            val taskRef = Ref.ObjectRef<Any?>()
            val valueRef = Ref.ObjectRef<Any?>()
            // A new invoker starts with empty value and task refs and the dispatcher's send
            // interval.
            pendingSender = PendingInvoker(valueRef, taskRef, interval, sendAction)
        }
        val index = entry?.first ?: 0
        val content = dispatcher.requestMapper.map(ContentRequest(index, item))
        // Registered only once per id, so later calls reuse the same invoker and index (0 for new
        // entries).
        if (entry == null) {
            pendingItems[key] = Pair(index, pendingSender)
        }
        // Content mapped to null sends nothing, but the entry stays registered.
        if (content != null) {
            pendingSender.invoke(content, ItemCallback(dispatcher, item))
        }
    }

    fun track(itemId: String, event: a_2, playHead: Int) {
        val item = items[itemId] ?: throw IllegalStateException("Multimedia item %s has not been initialized. MultimediaTracker.initializeItem must be called before tracking the item.".format(itemId))
        item.track(event, playHead)
        // The event is recorded on the item before sending, so the mapped content can include it.
        sendPending(itemId)
    }

}
