package app.auth3

import app.content.model.ErrorDataEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.login.SendMailRepository
import app.remote.ResponseHolder
import app.result.GarvaRioResult

class SendMailPresenter(private val sendMailRepository: SendMailRepository) : ResultHolder<GarvaRioResult>(), ResponseHolder.Callback<GarvaRioResult> {

    init {
        // Registers this presenter to receive the repository's results.
        sendMailRepository.callback = this
    }

    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: GarvaRioResult) {
        // Only checks the type and throws ClassCastException otherwise. The listener gets a new
        // empty result, not data.
        data as GarvaRioResult
        listener?.onValue(GarvaRioResult())
    }

}
