/*
 * Creates the LocalStationsApi proxy from the Retrofit instance that Koin binds as
 * local_stations_retrofit.
 */
package app.di2

import bj.LocalStationsApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

val LocalStationsApiDefinition: Definition<LocalStationsApi> = {
    get<Retrofit>(qualifier = named("local_stations_retrofit")).create(LocalStationsApi::class.java)
}
