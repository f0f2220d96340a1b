/*
 * Combines two responses, the live radio stations and their signals, into one list of
 * LiveRadioStationBusinessEntity for the listener. The outer class is the stations loader's
 * callback and an anonymous object is the signals loader's callback. Each callback stores its list
 * in a field and calls notifyIfReady under a lock on the outer instance, so the two fields are
 * read and written one at a time. refreshStations restarts both requests.
 */
package app.feed

import app.content.model.ErrorDataEntity
import app.content.model.LiveRadioStationData
import app.content.model.LiveRadioStationSignalsData
import app.entity.ErrorBusinessEntity
import app.entity.LiveRadioStationBusinessEntity
import app.remote.AppPreferences
import app.remote.ItemListLoader
import app.remote.MessageListLoader
import app.remote.RequestHandler
import app.remote.ResponseHolder

class LiveStationsCallback(
    liveStationsRep: MessageListLoader,
    liveStationsSignalsRep: ItemListLoader,
    getSharedPreferences: PreferencesManager
) : ResultHolder<List<LiveRadioStationBusinessEntity>>(), ResponseHolder.Callback<Any?> {

    val liveStationsRepository: MessageListLoader = liveStationsRep
    val liveStationsSignalsRepository: ItemListLoader = liveStationsSignalsRep
    private val sharedPreferences: PreferencesManager = getSharedPreferences

    /**
     * Both lists stay null until their first response and are never cleared, so after a refresh
     * the first new response is combined with the other list from before.
     */
    private var liveStations: List<LiveRadioStationData>? = null
    private var liveStationSignals: List<LiveRadioStationSignalsData>? = null

    init {
        liveStationsRepository.setCallback(this)
        liveStationsSignalsRepository.setCallback(object : ResponseHolder.Callback<Any?> {
            override fun onError(data: ErrorDataEntity) {
                synchronized(this@LiveStationsCallback) {
                    if (this@LiveStationsCallback.listener != null) {
                        listener!!.onError(ErrorBusinessEntity.build(data))
                    }
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun onValue(data: Any?) {
                synchronized(this@LiveStationsCallback) {
                    liveStationSignals = data as List<LiveRadioStationSignalsData>
                    notifyIfReady()
                }
            }

        })
    }

    // Notifies only once both the stations and their signals have arrived
    private fun notifyIfReady() {
        // Once both lists are present, every later response of either kind notifies again with the
        // newest pair.
        val stations = this.liveStations
        if (stations != null) {
            val signals = this.liveStationSignals
            if (signals != null) {
                // A missing stationId reads as empty, which matches no station unless one has an
                // empty id, and selectedStation is then null.
                val selectedStationId = sharedPreferences.preferences.prefs.getString("stationId", "") ?: ""

                val selectedStation = stations.firstOrNull { it.id == selectedStationId }
                val selectedLocalStation = sharedPreferences.preferences.getLocalStation()
                // The selected station's localStations entry is looked up by the saved local
                // station's regionId; it is null when either the saved local station or the
                // selected station is missing.
                val localStation = if (selectedLocalStation != null && selectedStation != null) selectedStation.localStations?.get(selectedLocalStation.regionId) else null
                // Example: a saved local station with region r2 and id l5 picks, from the entry
                // found under r2, the radio station whose id is l5; no saved local station or no
                // such id gives a null signal.
                val signal = if (selectedLocalStation != null) localStation?.radioStations?.firstOrNull { it.id == selectedLocalStation.id } else null

                if (listener != null) {
                    listener!!.onValue(LiveRadioStationBusinessEntity.build(stations, signals, selectedStation?.id, signal))
                }
            }
        }
    }

    fun refreshStations() {
        // Holds the same lock as both callbacks, so a response is not combined while the handlers
        // are being swapped.
        synchronized(this) {
            val stationsRepository = liveStationsRepository
            val stationsBaseUrl = sharedPreferences.stationNameFromPreferences
            // Each repository's current worker is stopped before a new RequestHandler takes its
            // place and starts fetching.
            stationsRepository.worker.stop()
            val stationsRequest = stationsRepository.ref.child("$stationsBaseUrl/radioStations")
            val stationsHandler = RequestHandler(stationsRequest, stationsRepository)
            stationsRepository.worker = stationsHandler
            stationsHandler.fetch(false)

            val signalsRepository = liveStationsSignalsRepository
            val signalsBaseUrl = sharedPreferences.stationNameFromPreferences
            // The station position is read but the signals request does not use it
            AppPreferences.stationPosition ?: sharedPreferences.preferences.prefs.getString("stationPosition", "")
            signalsRepository.worker.stop()
            val signalsRequest = signalsRepository.ref.child("$signalsBaseUrl/radioStations")
            val signalsHandler = RequestHandler(signalsRequest, signalsRepository)
            signalsRepository.worker = signalsHandler
            signalsHandler.fetch(false)
        }
    }

    override fun onError(data: ErrorDataEntity) {
        synchronized(this@LiveStationsCallback) {
            if (this@LiveStationsCallback.listener != null) {
                listener!!.onError(ErrorBusinessEntity.build(data))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onValue(data: Any?) {
        synchronized(this@LiveStationsCallback) {
            this.liveStations = data as List<LiveRadioStationData>
            notifyIfReady()
        }
    }

}
