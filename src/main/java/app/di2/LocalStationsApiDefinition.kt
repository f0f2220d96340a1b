package app.di2

import bj.LocalStationsApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * LocalStationsApi is built from the instance bound as "local_stations_retrofit".
 */
val LocalStationsApiDefinition: Definition<LocalStationsApi> = {
    get<sw.c0_2>(qualifier = named("local_stations_retrofit")).b(LocalStationsApi::class.java)
}
