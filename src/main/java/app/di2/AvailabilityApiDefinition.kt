package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.garvario.GarvaRioService
import retrofit2.Retrofit

/**
 * GarvaRioService is built from the instance bound as "availability_retrofit".
 */
val AvailabilityApiDefinition: Definition<GarvaRioService> = {
    get<Retrofit>(qualifier = named("availability_retrofit")).create(GarvaRioService::class.java)
}
