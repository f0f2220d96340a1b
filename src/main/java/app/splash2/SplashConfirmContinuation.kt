/*
 * Holds a URL and sends one GET to it through the callback's SplashService.
 */
package app.splash2

import okhttp3.ResponseBody
import retrofit2.Response

class SplashConfirmContinuation(
    private val repository: SplashResponseCallback,
    private val url: String
) {

    suspend fun confirm(): Response<ResponseBody> {
        return repository.service.confirm(url)
    }
}
