/*
 * Registers itself with the MapLoader and forwards its results. fetch delegates to the loader, and
 * a value reaches the listener as a HashMap from strings to string lists. An error is built into
 * an ErrorBusinessEntity, and nothing is forwarded without a listener.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.remote.ConsentAckFetch
import app.remote.MapLoader
import app.remote.ResponseHolder
import java.util.concurrent.atomic.AtomicBoolean

class MapCallback(rep: MapLoader, repSet: ConsentAckFetch) :
    ResultHolder<HashMap<String, List<String>>>(), ResponseHolder.Callback<Any?> {
    private val repository: MapLoader = rep
    val repositorySet: ConsentAckFetch = repSet
    private val loading: AtomicBoolean = AtomicBoolean()

    init {
        repository.setCallback(this)
    }

    fun fetch() = repository.fetch()

    override fun onError(data: ErrorDataEntity) {
        if (this.listener != null) {
            listener!!.onError(ErrorBusinessEntity.build(data))
        }
    }

    override fun onValue(data: Any?) {
        if (this.listener != null) {
           // Only the HashMap type is checked at runtime, since the key and list element types are
           // erased.
           listener!!.onValue(data as HashMap<String,List<String>>)
        }
    }

}
