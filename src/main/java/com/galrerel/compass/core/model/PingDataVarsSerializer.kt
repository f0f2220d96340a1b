/*
 * A Gson serializer that writes a string map as a JSON array of two-element [key, value] arrays,
 * in the map's iteration order.
 */
package com.galrerel.compass.core.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PingDataVarsSerializer : JsonSerializer<Map<String, String>> {

    override fun serialize(src: Map<String, String>, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        val vars = JsonArray(src.size)

        // Example: {"a":"1","b":"2"} becomes [["a","1"],["b","2"]], and an empty map gives [].
        src.forEach { entry ->
            val varArray = JsonArray(2).apply {
                this.add(entry.key)
                this.add(entry.value)
            }
            vars.add(varArray)
        }

        return vars
    }
}
