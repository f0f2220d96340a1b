// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// Values come from the seed file (the setting firebase.remoteconfig.seed points at another one);
// a key not in it reads as "" or 0.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.FileReader

class FirebaseRemoteConfig private constructor() {

    private val fetched = HashMap<String, String>()

    init {
        val seed = System.getProperty("firebase.remoteconfig.seed", "stubs/firebase-remoteconfig/seed.json")
        try {
            FileReader(seed).use { reader ->
                val json: JsonObject = JsonParser.parseReader(reader).asJsonObject
                for ((key, value) in json.entrySet()) {
                    fetched[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                }
            }
        } catch (e: java.io.IOException) {
            // No seed: every key reads as "" or 0.
        }
    }

    /** The values are the seed's, never fetched again: no fetch interval applies. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun ensureInitialized(): Task<Void?> = Tasks.forResult(null)

    fun getString(key: String): String = fetched[key] ?: ""

    fun getLong(key: String): Long = getString(key).toDoubleOrNull()?.toLong() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43_200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
