/*
 * Handles three kinds of clicks, chosen by the type code: confirming a country selection,
 * dismissing a privacy info dialog, and toggling play or pause in the maximized player. The
 * country branch does most of the work. It reads the selection from the fragment's view model and,
 * on first launch, sets push tags. It then saves the country, station and region to preferences
 * and posts a Finish transition.
 */
package app.listeners

import android.view.View
import app.currentprogram.CountryViewEntity
import app.push.PushTagManager
import app.remote.AppPreferences
import app.push.model.PushTagsEntity
import app.register.callbacks.PrivacyAdditionalInfoDialog
import com.google.gson.Gson
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionFragment
import com.nordetor.radio.presentation.onboarding.countryselection.CountrySelectionViewState
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment

class ClickHandler(
    private val innerObject: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // innerObject must match the type code, or the cast throws a ClassCastException. Any other
        // code does nothing.
        when (type) {
            0 -> {
                val fragment = innerObject as CountrySelectionFragment
                val viewModel = fragment.viewModel
                val country = viewModel.countries.getOrNull(viewModel.selectedCountryIndex) ?: return
                // The station id falls back to the country id when no station is selected. For
                // example, if selectedStationId is "" and selectedCountryId is "7", the station
                // with id "7" is used. If the country or the station is missing, the method
                // returns before anything is saved.
                val station = viewModel.radioStations.firstOrNull { it.id == viewModel.selectedStationId.ifEmpty { viewModel.selectedCountryId } } ?: return
                val name = country.name
                val analytics = viewModel.analyticsManager
                analytics.trackButtonClick("Pais", name, true)
                analytics.trackButtonClick("Ciudad Emisora", station.name, true)
                val preferencesManager = viewModel.getSharedPreferences
                val firstTimeLaunched = preferencesManager.isFirstTimeLaunched
                val preferences = preferencesManager.preferences
                if (firstTimeLaunched) {
                    val legacyPreferences = preferencesManager.oldRepository
                    val savedTags = legacyPreferences.prefs.getString("KEY_PUSH_COUNTRY_ENABLED", "")
                    // The default of "" means a missing key and an empty value both take this
                    // branch.
                    if (savedTags.isNullOrEmpty()) {
                        // No stored push tags: subscribe to the country's default notifications
                        val tags = LinkedHashSet<String>()
                        for (notification in country.notifications) {
                            if (notification.activeByDefault) {
                                tags.add(notification.tag)
                            }
                        }
                        PushTagManager.setTags(tags)
                    } else {
                        // Re-apply the push tags stored under the old key, then drop that key
                        val pushTags = Gson().fromJson(
                            legacyPreferences.prefs.getString("KEY_PUSH_COUNTRY_ENABLED", ""),
                            PushTagsEntity::class.java
                        )
                        // The stored "espana" tag is replaced by every default-active tag of the
                        // matching country. If no country matches, setTags gets an empty set.
                        for (tag in pushTags.tags) {
                            if (tag == "espana") {
                                val tags = LinkedHashSet<String>()
                                viewModel.countries.firstOrNull { it.name == "Espa\u00f1a" }
                                    ?.notifications
                                    ?.forEach { notification ->
                                        if (notification.activeByDefault) {
                                            tags.add(notification.tag)
                                        }
                                    }
                                PushTagManager.setTags(tags)
                            } else {
                                PushTagManager.setTag(tag, true)
                            }
                            legacyPreferences.editor.remove("KEY_PUSH_COUNTRY_ENABLED").apply()
                        }
                    }
                    // The flag is cleared after either branch, so tag setup runs only on the first
                    // confirmed selection.
                    preferences.editor.putBoolean("isFirstTimeLaunched", false).apply()
                }
                preferencesManager.saveCountry(CountryViewEntity.buildFromData(country))
                // The previous local station is cleared before the new country's station is
                // stored, and so is the in-memory position below.
                preferencesManager.clearLocalStation()
                preferences.editor.putBoolean("autoLocation", false).apply()
                AppPreferences.stationPosition = null
                preferences.editor.putString("countryPosition", viewModel.selectedCountryIndex.toString()).apply()
                // indexOf cannot return -1 here because the station was taken from radioStations.
                preferencesManager.saveStationPosition(viewModel.radioStations.indexOf(station).toString())
                preferencesManager.setSelectedStation(station.stationName)
                preferences.editor.putString("stationId", station.id).apply()
                preferences.editor.putString("stationProfileName", station.stationName).apply()
                // If the region index is out of range, getOrNull gives null. The stored region is
                // then removed, so one from an earlier country is not kept.
                val region = viewModel.regions.getOrNull(viewModel.selectedRegionIndex)
                if (region != null) {
                    preferences.editor.putString("region", region.id).apply()
                } else {
                    preferences.editor.remove("region").apply()
                }
                // This runs only after all the preferences have been written, so screens reacting
                // to Finish see the new selection.
                viewModel.transitions.setValue(CountrySelectionViewState.Finish(country.register))
            }

            1 -> {
                (innerObject as PrivacyAdditionalInfoDialog).dismiss()
            }

            2 -> {
                (innerObject as MaximizedPlayerFragment).viewModel.player.playPause()
            }
        }
    }
}
