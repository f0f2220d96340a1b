/*
 * Builds analytics events for screens, playback, clicks, sharing, registration and external links,
 * and sends impression and page-view pings to separate tracking SDKs. Every track method except
 * trackImpression first calls buildBaseParams, which records the screen class, resolves a readable
 * screen name from screenNames and fills the common fields from stored preferences and package
 * info. Each of those methods then adds its own keys and hands a copy of the map to TaskExecutor.
 * Callers set the mutable section and currentScreen fields, and later calls read them, so these
 * must be updated before tracking a new screen. filterProgramName depends on the screenName
 * written by the preceding buildBaseParams call, and trackImpression keeps its agent, consent flag
 * and last path in the shared S2STracking object.
 */
package analytics2

import app.analytics2.CompassEvent
import app.items.AudioListItem
import app.galrerel.model.CompassTracker
import com.galrerel.compass.tracker.CompassTracking
import app.remote.AppPreferences
import android.content.Context
import android.net.Uri
import android.os.Build
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.google.android.gms.internal.measurement.S2STracking
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import q4.SendEventTask
import q4.TaskExecutor
import q4.TrackingTask

/**
 * The screen fields below live on this instance, so events reflect whatever section and screen
 * were last assigned to this particular tracker.
 */
class AnalyticsTracker(val sharedPreferencesRepository: AppPreferences, val context: Context) {
    /**
     * A new CompassTracker is built for each AnalyticsTracker from the same preferences and
     * context, and trackPageView reads its preferences and sdk.
     */
    val compassTracker: CompassTracker = CompassTracker(sharedPreferencesRepository, context)
    /**
     * Prefix of every screen name, as in "section: label". trackImpression also reads it, mapping
     * "directo" in any letter case to "homepage".
     */
    var section: String = ""
    /**
     * Screen class that most track methods pass to buildBaseParams. The station check in
     * buildBaseParams always reads this field, even when another class is passed in.
     */
    var currentScreen: String = ""
    /**
     * Last non-empty screen class given to buildBaseParams. An empty argument keeps the previous
     * value, so the screen name carries over.
     */
    var screenClass: String = ""
    var screenName: String = ""
    /**
     * Normalized duration in milliseconds from the last trackMediaProgress call, where an empty
     * input is stored as "0".
     */
    var totalDuration: String = ""
    var gti: String = ""
    /**
     * Because of withDefault, getValue returns "" for unknown keys instead of throwing, so an
     * unmapped class yields a name such as "Musica: ".
     */
    val screenNames: Map<String, String>

    init {
        // Keys are the screen view models' qualified class names (as BaseViewModel.trackScreen
        // records them), and plain strings such as "Menu" can also be passed directly as a screen.
        // Several classes share one label, for example three classes map to
        // "Onboarding".
        screenNames = mapOf(
            Pair("com.nordetor.radio.presentation.login.loginuserpassword.LoginViewModel", "Portada Login"),
            Pair("com.nordetor.radio.presentation.login.loginrs.LoginRSViewModel", "Portada Login"),
            Pair("com.nordetor.radio.presentation.fakesplash.fakesplash.FakeSplashViewModel", "FakeSplash"),
            Pair("com.nordetor.radio.presentation.home.live.LiveViewModel", "Portada Directo"),
            Pair("com.nordetor.radio.presentation.home.music.MusicViewModel", "Portada Musica"),
            Pair("com.nordetor.radio.presentation.home.podcast.PodcastViewModel", "Portada Programas"),
            Pair(
                "com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionViewModel",
                "Onboarding"
            ),
            Pair(
                "app.privacy.model.PrivacyPreferencesViewModel",
                "Onboarding"
            ),
            Pair("app.analytics4.AnalyticsPresenter", "Onboarding"),
            Pair("app.mymusic.MyMusicViewModel", "Musica Perfil"),
            Pair("app.download.model.MyPodcastsViewModel", "Podcast Perfil"),
            Pair(
                "com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.PreferencesViewModel",
                "Preferencias Perfil"
            ),
            Pair("com.nordetor.radio.presentation.profile.mydata.MyDataViewModel", "Datos Perfil"),
            Pair("com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewModel", "Playlist"),
            Pair(
                "com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewModel",
                "Detalle Programa"
            ),
            Pair("com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailViewModel", "Evento"),
            Pair("com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewModel", "Noticias"),
            Pair(
                "com.nordetor.radio.presentation.register.ScreenCompleteViewModel",
                "Completar tus datos fecha de nacimiento"
            ),
            Pair("com.nordetor.radio.presentation.register.RegisterViewModel", "Registro"),
            Pair(
                "app.search.navigation.HomeSearchViewModel",
                "Portada Buscar"
            ),
            Pair(
                "com.nordetor.radio.presentation.search.SearchViewModel",
                "Resultados escuchar"
            ),
            Pair(
                "com.nordetor.radio.presentation.search.SearchWatchViewModel",
                "Resultados ver"
            ),
            Pair(
                "com.nordetor.radio.presentation.search.SearchReadViewModel",
                "Resultados leer"
            ),
            Pair(
                "com.nordetor.radio.presentation.search.SearchQueryViewModel",
                "Portada Buscar"
            ),
            Pair(
                "com.nordetor.radio.presentation.login.password.PasswordResetViewModel",
                "Cambio Contraseña"
            ),
            Pair(
                "app.register.callbacks.PrivacyPolicyViewModel",
                "Politica Privacidad"
            ),
            Pair(
                "app.register.callbacks.OnboardingFlowViewModel",
                "Preferencias Privacidad"
            ),
            Pair(
                "app.register.callbacks.OnboardingStateViewModel",
                "Resumen informativo"
            ),
            Pair("Menu", "Menu"),
            Pair("Detalle Programa", "Detalle Programa"),
            Pair(
                "app.clicks.QuaveRexViewModel",
                "Petición de registro"
            ),
            Pair("Vinculación", "Vinculación"),
            Pair("Noticias", "Noticias")
        ).withDefault { "" }
    }

    companion object {
        /**
         * From API 26 this returns LocalDateTime's ISO form with a "T" separator and possibly
         * fractional seconds. Older devices get "yyyy-MM-dd HH:mm:ss" with a space and whole
         * seconds, so the format depends on the OS version.
         */
        fun currentTimestamp(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDateTime.now().toString()
            } else {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val cal: Calendar = Calendar.getInstance()
                sdf.format(cal.time)
            }
        }

        /**
         * Copies the map before queueing, so the caller's map can be reused or changed without
         * touching the data held by the SendEventTask.
         */
        fun sendEvent(eventName: String?, map: HashMap<String, Any?>) {
            val data = HashMap(map)
            TaskExecutor.getInstance().execute(SendEventTask(eventName, data))
        }

    }

    fun showTitleItem(item: AudioListItem) {
        when (item) {
            is AudioListItem.ItemsAudioViewEntity -> {
                item.titleItem
            }
            is AudioListItem.ItemsPlaylistViewEntity -> {
                item.titleItem
            }
            else -> {}
        }
    }

    /**
     * The program goes into the programa key only on a "Detalle Programa" screen, while
     * programamultimedia always gets it unfiltered.
     */
    fun trackProgram(eventName: String?, programDisplay: String) {
        val map = buildBaseParams(eventName, currentScreen)
        map["nordetor.programa"] = filterProgramName(programDisplay)
        map["nordetor.programamultimedia"] = programDisplay
        sendEvent(eventName, map)
    }

    fun trackMediaProgress(
        eventName: String?,
        programDisplay: String,
        mediaContent: String,
        mediaPlayer: String?,
        mediaType: String,
        idReferenceMedia: String,
        totalMediaDuration: String,
        mediaArtist: String,
        programMultimedia: String,
        playerName: String?,
        mediaStation: String?
    ) {
        // The empty-string guard only covers "". Any other non-numeric text makes the toLong calls
        // below throw NumberFormatException.
        totalDuration = if (totalMediaDuration == "") "0" else totalMediaDuration

        val map = buildBaseParams(eventName, currentScreen)
        map["nordetor.programa"] = filterProgramName(programDisplay)
        map["nordetor.contenidomultimedia"] = mediaContent
        map["nordetor.reproduccionmultimedia"] = mediaPlayer
        map["nordetor.tipomultimedia"] = mediaType
        map["nordetor.idreferenciamultimedia"] = idReferenceMedia
        // The duration is split into hours, minutes left after whole hours, and seconds left after
        // whole minutes. For example, 3723000 ms gives 1, 62-60=2 and 3723-3720=3, which formats
        // as "01:02:03". Hours of 100 or more print with more than two digits.
        val duration = TimeUnit.MILLISECONDS.toHours(totalDuration.toLong())
        map["nordetor.duraciontotalmultimedia"] = String.format(
            "%02d:%02d:%02d", duration,
            TimeUnit.MILLISECONDS.toMinutes(totalDuration.toLong()) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(totalDuration.toLong())
            ),
            TimeUnit.MILLISECONDS.toSeconds(totalDuration.toLong()) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(totalDuration.toLong())
            )
        )
        map["nordetor.artistamultimedia"] = mediaArtist
        map["nordetor.albummultimedia"] = "No disponible"
        map["nordetor.programamultimedia"] = programMultimedia
        map["nordetor.nombreplayer"] = playerName
        map["nordetor.emisoramultimedia"] = mediaStation

        sendEvent(eventName, map)
    }

    /**
     * The event name is fixed as "click_boton", and valorboton is stored as a Boolean rather than
     * a string.
     */
    fun trackButtonClick(nameOfButton: String, dataButton: String, buttonValue: Boolean) {
        val map = buildBaseParams("click_boton", currentScreen)
        map["nordetor.nombreboton"] = nameOfButton
        map["nordetor.datoasociadoboton"] = dataButton
        map["nordetor.valorboton"] = buttonValue
        sendEvent("click_boton", map)
    }

    fun trackPlayerExpand(
        mediaContent: String,
        mediaPlayer: String?,
        mediaType: String?,
        idReferenceMedia: String,
        programMultimedia: String
    ) {
        // filterProgramName("") yields "" on every screen, so programa is always empty for this
        // event. Artist and album are fixed to "No disponible".
        val map = buildBaseParams("expandir_player", currentScreen)
        map["nordetor.programa"] = filterProgramName("")
        map["nordetor.contenidomultimedia"] = mediaContent
        map["nordetor.reproduccionmultimedia"] = mediaPlayer
        map["nordetor.tipomultimedia"] = mediaType
        map["nordetor.idreferenciamultimedia"] = idReferenceMedia
        map["nordetor.artistamultimedia"] = "No disponible"
        map["nordetor.albummultimedia"] = "No disponible"
        map["nordetor.programamultimedia"] = programMultimedia
        sendEvent("expandir_player", map)
    }

    fun trackExternalLink(nameOfLink: String) {
        val map = buildBaseParams("link_externo", currentScreen)
        map["nordetor.nombrelinkurl"] = nameOfLink
        sendEvent("link_externo", map)
    }

    /**
     * Called first by each event builder because it updates screenClass and screenName, which
     * later steps such as filterProgramName read. For example, with section "Directo" and the live
     * view model class, screenName becomes "Directo: Portada Directo".
     */
    fun buildBaseParams(eventName: String?, screenClass: String): HashMap<String, Any?> {
        if (screenClass != "") this.screenClass = screenClass
        screenName = section + ": " + screenNames.getValue(this.screenClass)
        val map = hashMapOf<String, Any?>()
        // Event name and time share one value. A null eventName is concatenated as the text
        // "null".
        map["nordetor.type_of_event"] = eventName + ":" + currentTimestamp()
        map["nordetor.nombrepantalla"] = screenName
        map["nordetor.seccion"] = section
        // The selected station is left blank while currentScreen belongs to the splash,
        // onboarding, login or register packages. Otherwise it comes from preferences, with a
        // missing value becoming "".
        map["nordetor.emisora"] = if (currentScreen.contains("presentation.fakesplash") ||
            currentScreen.contains("presentation.onboarding") ||
            currentScreen.contains("presentation.login") ||
            currentScreen.contains("presentation.register")
        ) "" else sharedPreferencesRepository.prefs.getString("selectedStation", "").orEmpty()
        map["nordetor.producto"] = "exampleradio"
        map["nordetor.organizacion"] = "exampleorg"
        map["nordetor.dominio"] = "exampleradio.example"
        map["nordetor.unidaddenegocio"] = "radio"
        map["nordetor.tematica"] = "musical"
        map["nordetor.nombreapp"] = "exampleradio multipais_android"
        map["nordetor.version"] = context.packageManager
            .getPackageInfo(context.packageName, 0).versionName
        map["nordetor.programa"] = ""
        // Built with string templates, so a stored null user id or a missing country becomes the
        // text "null" rather than an absent value.
        map["nordetor.usuarioid"] = "${sharedPreferencesRepository.prefs.getString("userId", "")}"
        map["nordetor.pais"] = "${sharedPreferencesRepository.getCountry()?.name}"
        map["nordetor.canal"] = "aplication_android"
        map["nordetor.logado"] = "${sharedPreferencesRepository.prefs.getBoolean("isLogged", false)}"
        map["nordetor.origen"] = "${sharedPreferencesRepository.prefs.getString("originAnalitycs", "Onboarding: Fakesplash")}"
        // When no consent string has been stored, "no-gdpr" is sent.
        map["nordetor.consentsdidomi"] = sharedPreferencesRepository.prefs.getString("consentsdidomi", null) ?: "no-gdpr"

        return map
    }

    /**
     * Depends on screenName as last set by buildBaseParams. Only a name containing "Detalle
     * Programa" lets the program through; every other screen gets "".
     */
    fun filterProgramName(programDisplay: String?): String? {
        return if (screenName.contains("Detalle Programa")) {
            return programDisplay
        } else {
            ""
        }
    }

    /**
     * The registration type is stored under tipoRegistro and may be null.
     */
    fun trackRegistration(eventName: String?, registrationType: String?) {
        val map = buildBaseParams(eventName, currentScreen)
        map["nordetor.tipoRegistro"] = registrationType
        sendEvent(eventName, map)
    }

    /**
     * The context parameter shadows the class field and is the one handed to a newly built agent.
     */
    fun trackImpression(
        context: Context,
        subSection: String = "",
        subSubSection: String = ""
    ) {
        // Impressions are sent only when the stored country has id "1". For every other country,
        // or none, the method does nothing.
        if (sharedPreferencesRepository.getCountry()?.id == "1") {
            // These locals shadow the field and parameters. Empty sub-sections are skipped, so
            // "directo" with no sub-sections gives "homepage", and one sub-section gives
            // "homepage/<sanitized sub-section>".
            var section =
                if (this.section.equals("directo", ignoreCase = true)) "homepage" else S2STracking.sanitize(this.section)
            var subSection = S2STracking.sanitize(subSection)
            var subSubSection = S2STracking.sanitize(subSubSection)

            val data = StringBuilder(section)
            if (subSection.isNotEmpty())
                data.append("/" + subSection)
            if (subSubSection.isNotEmpty())
                data.append("/" + subSubSection)

            val dataStr = data.toString()
            if (dataStr.isNotEmpty()) {
                // avoid duplicate data
                if (dataStr == S2STracking.lastSection) return

                // Consent counts as given only when the consent SDK is ready and reports at least
                // one enabled purpose. A not-ready exception counts as no consent.
                var didomiConsent: Boolean
                try {
                    val didomiService = Didomi.getInstance()
                    didomiConsent =
                        didomiService.isReady() && didomiService.getEnabledPurposes().isNotEmpty()
                } catch (e: DidomiNotReadyException) {
                    didomiConsent = false
                }
                // the agent is rebuilt whenever the consent state changes
                if (S2STracking.s2sAgent == null || didomiConsent != S2STracking.didomiConsent) {
                    S2STracking.s2sAgent = S2SAgent(
                        "https://ES-config.sensic.net/s2s-android.json",
                        "S2S_MEDIA_ID",
                        didomiConsent,
                        context
                    )
                    S2STracking.didomiConsent = didomiConsent
                }
                // Reads the shared agent back after the possible rebuild, since the property is
                // nullable.
                val s2sAgent = S2STracking.s2sAgent ?: return
                val dataValues = HashMap<String, String>()
                dataValues["c1"] = "com.exampleorg.exampleradio"
                dataValues["c2"] = dataStr
                s2sAgent.impression("default", dataValues)
                // lastSection is recorded only after the impression call returns, so a path that
                // was skipped or threw is not treated as already sent.
                S2STracking.lastSection = dataStr
            }
        }
    }

    /**
     * All arguments default to "". programamultimedia is assigned twice, and the later
     * programMultimedia value is what the map holds when sent.
     */
    fun trackShare(
        programDisplay: String = "",
        mediaContent: String = "",
        mediaPlayer: String = "",
        mediaType: String = "",
        idReferenceMedia: String = "",
        mediaArtist: String = "",
        programMultimedia: String = ""
    ) {
        val map = buildBaseParams("compartir", currentScreen)
        map["nordetor.programa"] = filterProgramName(programDisplay)
        map["nordetor.programamultimedia"] = programDisplay
        map["nordetor.contenidomultimedia"] = mediaContent
        map["nordetor.reproduccionmultimedia"] = mediaPlayer
        map["nordetor.tipomultimedia"] = mediaType
        map["nordetor.idreferenciamultimedia"] = idReferenceMedia
        map["nordetor.artistamultimedia"] = mediaArtist
        map["nordetor.albummultimedia"] = "No disponible"
        map["nordetor.programamultimedia"] = programMultimedia
        sendEvent("compartir", map)
    }

    fun trackPageView(
        nameOfScreen: String,
        programDisplay: String = "",
        newsUrl: String = ""
    ) {

        // nameOfScreen becomes the screen class when non-empty. The screen name is then read back
        // from the built map, so it includes the section prefix.
        val map = buildBaseParams("pagina_vista", nameOfScreen)
        val screenName = "${map["nordetor.nombrepantalla"]}"

        with(compassTracker) {
            val preferences = this.preferences
            val sharedPreferences = preferences.prefs
            val tracker = sdk
            val isLogged = sharedPreferences.getBoolean("isLogged", false)
            // A logged-in page view first sends LoggedIn, then throws IllegalStateException if
            // CompassTracking is not initialized. In that case the page is not tracked and no
            // TrackingTask is queued.
            if (isLogged) {
                tracker.sendEvent(CompassEvent.LoggedIn)
                val userId = sharedPreferences.getString("userId", "") ?: ""
                if (!CompassTracking.isInitialized()) {
                    throw IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called")
                }
                val repository = CompassTracking.repository
                // The ping is launched on the repository's coroutine scope, so this method does
                // not wait for it.
                repository.scope.launch {
                    repository.emitPingLogged(userId)
                }

            } else {
                tracker.sendEvent(CompassEvent.LoggedOut)
            }
            // A non-empty news URL is tracked as-is. Otherwise a page address is built from the
            // tracker's siteId and the URI-encoded screen name.
            if (newsUrl.isNotEmpty()) {
                tracker.trackPage(newsUrl)
            } else {
                tracker.trackPage("https://marfeelwhois.mrf.io/dynamic/${CompassTracking.getTracker().siteId}/${Uri.encode(screenName)}")
            }
        }

        // Unlike the other events, programa here takes programDisplay without filterProgramName,
        // and the copy goes to a TrackingTask instead of a SendEventTask.
        map["nordetor.programa"] = programDisplay
        val data = HashMap(map)
        TaskExecutor.getInstance().execute(TrackingTask(data))
    }

}
