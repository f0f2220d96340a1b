/*
 * Bridges a SplashData response callback to the inherited ResultHolder listener. Errors become
 * ErrorBusinessEntity and values become SplashEntity, and either is dropped when no listener is
 * set.
 */
package repository

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.remote.ResponseHolder
import app.splash.SplashEntity
import app.splash.SplashData
import app.splash2.SplashResponseCallback

class RepositoryResultLiveData(val repository: SplashResponseCallback) : ResultHolder<SplashEntity>(), ResponseHolder.Callback<SplashData> {

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: SplashData) {
        listener?.onValue(SplashEntity.build(data))
    }
}
