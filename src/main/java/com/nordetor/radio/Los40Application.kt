/*
 * Sets up process-wide services once, when the application is created. The dependency container is
 * started first, and every later step that calls get depends on it already running. Analytics, a
 * shared image loader with a disk-cached HTTP client, consent handling and the download feature's
 * static dependencies are then set up in order. The ad SDKs are configured last by initializeAds.
 * A consent failure is recorded in a public flag and does not stop start-up, and ad settings are
 * written into the shared AdManager object.
 */
package com.nordetor.radio

import app.ui.callbacks.AdManager
import analytics2.DeviceInfoProvider
import android.app.Application
import coil.Coil
import coil.ImageLoader
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBLogLevel
import com.amazon.device.ads.MRAIDPolicy
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AppConfig
import app.di2.AppModules
import app.dialogs2.FragmentDialogHelper
import app.download4.DownloadLogger
import app.download.dialog.DownloadDialogProvider
import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import io.didomi.sdk.Didomi
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.media2.PlayerController
import app.factories.AcceptCancelFactory
import app.factories.AcceptFactory
import app.factories.CacheControlInterceptor
import app.factories.MediaFragmentFactory
import app.factories.SaveErrorDialogFactory
import app.factories.SecondAcceptCancelFactory
import app.factories.TimedCancelFactory
import startup.AppInitializer

class Los40Application : Application() {

    /**
     * Stays false unless the consent SDK's initialize throws an Exception during onCreate; being
     * public, other code can read it to learn that consent setup did not complete.
     */
    var didomiInitFailed: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Set before the container starts, so any download component resolved below logs at debug
        // level from its first call.
        DownloadLogger.level = DownloadLogger.LogLevel.DEBUG

        // Declares the Android context and loads the app modules into the container. Only one
        // container may be started per process; a second start throws.
        startKoin {
            androidContext(this@Los40Application)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }

        // Resolved only so these objects are created now; the returned values are discarded, and
        // resolving them before startKoin would throw.
        get<PlayerController>()
        get<FirebaseAnalytics>()

        // The publisher configuration is added before Analytics.start so that the started session
        // uses it.
        val publisherConfig = PublisherConfiguration.Builder()
            .publisherId("YOUR_PUBLISHER_ID")
            .build()
        Analytics.getConfiguration().addClient(publisherConfig)
        Analytics.start(applicationContext)

        get<DeviceInfoProvider>()

        val imageLoaderBuilder = ImageLoader.Builder(applicationContext)
            .crossfade(100)
            .allowHardware(false)
        // The client keeps a disk cache under the app's files directory; the result of mkdirs is
        // ignored, so an existing folder is fine. Interceptors run in the order added, so
        // CacheControlInterceptor sees each request before BackendRedirect and each response after
        // it.
        imageLoaderBuilder.okHttpClient {
            val cacheDir = File(filesDir, "image_cache")
            cacheDir.mkdirs()
            // Size limit: 250 × 1024 × 1024 = 262,144,000 bytes.
            val fileCache = Cache(cacheDir, IMAGE_CACHE_BYTES)
            val interceptor = CacheControlInterceptor()
            OkHttpClient.Builder()
                .cache(fileCache)
                .addInterceptor(interceptor)
                .addInterceptor(backend.BackendRedirect())
                .build()
        }
        val imageLoader = imageLoaderBuilder.build()
        // Published as the process-wide loader that every image request uses.
        Coil.setImageLoader(imageLoader)

        AppInitializer.initialize(applicationContext)

        // Any Exception from the consent SDK is swallowed and only noted in didomiInitFailed, so
        // the download and ad setup below still run.
        try {
            Didomi.getInstance().initialize(
                this,
                getString(com.prisaradio.replicapp.loscuarenta.R.string.didomi_api_key),
                null,
                null,
                null,
                false
            )
        } catch (e: Exception) {
            didomiInitFailed = true
        }

        // Static slots read by the download feature; they are filled after startKoin because each
        // value comes from the container.
        DownloadDependencies.downloadManager = get<SERDownloadManager>()
        DownloadDependencies.downloadNavigation = get<FragmentDialogHelper>()
        // apply sets the dialog factories on the resolved provider and returns that same object,
        // so the stored provider already has every factory assigned.
        DownloadDependencies.downloadDialogProvider = get<DownloadDialogProvider>().apply {
            saveErrorFactory = SaveErrorDialogFactory(this@Los40Application)
            acceptCancel = AcceptCancelFactory
            secondAcceptCancel = SecondAcceptCancelFactory
            timedCancel = TimedCancelFactory
            accept = AcceptFactory
            mediaFragment = MediaFragmentFactory
        }

        initializeAds()
    }

    /**
     * Fills AdManager, then starts the Google and Amazon ad SDKs. builderId is a constant, so only
     * the LOS40 branch runs, setting both baseUrl and defaultAdUnit. Amazon registration runs only
     * while defaultAdUnit is not empty.
     */
    fun initializeAds() {
        val context = applicationContext
        AdManager.apply {

            val builderId = AdManager.Builder.LOS40

            when (builderId) {
                AdManager.Builder.AS -> {
                    baseUrl = "YOUR_AD_UNIT_PATH_1"
                    defaultAdUnit = "YOUR_APP_KEY_1"
                }

                AdManager.Builder.CARACOL_CO -> {
                    baseUrl = "YOUR_AD_UNIT_PATH_5"
                }

                AdManager.Builder.LOS40 -> {
                    baseUrl = "YOUR_AD_UNIT_PATH_4"
                    defaultAdUnit = "YOUR_APP_KEY_4"
                }

                AdManager.Builder.PAIS -> {
                    baseUrl = "YOUR_AD_UNIT_PATH_2"
                    defaultAdUnit = "YOUR_APP_KEY_2"
                }

                AdManager.Builder.SER -> {
                    baseUrl = "YOUR_AD_UNIT_PATH_3"
                    defaultAdUnit = "YOUR_APP_KEY_3"
                }

                else -> {}
            }
            initialized = true

        }

        // Mobile ads start-up; the SDK skips it when already started or starting.
        MobileAds.initialize(context)

        // Register the Amazon ads SDK
        if (AdManager.defaultAdUnit.isNotEmpty()) {
            val appKey = AdManager.defaultAdUnit
            // The first call creates the instance; a later call with another key replaces it.
            AdRegistration.getInstance(appKey, context)
            // initialized was set true above, so this check passes here; whether testing is
            // enabled then depends only on the installer check below.
            val testing = AdManager.initialized
            if (testing) {
                val installerPackageName = context.packageManager
                    .getInstallerPackageName(context.packageName)
                // Testing is only switched on for builds not installed from a store
                if (installerPackageName.isNullOrEmpty()) {
                    AdRegistration.enableTesting(testing)
                }
            }
            AdRegistration.useGeoLocation(true)
            AdRegistration.enableLogging(true, DTBLogLevel.All)
            // Tags Amazon bids with Google Ad Manager as the mediation name.
            AdRegistration.addCustomAttribute("mediationName", DTBAdNetwork.GOOGLE_AD_MANAGER.toString())
            // Declares MRAID 1.0, 2.0 and 3.0 as supported, under the CUSTOM policy set next.
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        }

        // Needs MobileAds.initialize above to have run first.
        MobileAds.setAppMuted(true)

        // The configured interval goes through toInt and is then turned into milliseconds; for
        // example, 45 seconds gives 45,000.
        AdManager.lastAttemptTime =
            TimeUnit.SECONDS.toMillis(AppConfig.DEFAULT.frequencies.intervalSeconds.toInt().toLong())
    }

    companion object {
        /** Coil's upper bound for its own default image disk cache. */
        const val IMAGE_CACHE_BYTES = 250L * 1024 * 1024
    }
}
