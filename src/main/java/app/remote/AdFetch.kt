package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.StickyDataEntity
import java.util.ArrayList
import java.util.HashMap

class AdFetch(
    val prefs: AppPreferences,
    val ref: re.e_2,
) : ResponseHolder<StickyDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * Must be assigned before the first request, or access throws.
     */
    lateinit var handler: RequestHandler

    override fun onData(data: re.a_2) {
        // StickyDataEntity is not a list or map, so the class branch runs; a null result throws
        // and becomes onError.
        callback?.onValue(
            (if (StickyDataEntity::class.java == ArrayList::class.java || StickyDataEntity::class.java == HashMap::class.java)
                data.c(AdType())
            else
                data.b(StickyDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class AdType : re.j_2<StickyDataEntity?>()
}
