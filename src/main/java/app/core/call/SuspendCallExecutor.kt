/*
 * Runs one suspend fetch call and reports its outcome through the callback: a successful
 * response's body goes to onValue, while a failed status or any thrown exception goes to onError
 * as text.
 */
package app.core.call

import app.ads.triton.FetchTapOnDemandSuspend

class SuspendCallExecutor<T>(val callback: ResponseCallback<T>) {
    interface ResponseCallback<T> {
        fun onValue(entity: T)

        fun onError(error: String)
    }

    suspend fun execute(call: FetchTapOnDemandSuspend) {
        try {
            val response = call.invokeSuspend()
            if (response.isSuccessful) {
                val result = response.body()
                // A null body throws here, and the catch below reports it through onError.
                callback.onValue(result!! as T)
            } else callback.onError(response.message())
        } catch (e: Exception) {
            // A missing localized message becomes an empty string, so onError never gets null.
            callback.onError(e.localizedMessage ?: "")
        }
    }
}
