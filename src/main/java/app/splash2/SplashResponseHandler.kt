package app.splash2

import app.content.model.ErrorDataEntity
import app.remote.SafeApiCaller
import okhttp3.ResponseBody

/**
 * Receives the answer to the splash confirmation; the splash does not wait for it, so both
 * outcomes are dropped.
 */
class SplashResponseHandler : SafeApiCaller.Callback<ResponseBody> {
    override fun onValue(value: ResponseBody) {
    }

    override fun onError(error: ErrorDataEntity) {
    }
}
