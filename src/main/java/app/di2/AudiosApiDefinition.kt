package app.di2

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import app.audios.AudiosApi

/**
 * AudiosApi is built from the instance bound as "get_audios_retrofit".
 */
val AudiosApiDefinition: Definition<AudiosApi> = {
    get<sw.c0_2>(qualifier = named("get_audios_retrofit")).b(AudiosApi::class.java)
}
