package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ConstantsDataEntity
import app.content.model.ErrorDataEntity
import app.sync.SynchronizedList
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class CachedFetch(ref: DatabaseReference) : ResponseHolder<Any?>(), RequestHandler.ResponseListener {

    val handler = RequestHandler(ref, this)

    val pending = SynchronizedList<ResponseHolder.Callback<in ConstantsDataEntity>>(null)
    var cachedValue: ConstantsDataEntity? = null
    val loading = AtomicBoolean()

    fun fetch(callback: ResponseHolder.Callback<in ConstantsDataEntity>) {
        // Callbacks are never removed, so each one receives every later value or error.
        pending.addSynchronized(callback)
        // A caller arriving after a load gets the cached value at once.
        cachedValue?.apply(callback::onValue)
        // Only one request runs at a time; loading is reset after an error, so a later call
        // makes a new request.
        if (loading.compareAndSet(false, true)) handler.fetch(false)
    }

    override fun onData(data: DataSnapshot) {
        val newValue = (
            if (ConstantsDataEntity::class.java == ArrayList::class.java || ConstantsDataEntity::class.java == HashMap::class.java)
                data.getValue(CachedType())
            else
                data.getValue(ConstantsDataEntity::class.java)
            )!!
        // Set before notifying, so callers registering from here on get this value immediately.
        cachedValue = newValue
        pending.forEachSynchronized { it.onValue(newValue) }
    }

    override fun onError(error: ErrorDataEntity) {
        // The listener is removed first, so the next fetch registers it only once.
        handler.stop()
        loading.set(false)
        pending.forEachSynchronized { it.onError(error) }
    }

    class CachedType : GenericTypeIndicator<ConstantsDataEntity?>()
}
