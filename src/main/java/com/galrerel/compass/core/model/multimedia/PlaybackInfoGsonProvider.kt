package com.galrerel.compass.core.model.multimedia

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.b_2

/**
 * Builds the Gson that PlaybackInfoSerializer uses, giving the builder BooleanSerializer for the
 * boxed java.lang.Boolean type.
 */
internal object PlaybackInfoGsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        val builder = GsonBuilder()
        b_2.z(builder)
        builder.b(Boolean::class.javaObjectType, BooleanSerializer())
        return builder.a()
    }
}
