/*
 * Suspends while repository.owner fetches the stored URL, returning the raw Retrofit response.
 */
package app.ads.triton

import okhttp3.ResponseBody
import retrofit2.Response

class FetchTapOnDemandSuspend(val repository: ValueSubscriber, private val url: String) {
    suspend fun invokeSuspend(): Response<ResponseBody> {
        return repository.owner.fetch(url)
    }
}
