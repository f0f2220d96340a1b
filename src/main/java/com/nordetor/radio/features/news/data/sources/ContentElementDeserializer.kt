/*
 * Chooses the concrete ContentElementDto subtype for a JSON object, first by its elementType
 * string, then by which key field it carries. Objects that only wrap an elements array are
 * unwrapped by recursing on that array's first entry. Anything unrecognized deserializes to null,
 * so lists built through it can contain null entries.
 */
package com.nordetor.radio.features.news.data.sources

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ContentElementDeserializer : JsonDeserializer<ContentElementDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContentElementDto? {
        // asJsonObject throws if the element is not a JSON object, such as a bare string or array.
        val obj = json.asJsonObject

        // Según elementType
        return when (obj["elementType"]?.asString) {
            "elementVideo" ->
                context.deserialize(obj, VideoElementDto::class.java)
            "elementPhoto", "elementImage" ->
                context.deserialize(obj, PhotoElementDto::class.java)
            else -> {
                // Si elementType no está o no es conocido, tratar por campos clave
                if (obj.has("video")) {
                    context.deserialize<VideoElementDto>(obj, VideoElementDto::class.java)
                } else if (obj.has("photo")) {
                    context.deserialize<PhotoElementDto>(obj, PhotoElementDto::class.java)
                } else if (obj.has("elements")) {
                    // Contiene array interno, deserializamos el primer elemento
                    val inner = obj["elements"]
                    if (inner is JsonArray) {
                        // Only the first inner element is kept; an empty array yields null, and
                        // nested wrappers recurse further.
                        inner.firstOrNull()?.let { deserialize(it, typeOfT, context) }
                    } else null
                } else null
            }
        }
    }
}
