/*
 * Reads app settings from Firebase Remote Config. Construction sets a minimum fetch interval of
 * 1,800 seconds (30 minutes) and starts initialization. Each property read parses a stored JSON
 * string again with a new Gson instance.
 */
package com.nordetor.radio.remoteconfigs

import app.config.AppConfig as AdConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.content.model.LiveRadioStationData as RadioStation

class RemoteConfig {

    val remoteConfig = Firebase.remoteConfig

    init {
        val settings = remoteConfigSettings { minimumFetchIntervalInSeconds = 1_800 }
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.ensureInitialized()
    }

    val brandCountries: List<RadioStation>
        get() = Gson().fromJson(
          remoteConfig.getString("radio_stations"),
          object : TypeToken<List<RadioStation>>() {}.type
        )
    val adConfig: AdConfig
        get() = try {
            Gson().fromJson(
              remoteConfig.getString("config_ads"),
              AdConfig::class.java
            )
        } catch (_: Exception) {
            // Any exception while parsing the ad settings yields the default ad configuration
            // instead of reaching the caller.
            AdConfig.DEFAULT
        }
}
