/*
 * Decides when to request an ad as the user moves between URLs, and hands the request to the
 * callbacks AdManager object. Ad settings are read once from remote config, and the init block
 * sets the shared load interval there. Each showAdIfDue call applies the start delay, builds a
 * position path from the URL and loads an ad only if enough time has passed since loadedAt.
 */
package app.ads

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import com.nordetor.radio.remoteconfigs.RemoteConfig
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Calendar
import java.util.concurrent.TimeUnit

object AdManager : KoinComponent {

    /**
     * Parses the JSON stored under the "config_ads" remote-config key. Any exception during the
     * lookup or the parsing falls back to AppConfig.DEFAULT.
     */
    private val adConfig: AppConfig = get<RemoteConfig>().let { repository ->
        try {
            val remoteString = repository.remoteConfig.getString("config_ads")
            Gson().fromJson(remoteString, AppConfig::class.java)
        }
        catch (e:Exception){
            AppConfig.DEFAULT
        }
    }

    /**
     * Recorded in seconds when this object is first initialized, and the start delay is measured
     * from this moment.
     */
    private val loadTimeSeconds: Long = System.currentTimeMillis() / 1000L
    /**
     * Stays true until a call gets past the start delay, so later calls skip the delay check.
     */
    private var initialized: Boolean = true

    init {
        app.ui.callbacks.AdManager.apply {
            // Converts the configured interval from seconds to milliseconds, so 120 becomes
            // 120000, which the load check adds to loadedAt.
            lastAttemptTime = TimeUnit.SECONDS.toMillis(adConfig.frequencies.intervalSeconds.toInt().toLong())
        }
    }

    fun showAdIfDue(activity: Activity, url:String?) {

        // Only the first call has to wait for the configured start delay
        if (!(!initialized || System.currentTimeMillis() / 1000 - loadTimeSeconds > adConfig.frequencies.startDelaySeconds)){
            return
        }
        with(activity as FragmentActivity) {


            // Keeps the parts of the url from the fifth '/'-separated part on
            var posList = url?.split("/")?.mapIndexed { index, s ->
                if (index > 3) {
                    return@mapIndexed "/$s"
                }
                return@mapIndexed ""
            }
            var pos = ""
            posList?.forEach {
                pos += it
            }

            if (pos.contains("home")) {
                pos = pos.replace("home", "portada")
            }
            val map = linkedMapOf(
                "pos" to "minter",
                "u_pos" to "no_s_minter"
            )

            val now = Calendar.getInstance().timeInMillis

            // An ad loads only when more than attemptInterval milliseconds have passed since
            // loadedAt.
            if (app.ui.callbacks.AdManager.loadedAt + app.ui.callbacks.AdManager.lastAttemptTime < now) {
                map["pos"] = "minter"
                app.ui.callbacks.AdManager.addCustomParams(map)
                app.ui.callbacks.AdManager.loadAd(
                    this,
                    pos,
                    "contentUrl",
                    map
                )
            }
            // Cleared even when no ad was loaded, so the start delay is applied only once.
            initialized = false
        }
    }
}
