// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here).
// Values come from the defaults the code sets, else from the seed file (the setting
// firebase.remoteconfig.seed points at another one); a key found in neither reads as "", 0 or false.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.FileReader

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()
    private val fetched = HashMap<String, String>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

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
            // No seed: every key answers from the defaults.
        }
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        for ((key, value) in defaults) this.defaults[key] = value.toString()
        return Tasks.forResult(null)
    }

    fun ensureInitialized(): Task<Void?> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = fetched[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).toDoubleOrNull()?.toLong() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43_200
        var fetchTimeoutInSeconds: Long = 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
