package app.result

import app.content.model.ConstantsDataEntity
import app.content.model.ErrorDataEntity
import app.entity.ConstantsBusinessEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.CachedFetch
import app.remote.ResponseHolder
import java.util.concurrent.atomic.AtomicBoolean

class OneShotLiveData(val rep: CachedFetch) : ResultHolder<ConstantsBusinessEntity>(), ResponseHolder.Callback<ConstantsDataEntity> {

    /**
     * Set by the first caller that starts the fetch, so the constants are requested once.
     */
    val completed = AtomicBoolean(false)

    override fun onValue(data: ConstantsDataEntity) {
        // Each value is passed to the current listener. With no listener set, the value is
        // dropped.
        listener?.onValue(ConstantsBusinessEntity.build(data))
    }

    // Errors are passed on like values
    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }


}
