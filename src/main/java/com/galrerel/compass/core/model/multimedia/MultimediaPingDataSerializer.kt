/*
 * Flattens a MultimediaPingData, its rfvScore, its item and that item's limit into maps, then
 * merges them into one JSON object using the provider's Gson.
 */
package com.galrerel.compass.core.model.multimedia

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class MultimediaPingDataSerializer : JsonSerializer<MultimediaPingData> {

    /**
     * The Gson is built on the first serialize call and then reused.
     */
    private val gsonLazy = lazy(MultimediaPingGsonProvider)

    private fun <T> T.toMap(): Map<*, *> {
        return gsonLazy.value.b<Map<*, *>>(Map::class.java, gsonLazy.value.h(this))
    }

    override fun serialize(src: MultimediaPingData, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
        val baseMap = src.toMap()
        // A null rfvScore adds no keys.
        val rfvMap = src.rfvScore?.toMap() ?: emptyMap<Any, Any>()
        val mediaMap = src.item.toMap()
        val mediaLimitsMap = src.item.limit.toMap()

        // Map.plus lets later maps win on a key clash, so limit keys override item keys, which
        // override rfv keys, which override base keys.
        return gsonLazy.value.k(baseMap.plus(rfvMap).plus(mediaMap).plus(mediaLimitsMap))
    }
}
