/*
 * Registers with Gson as serializer and deserializer for a type T; deserialization requires a JSON
 * object and hands it back to the Gson context to decode as targetClass.
 */
package io.didomi.sdk.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class GSONInterfaceAdapter<T> : JsonSerializer<T>, JsonDeserializer<T> {
    private var targetClass: Class<*>? = null

    override fun serialize(jsonElement: T, type: Type, jsonSerializationContext: JsonSerializationContext): JsonObject {
        return JsonObject()
    }

    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): T {
        // asJsonObject throws on arrays, primitives or JSON null, so only objects get past here.
        val jsonObject = jsonElement.asJsonObject
        return jsonDeserializationContext.deserialize(jsonObject, targetClass)
    }
}
