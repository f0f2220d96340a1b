/*
 * Writes a PlaybackInfo with its own Gson from PlaybackInfoGsonProvider, not with the passed
 * context.
 */
package com.galrerel.compass.core.model.multimedia

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PlaybackInfoSerializer : JsonSerializer<PlaybackInfo> {

    /**
     * The default lazy mode is synchronized, so one Gson is built and shared even if threads call
     * serialize together.
     */
    private val gsonLazy = lazy(PlaybackInfoGsonProvider)

    override fun serialize(src: PlaybackInfo, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        return gsonLazy.value.k(src)
    }
}
