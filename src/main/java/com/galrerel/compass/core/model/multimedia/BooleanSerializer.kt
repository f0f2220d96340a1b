/*
 * Writes a Boolean as the number 1 or 0 instead of true or false. PlaybackInfoGsonProvider hands
 * it to its builder.
 */
package com.galrerel.compass.core.model.multimedia

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BooleanSerializer : JsonSerializer<Boolean> {
    override fun serialize(src: Boolean, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(if (src) 1 else 0)
    }
}
