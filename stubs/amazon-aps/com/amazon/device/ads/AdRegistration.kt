// Stand-in for Amazon Publisher Services (APS/DTB) AdRegistration, which has no served package.
// Only the members the app calls; it records the settings and never contacts an ad server.
package com.amazon.device.ads

import android.content.Context

class AdRegistration private constructor(val context: Context, val appKey: String) {

    companion object {
        private var instance: AdRegistration? = null
        var isTestMode = false
            private set
        var isLoggingEnabled = false
            private set
        var logLevel = DTBLogLevel.Off
            private set
        var isLocationEnabled = false
            private set
        var mraidPolicy = MRAIDPolicy.AUTO_DETECT
            private set
        var mraidSupportedVersions: Array<String> = emptyArray()
            private set
        val customAttributes = HashMap<String, Any>()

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
        fun enableTesting(testing: Boolean) { isTestMode = testing }

        @JvmStatic
        fun enableLogging(enabled: Boolean, level: DTBLogLevel) {
            isLoggingEnabled = enabled
            logLevel = level
        }

        @JvmStatic
        fun useGeoLocation(enabled: Boolean) { isLocationEnabled = enabled }

        @JvmStatic
        fun addCustomAttribute(name: String, value: Any) { customAttributes[name] = value }

        @JvmStatic
        fun setMRAIDSupportedVersions(versions: Array<String>) { mraidSupportedVersions = versions.copyOf() }

        @JvmStatic
        fun setMRAIDPolicy(policy: MRAIDPolicy) { mraidPolicy = policy }
    }
}

enum class DTBLogLevel { Off, Fatal, Error, Warn, Info, Debug, All }

enum class MRAIDPolicy { AUTO_DETECT, MOPUB, DFP, CUSTOM, NONE }

enum class DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, MAX, OTHER }
