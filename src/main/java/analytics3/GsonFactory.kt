/*
 * Builds a new Gson on each invoke: a fresh builder is handed c_2's class with a
 * MultimediaPingDataSerializer, then created. PingSender uses it as a lazy initializer.
 */
package analytics3

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galrerel.compass.core.model.multimedia.MultimediaPingDataSerializer
import com.galrerel.compass.core.model.multimedia.c_2

object GsonFactory : () -> Gson {

    override fun invoke(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.b(c_2::class.java, MultimediaPingDataSerializer())
        com.google.gson.internal.b_2.z(gsonBuilder)
        return gsonBuilder.create()
    }
}
