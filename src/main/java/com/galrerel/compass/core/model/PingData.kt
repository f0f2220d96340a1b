/*
 * Configures a GsonBuilder so that loosely typed numbers parse as Long or Double, and so that
 * UserType values and maps use their own serializers.
 */
package com.galrerel.compass.core.model

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.galrerel.compass.core.model.compass.UserType

fun GsonBuilder.registerPingDataSerializer() = apply {
    // Numbers read into Object or Map slots become Long when they are whole and Double otherwise;
    // for example, 5 becomes 5L and 5.5 becomes 5.5.
    setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)

    registerTypeAdapter(UserType::class.java, UserTypeSerializer())
    registerTypeAdapter(Map::class.java, PingDataVarsSerializer())
}
