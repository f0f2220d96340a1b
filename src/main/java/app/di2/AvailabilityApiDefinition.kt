package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.garvario.GarvaRioService

/**
 * GarvaRioService is built from the instance bound as "availability_retrofit".
 */
val AvailabilityApiDefinition: Definition<GarvaRioService> = {
    get<sw.c0_2>(qualifier = named("availability_retrofit")).b(GarvaRioService::class.java)
}
