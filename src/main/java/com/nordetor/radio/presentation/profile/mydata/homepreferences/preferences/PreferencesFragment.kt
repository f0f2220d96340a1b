/*
 * Shows the profile preference list and turns user actions into view-model updates or navigation.
 * Each Loaded state from the view model rebuilds the row list and a fresh PreferencesAdapter, with
 * this fragment as its listener. Row clicks set a one-off transition on the view model. That
 * transition comes back through onTransitionReceived and becomes a navigation action, a login
 * restart or a consent-SDK call. Switch toggles write the new value to storage and to the view
 * model's shared Loaded instance.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import com.nordetor.radio.Los40Application
import com.nordetor.radio.databinding.PreferencesFragmentBinding
import com.nordetor.radio.presentation.login.LoginActivity
import com.nordetor.radio.presentation.login.LoginEvent
import com.prisaradio.replicapp.loscuarenta.R
import consent.DidomiReadyCallback
import io.didomi.sdk.Didomi
import app.currentprogram.SettingsItemType
import app.currentprogram.SettingsItemType.*
import app.currentprogram.SwitchListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.DownloadSettingsRepository

class PreferencesFragment : BaseFragment<PreferencesState, PreferencesState2, PreferencesFragmentBinding>(), PreferencesAdapter.PreferenceListener {

    val viewModel by viewModel<PreferencesViewModel>()
    override fun getViewModel(): BaseViewModel<PreferencesState, PreferencesState2> = viewModel
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PreferencesFragmentBinding =
        PreferencesFragmentBinding::inflate

    override fun onViewObserved() {
    }

    override fun onViewInitialized() {
    }


    override fun onResume() {
        settings.section = "Mi perfil"
        super.onResume()
    }

    /**
     * Each navigation passes an empty Bundle; transition types not listed fall through to the
     * empty else and do nothing.
     */
    override fun onTransitionReceived(transition: PreferencesState2) {
        when (transition) {
            is PreferencesState2.PreferencesLoading ->
                findNavController().navigate(R.id.action_preferencesFragment_to_countryFragment, Bundle())
            is PreferencesState2.PreferencesEmpty ->
                findNavController().navigate(R.id.action_preferencesFragment_to_platformFragment, Bundle())
            is PreferencesState2.PreferencesRefreshing ->
                findNavController().navigate(R.id.action_preferencesFragment_to_notificationsFragment, Bundle())
            is PreferencesState2.PreferencesSaved -> {
                val intent = Intent(context, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK clears the task the login activity starts in.
                // finishAffinity then finishes this activity and those below it in the current
                // task that share its affinity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("entryArg", LoginEvent.OnLogin(false))
                activity?.finishAffinity()
                startActivity(intent)
            }
            is PreferencesState2.PreferencesError -> {
                // The consent SDK is only asked for its ready callback when the application
                // recorded that its initialisation did not fail; otherwise the cookie row click
                // has no effect.
                val application = requireActivity().application as Los40Application

                if(!application.didomiInitFailed) {
                    Didomi.getInstance().onReady(DidomiReadyCallback(this))
                }
            }
            is PreferencesState2.PreferencesIdle ->
                findNavController().navigate(R.id.action_preferencesFragment_to_spaceFragment, Bundle())
            else -> {}
        }
    }

    /**
     * Rows always start with country, linked platforms, notifications and the Wi-Fi listening
     * switch; download switches, cookie settings, autoplay, login and download space follow
     * depending on the flags. For example, a logged-in user with downloads enabled and Didomi off
     * gets eight rows, ending with autoplay and download space. A logged-out user with Didomi on
     * gets seven, ending with cookies, autoplay and login.
     */
    override fun onStateRestored(state: PreferencesState) {
        if (state is PreferencesState.Loaded) {
            // When the view binding is already gone, the state is ignored and no list is built.
            binding?.rvPreferencesList?.apply {
                with(requireContext()) {
                    val loggedIn = state.loggedIn
                    val preferences = listOf(
                        SwitchListItem(getString(R.string.profile_country_station), loggedIn, type = COUNTRY_STATION),
                        SwitchListItem(getString(R.string.profile_linkaccount_button), loggedIn, type = LINK_PLATFORMS),
                        SwitchListItem(getString(R.string.profile_notifications_title), loggedIn, type = NOTIFICATIONS),
                        SwitchListItem(getString(R.string.profile_listenonwifi_button), loggedIn, state.wifiOnly, true, LISTEN_WIFI_ONLY)
                    ).toMutableList()

                    if(state.downloadEnabled) {
                        preferences.addAll(listOf(
                            SwitchListItem(getString(R.string.profile_download_only_wifi), loggedIn, state.downloadOnWifi, true, DOWNLOAD_WIFI),
                            SwitchListItem(getString(R.string.profile_confirm_before_download), loggedIn, state.confirmDownload, true, DOWNLOAD_CONFIRMATION)
                        ))
                    }

                    if(state.didomiEnabled) {
                        preferences.add(SwitchListItem(getString(R.string.profile_cookies_config), loggedIn, type = CONFIG_DIDOMI))
                    }

                    preferences.add(SwitchListItem(getString(R.string.profile_label_autoplay), loggedIn, state.autoplay, true, AUTOPLAY))

                    if (!loggedIn) {
                        preferences.add(SwitchListItem(getString(R.string.profile_login), false, type = LOGIN))
                    }

                    // Checked again here so download space lands after autoplay and login, below
                    // the two download switches added earlier.
                    if(state.downloadEnabled) {
                        preferences.add(SwitchListItem(getString(R.string.profile_download_space), loggedIn, type = DOWNLOAD_SPACE))
                    }

                    layoutManager = LinearLayoutManager(this@apply.context)
                    adapter = PreferencesAdapter(preferences).apply {
                        listener = this@PreferencesFragment
                    }
                }
            }
        }
    }

    /**
     * Only the four switch types are acted on; every other type is ignored. Each branch updates
     * the view model's shared Loaded instance and persists the value. Every branch except autoplay
     * re-emits that instance through state.
     */
    override fun onItemToggled(item: SettingsItemType, isChecked: Boolean) {
        viewModel.apply {
            when (item) {
                LISTEN_WIFI_ONLY -> {
                    analyticsManager.trackButtonClick("Preferencia", "WIFI", isChecked)
                    // Stored as 1 or 0 under wifiProfile, matching the view model's read with
                    // getInt defaulting to 0.
                    getSharedPreferences.preferences.editor.putInt("wifiProfile", if(isChecked) 1 else 0).apply()
                    currentState.wifiOnly = isChecked
                    state.setValue(currentState)
                    player.setWifiRestricted(isChecked)
                }
                DOWNLOAD_WIFI -> {
                    currentState.downloadOnWifi = isChecked
                    state.setValue(currentState)
                    preferencesStore.settings.dataSource.setDownloadOnWifi(isChecked)
                }
                DOWNLOAD_CONFIRMATION -> {
                    currentState.confirmDownload = isChecked
                    state.setValue(currentState)
                    preferencesStore.settings.dataSource.setConfirmDownload(isChecked)
                }
                AUTOPLAY -> {
                    currentState.autoplay = isChecked
                    getSharedPreferences.preferences.editor.putBoolean("autoplay", isChecked).apply()
                }
                else -> {}
            }
        }
    }

    /**
     * Maps a row type to the transition instance that onTransitionReceived turns into an action.
     * Any type not listed returns before the assignment, so no transition is emitted.
     */
    override fun onItemClicked(item: SettingsItemType) {
        viewModel.apply {
            transitions.value = when(item) {
                COUNTRY_STATION -> PreferencesState2.PreferencesLoading.instance
                LINK_PLATFORMS -> PreferencesState2.PreferencesEmpty.instance
                NOTIFICATIONS -> PreferencesState2.PreferencesRefreshing.instance
                CONFIG_DIDOMI -> PreferencesState2.PreferencesError.instance
                // Before the login restart, the analytics origin is set to this screen's name and
                // the click is tracked. The product and origin keys are also written, so all of
                // these are stored before LoginActivity starts.
                LOGIN -> {
                    analyticsManager.run {
                        getSharedPreferences.setOriginAnalytics(screenName)
                        trackButtonClick("Inicio de sesión", "Inicio de sesión", true)
                    }
                    getSharedPreferences.preferences.editor.putString("product", "REGAPP").apply()
                    getSharedPreferences.preferences.editor.putString("origin", "BASIC").apply()
                    PreferencesState2.PreferencesSaved.instance
                }
                DOWNLOAD_SPACE -> PreferencesState2.PreferencesIdle.instance
                else -> return
            }
        }
    }
}
