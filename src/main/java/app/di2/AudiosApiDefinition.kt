/*
 * Creates the AudiosApi proxy from the Retrofit instance bound under the qualifier
 * get_audios_retrofit.
 */
package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.audios.AudiosApi
import retrofit2.Retrofit

val AudiosApiDefinition: Definition<AudiosApi> = {
    get<Retrofit>(qualifier = named("get_audios_retrofit")).create(AudiosApi::class.java)
}
