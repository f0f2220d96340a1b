// Stand-in for Amazon Publisher Services (APS/DTB) AdRegistration, which has no served package.
// Only the members the app calls; it keeps the registration, which the bid requests check. There is no
// ad server here for the settings to reach, so they are dropped.
package com.amazon.device.ads

import android.content.Context

class AdRegistration private constructor(val context: Context, val appKey: String) {

    companion object {
        private var instance: AdRegistration? = null

        @JvmStatic
        fun getInstance(appKey: String, context: Context): AdRegistration {
            val current = instance
            if (current == null || current.appKey != appKey) {
                instance = AdRegistration(context.applicationContext ?: context, appKey)
            }
            return instance!!
        }

        @JvmStatic
        fun isInitialized() = instance != null

        @JvmStatic
        fun enableTesting(testing: Boolean) {}

        @JvmStatic
        fun enableLogging(enabled: Boolean, level: DTBLogLevel) {}

        @JvmStatic
        fun useGeoLocation(enabled: Boolean) {}

        @JvmStatic
        fun addCustomAttribute(name: String, value: Any) {}

        @JvmStatic
        fun setMRAIDSupportedVersions(versions: Array<String>) {}

        @JvmStatic
        fun setMRAIDPolicy(policy: MRAIDPolicy) {}
    }
}

enum class DTBLogLevel { Off, Fatal, Error, Warn, Info, Debug, All }

enum class MRAIDPolicy { AUTO_DETECT, MOPUB, DFP, CUSTOM, NONE }

enum class DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, MAX, OTHER }
