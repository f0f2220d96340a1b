package com.galrerel.compass.core.model

import app.analytics2.CompassEvent
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class UserTypeSerializer : JsonSerializer<CompassEvent> {
    /**
     * Serializes the whole event as only the string form of its userType, as a JSON string.
     */
    override fun serialize(src: CompassEvent, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src.userType.toString())
    }
}
