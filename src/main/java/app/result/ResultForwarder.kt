/*
 * Forwards one constants fetch result to a listener. On a value or an error it first removes
 * itself from the fetch's pending collection, then converts the data entity into its business
 * entity and passes that on.
 */
package app.result

import app.entity.ErrorBusinessEntity
import app.entity.ConstantsBusinessEntity
import app.content.model.ConstantsDataEntity
import app.content.model.ErrorDataEntity
import app.remote.ResponseHolder
import app.feed.ResultHolder.ResultListener

class ResultForwarder(private val repository: RepositoryLiveData, private val callback: ResultListener<ConstantsBusinessEntity>) :
    ResponseHolder.Callback<ConstantsDataEntity> {
    override fun onValue(data: ConstantsDataEntity) {
        repository.rep.pending.remove(this)
        callback.onValue(ConstantsBusinessEntity.build(data))
    }

    override fun onError(data: ErrorDataEntity) {
        repository.rep.pending.remove(this)
        callback.onError(ErrorBusinessEntity.build(data))
    }
}
