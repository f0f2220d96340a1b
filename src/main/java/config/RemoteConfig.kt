package config

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The app's remote settings (Firebase Remote Config), read by key where they are used, such as the
 * favourites' save limits.
 */
class RemoteConfig {
    val config: FirebaseRemoteConfig = Firebase.remoteConfig
}
