package com.galrerel.compass.core.model.multimedia

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.b_2

/**
 * Builds a new Gson on each invoke and gives its builder a PlaybackInfoSerializer for
 * PlaybackInfo. Being a Function0 lets it go straight into lazy().
 */
internal object MultimediaPingGsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        val builder = GsonBuilder()
        b_2.z(builder)
        builder.b(PlaybackInfo::class.java, PlaybackInfoSerializer())
        return builder.a()
    }
}
