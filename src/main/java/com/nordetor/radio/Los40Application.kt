package com.nordetor.radio

import ads.AdManager
import adsinit.AdsSettings
import adsinit.InitOnBgThread
import adsinit.InitOnCallingThread
import adsinit.MobileAdsInitializer
import adsinit.SettingsCallback
import analytics2.DeviceInfoProvider
import android.app.Application
import android.os.RemoteException
import com.amazon.device.ads.c1_2
import com.amazon.device.ads.c2_2
import com.amazon.device.ads.d_2
import com.amazon.device.ads.h0_2
import com.amazon.device.ads.i0_2
import com.amazon.device.ads.s1
import com.amazon.device.ads.y0_2
import com.amazon.device.ads.z1_2
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.common.internal.o_2
import com.google.android.gms.internal.ads.bq_2
import com.google.android.gms.internal.ads.o50
import com.google.android.gms.internal.ads.to_2
import com.google.android.gms.internal.ads.w50
import com.google.android.gms.internal.ads.wx
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AppConfig
import app.di2.AppModules
import app.dialogs2.FragmentDialogHelper
import app.download4.DownloadLogger
import app.download.dialog.DownloadDialogProvider
import app.download4.DownloadDependencies
import app.download4.SERDownloadManager
import http.FileCache
import http.HttpClient
import imageoptions.ImageOptions
import app.imageloader.ImageLoader
import app.imageloader.ImageUtils
import imaging.ImageSettings
import io.didomi.sdk.Didomi
import java.io.File
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit
import lazyinit.LazyFactory
import org.json.JSONArray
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
import reporting.ErrorReporter
import reportlevels.LogCategory
import reportlevels.LogSeverity
import startup.AppInitializer

class Los40Application : Application() {

    var didomiInitFailed: Boolean = false

    override fun onCreate() {
        super.onCreate()
        DownloadLogger.level = DownloadLogger.LogLevel.DEBUG

        // Declares the Android context and loads the app modules into the container. Only one
        // container may be started per process; a second start throws.
        startKoin {
            androidContext(this@Los40Application)
            modules(AppModules.dataModule, AppModules.domainModule, AppModules.viewModelModule)
        }

        get<PlayerController>()
        get<FirebaseAnalytics>()

        val publisherConfig = PublisherConfiguration.Builder()
            .publisherId("YOUR_PUBLISHER_ID")
            .build()
        // The client configuration must be added before start.
        Analytics.getConfiguration().addClient(publisherConfig)
        Analytics.start(applicationContext)

        get<DeviceInfoProvider>()

        val imageLoaderBuilder = ImageLoader.Builder(applicationContext)
        val cacheConfig = ImageSettings.CacheConfig(100, 2)
        imageLoaderBuilder.defaults = ImageOptions.copy(imageLoaderBuilder.defaults, cacheConfig, 32751)
        imageLoaderBuilder.defaults = ImageOptions.copy(imageLoaderBuilder.defaults, null, 32639)
        // Built lazily, so the directory and client are created on first use, not during onCreate.
        imageLoaderBuilder.callFactory = LazyFactory.create {
            // Kept under filesDir rather than cacheDir, so Android does not clear it when storage
            // runs low.
            val cacheDir = File(filesDir, "image_cache")
            // mkdirs returns false when the directory already exists; the result is ignored.
            cacheDir.mkdirs()
            val fileCache = FileCache(cacheDir)
            val interceptor = CacheControlInterceptor()
            val clientBuilder = HttpClient.Builder()
            clientBuilder.cache = fileCache
            clientBuilder.interceptors.add(interceptor)
            HttpClient(clientBuilder)
        }
        val imageLoader = imageLoaderBuilder.build()
        // Published under the ImageUtils class monitor, so readers that lock the same monitor see
        // the loader.
        synchronized(ImageUtils::class.java) {
            ImageUtils.imageLoader = imageLoader
        }

        AppInitializer.initialize(applicationContext)

        // A consent init failure must not stop start-up; the flag records it for later checks.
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

        // These need the container started above, because they resolve from the root scope.
        DownloadDependencies.downloadManager = get<SERDownloadManager>()
        DownloadDependencies.downloadNavigation = get<FragmentDialogHelper>()
        // The dialog factories are set on the resolved provider before any download dialog can be
        // built.
        DownloadDependencies.downloadDialogProvider = get<DownloadDialogProvider>().apply {
            saveErrorFactory = SaveErrorDialogFactory(this@Los40Application)
            acceptCancel = AcceptCancelFactory
            secondAcceptCancel = SecondAcceptCancelFactory
            timedCancel = TimedCancelFactory
            accept = AcceptFactory
            mediaFragment = MediaFragmentFactory
        }

        // Runs last, after the container, the image loader and consent init.
        initializeAds()
    }

    fun initializeAds() {
        val context = applicationContext
        AdManager.apply {

            val builderId = AdManager.Builder.LOS40

            // builderId is fixed to LOS40, so only that branch runs. CARACOL_CO sets no
            // defaultAdUnit, which leaves the Amazon block skipped while the unit stays empty.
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

        // Mobile ads start-up, skipped when already started or starting
        val adsInitializer = MobileAdsInitializer.getInstance()
        // The run block lets return@run skip only the start-up below when another call has already
        // started or finished it; the Amazon setup and muting after it still run.
        run {
            synchronized(adsInitializer.initLock) {
                // The check and the set of isInitializing happen under initLock together, so two
                // concurrent callers cannot both go on to start.
                if (adsInitializer.isInitializing || adsInitializer.isInitialized) {
                    return@run
                }
                adsInitializer.isInitializing = true
            }
            synchronized(adsInitializer.managerLock) {
                // A RemoteException is logged and start-up goes on without the listener or
                // creator.
                try {
                    adsInitializer.ensureManager(context)
                    adsInitializer.settingManager.setInitListener(SettingsCallback(adsInitializer))
                    adsInitializer.settingManager.registerCreator(wx())
                } catch (e: RemoteException) {
                    w50.h("MobileAdsSettingManager initialization failed", e)
                }
                to_2.b(context)
                // Both background paths also need the H7 flag; otherwise start-up runs on the
                // calling thread.
                if ((bq_2.a.f() as Boolean) && (AdsSettings.instance.flags.read(to_2.H7) as Boolean)) {
                    w50.b("Initializing on bg thread")
                    o50.a.execute(InitOnBgThread(adsInitializer, context))
                } else if ((bq_2.b.f() as Boolean) && (AdsSettings.instance.flags.read(to_2.H7) as Boolean)) {
                    o50.b.execute(InitOnCallingThread(adsInitializer, context))
                } else {
                    w50.b("Initializing on calling thread")
                    adsInitializer.startInitialization(context)
                }
            }
        }

        // Register the Amazon ads SDK
        if (AdManager.defaultAdUnit.isNotEmpty()) {
            val appKey = AdManager.defaultAdUnit
            // The first call creates the instance. A later call with a different key stores the
            // key and resets z1_2. The same key changes nothing.
            if (d_2.b == null) {
                d_2.b = d_2(context, appKey)
                c1_2.d()
            } else if (appKey != d_2.c) {
                d_2.c = appKey
                z1_2.b = z1_2()
            }
            d_2.b.a = com.amazon.device.ads.a_2(context)
            // AdManager.initialized is set to true in the block above, so this path always runs
            // after it.
            val testing = AdManager.initialized
            if (testing) {
                try {
                    if (!testing) {
                        d_2.e = false
                    } else {
                        val registrationContext = d_2.d
                        val installerPackageName = registrationContext.packageManager
                            .getInstallerPackageName(registrationContext.packageName)
                        // Testing is only switched on for builds not installed from a store
                        if (installerPackageName.isNullOrEmpty()) {
                            d_2.e = testing
                            s1.c = testing
                        }
                    }
                } catch (e: RuntimeException) {
                    s1.e("d", "Fail to execute enableTesting method")
                    ErrorReporter.report(LogSeverity.ERROR, LogCategory.EXCEPTION, "Fail to execute enableTesting method", e)
                }
            }
            d_2.f = true
            try {
                s1.d = y0_2.All
            } catch (e: RuntimeException) {
                s1.e("d", "Fail to execute enableLogging method")
                ErrorReporter.report(LogSeverity.ERROR, LogCategory.EXCEPTION, "Fail to execute enableLogging method", e)
            }
            val mediationName = h0_2.GOOGLE_AD_MANAGER.toString()
            HashMap<Any, Any>()
            try {
                d_2.b("mediationName", mediationName)
            } catch (e: RuntimeException) {
                s1.e("d", "Fail to add mediation name to the custom attribute")
                ErrorReporter.report(LogSeverity.ERROR, LogCategory.EXCEPTION, "Fail to execute addCustomAttribute method", e)
            }
            val versions = (ImageUtils.listOf("1.0", "2.0", "3.0") as Collection<String>).toTypedArray()
            if (versions.isNotEmpty()) {
                // A fresh array on each call keeps repeated calls from piling up versions.
                i0_2.n = JSONArray()
                val supportedVersions = Arrays.asList(*i0_2.o)
                // Null entries are skipped. Unsupported versions are only warned about and still
                // added. If "3.0" is missing from i0_2.o, it is logged and still put.
                for (version in versions) {
                    if (version == null) {
                        s1.e("i0", "null custom version supplied")
                    } else {
                        if (!supportedVersions.contains(version)) {
                            s1.j("i0", "custom version \"$version\" is not valid")
                        }
                        i0_2.n.put(version)
                    }
                }
            }
            i0_2.m = null
            i0_2.l = false
            d_2.i = c2_2.CUSTOM
            i0_2.m = null
            i0_2.l = false
        }

        val mutedInitializer = MobileAdsInitializer.getInstance()
        synchronized(mutedInitializer.managerLock) {
            // The message states the rule: the start-up block above must have created
            // settingManager before the muted state is set.
            o_2.j(
                "MobileAds.initialize() must be called prior to setting app muted state.",
                mutedInitializer.settingManager != null
            )
            try {
                mutedInitializer.settingManager.setAppMuted(true)
            } catch (e: RemoteException) {
                w50.e("Unable to set app mute state.", e)
            }
        }

        // Seconds to milliseconds, e.g. an interval of 30 stores 30000.
        AdManager.lastAttemptTime =
            TimeUnit.SECONDS.toMillis(AppConfig.instance.frequencies().intervalSeconds().toInt().toLong())
    }
}
