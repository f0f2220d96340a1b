package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.LiveComponentsDataEntity
import java.util.ArrayList
import java.util.HashMap

class FeatureFetch(val ref: re.e_2) :
    ResponseHolder<LiveComponentsDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * Must be assigned before the first request, or access throws.
     */
    lateinit var handler: RequestHandler

    override fun onData(data: re.a_2) {
        // When data.a() is null nothing is delivered, neither value nor error, so callers get no
        // callback for that response.
        if (data.a() != null)
            callback?.onValue(
                (if (LiveComponentsDataEntity::class.java == ArrayList::class.java || LiveComponentsDataEntity::class.java == HashMap::class.java)
                    data.c(FeatureType())
                else
                    data.b(LiveComponentsDataEntity::class.java))!!
            )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class FeatureType : re.j_2<LiveComponentsDataEntity?>()
}
