package com.galrerel.compass.core.model

import app.analytics2.CompassEvent
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class UserTypeSerializer : JsonSerializer<Any> {
    /**
     * Serializes a user type as its string form, as a JSON string; a whole event is serialized as only the string form of its userType.
     */
    override fun serialize(src: Any, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(if (src is CompassEvent) src.userType.toString() else src.toString())
    }
}
