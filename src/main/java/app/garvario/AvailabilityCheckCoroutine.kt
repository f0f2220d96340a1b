package app.garvario

class AvailabilityCheckCoroutine(private val repository: GarvaRioRepository) {

    /**
     * The invoke operator lets callers write check() to run the service's fetchGarvaRio.
     */
    suspend operator fun invoke() = repository.service.fetchGarvaRio()
}
