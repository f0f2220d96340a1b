/*
 * Runs a suspending Retrofit call and reports its outcome to a Callback, turning HTTP failures and
 * thrown exceptions into ErrorDataEntity values.
 */
package app.remote

import app.content.model.ErrorDataEntity
import retrofit2.Response
import java.util.concurrent.CancellationException

class SafeApiCaller<T: Any>(private val callback: Callback<T>) {

    interface Callback<in T> {
        fun onValue(value: T)
        fun onError(error: ErrorDataEntity)
    }

    suspend fun execute(block: suspend () -> Response<T>) {
        try {
            val response = block()
            if (response.isSuccessful) {
                callback.onValue(response.body()!!)
            }
            else
                callback.onError(ErrorDataEntity(response.code(), response.message()))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an error.
            throw e
        } catch (e: Exception) {
            // Other failures, including a null success body, are reported with code -1.
            callback.onError(ErrorDataEntity(-1, e.localizedMessage ?: ""))
        }
    }
}
