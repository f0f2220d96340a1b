package app.garvario

import app.result.GarvaRioResult
import retrofit2.Response
import retrofit2.http.GET

interface GarvaRioService {

    /**
     * Suspending: call it from a coroutine, as AvailabilityCheckCoroutine does through
     * GarvaRioRepository.
     */
    @GET("./")
    suspend fun fetchGarvaRio(): Response<GarvaRioResult>
}
