package app.garvario

import availability.AltHomeResult
import sw.b0_2
import uw.f_2

interface GarvaRioService {

    /**
     * Suspending: call it from a coroutine, as AvailabilityCheckCoroutine does through
     * GarvaRioRepository.
     */
    @f_2("./")
    suspend fun fetchGarvaRio(): b0_2<AltHomeResult>
}
