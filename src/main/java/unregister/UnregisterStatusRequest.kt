/*
 * Delivers an Int status from an UnregisterEntity response to the holder's callback. An empty
 * result reports an "Empty response" error with code 0.
 */
package unregister

import app.content.model.ErrorDataEntity
import app.remote.AppPreferences
import app.remote.ResponseHolder
import app.remote.SafeApiCaller
import app.subscription.UnregisterEntity

class UnregisterStatusRequest(val sharedPreferences: AppPreferences, val service: SubscriptionService) : ResponseHolder<Int>(), SafeApiCaller.Callback<UnregisterEntity> {
    val requestHandler = SafeApiCaller<UnregisterEntity>(this)

    override fun onValue(value: UnregisterEntity) {
        value as UnregisterEntity
        if (value.output.entity.result.isEmpty()) {
            this.onError(ErrorDataEntity(0, "Empty response"))
        }
        else {
            // The second element is read as a Double and truncated, so 3.0 gives 3. Any non-Double
            // value, such as a string, gives 0.
            callback?.onValue((value.output.entity.result[1] as? Double ?: 0).toInt())
        }
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }
}
