/*
 * Drives the home-preferences profile screen. The Koin-provided view model publishes a Loaded
 * state, which onStateRestored renders into the header (avatar, name, local station) and uses to
 * switch between the logged-in and no-login sections. Transition events arrive in
 * onTransitionReceived, where they either refresh the station label, call the host Listener, or
 * navigate. The host is held as Listener only between onAttach and onDetach, and click handlers
 * are wired in onViewInitialized.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.errordialog.DialogClickRouter
import app.errordialog.ActionClickListener
import app.errordialog.ActionClickRouter
import app.favourites.BaseFragment
import app.ui.binding.HomePreferencesFragmentBinding
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2.HomePreferencesError
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2.HomePreferencesIdle
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2.HomePreferencesLoading
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesState2.HomePreferencesSaved
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationFragment
import com.prisaradio.replicapp.loscuarenta.R
import image.setImageFromBase64
import app.condition.ConditionCheck

internal class HomePreferencesFragment : BaseFragment<HomePreferencesState, HomePreferencesState2, HomePreferencesFragmentBinding>(),
    RadioStationFragment.NavigationHost, ConditionCheck {

    private val homePreferencesViewModel: HomePreferencesViewModel by viewModel()
    override fun getViewModel(): HomePreferencesViewModel = homePreferencesViewModel

    /**
     * Host activity cast on attach; it stays null when the host does not implement Listener, so a
     * Loading transition then does nothing.
     */
    private var listener: Listener? = null

    /**
     * Reports availability as the result of popping the back stack: true only if navigateUp
     * actually moved back, and the pop happens as a side effect of the check.
     */
    override fun isAvailable(): Boolean {
        return findNavController().navigateUp()
    }

    override fun onResume() {
        super.onResume()
        // Section is set before trackImpression so the impression on each resume is recorded under
        // this section.
        settings.section = "Mi perfil"
        context?.let {
            settings.trackImpression(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onViewObserved() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings.section = "Mi perfil"
    }

    override fun onViewInitialized() {
        binding?.let {
            val header = it.clPreferencesHeader
            // Both header controls pass this fragment with 3, while the my-data selector passes 4
            // to a dialog router.
            header.ivAvatar.setOnClickListener(ActionClickRouter(this@HomePreferencesFragment, 3))
            header.ivBack.setOnClickListener(
                ActionClickListener(
                    this@HomePreferencesFragment,
                    3
                )
            )
            it.clMyDataSelector.setOnClickListener(
                DialogClickRouter(
                    this@HomePreferencesFragment,
                    4
                )
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a detached host.
        listener = null
    }

    override fun createBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> HomePreferencesFragmentBinding {
        return HomePreferencesFragmentBinding::inflate
    }

    override fun onBeforeNavigate() {
        // Re-reads the station from preferences and emits it as a HomePreferencesError event,
        // which onTransitionReceived turns into a refresh of the header station label.
        homePreferencesViewModel.station = homePreferencesViewModel.getSharedPreferences.getStationName()
        homePreferencesViewModel.transitions.value = HomePreferencesError(homePreferencesViewModel.station)
    }

    override fun onStateRestored(state: HomePreferencesState) {
        when (state) {
            is HomePreferencesState.Loaded -> {
                binding?.let {
                    val noLogin = it.clNoLogin
                    val viewMyData = it.clMyDataSelector
                    // Logged out: both selectors are GONE and the no-login panel is shown. Logged
                    // in: my-data is shown and no-login is INVISIBLE, which keeps its layout
                    // space; the preferences selector is left as it was.
                    if (!state.loggedIn) {
                        viewMyData.visibility = View.GONE
                        it.clPreferencesSelector.visibility = View.GONE
                        noLogin.visibility = View.VISIBLE
                    } else {
                        viewMyData.visibility = View.VISIBLE
                        noLogin.visibility = View.INVISIBLE
                    }
                    val header = it.clPreferencesHeader

                    setImageFromBase64(header.ivAvatar, state.avatar)
                    // An empty alias falls back to the greeting text, but the name view is hidden
                    // in that same case, so only a non-empty alias is ever visible.
                    var alias: String? = state.alias
                    if (state.alias.isEmpty())
                        alias = context?.getString(R.string.hello)
                    header.tvUserName.text = alias
                    header.tvUserName.isVisible = state.alias.isNotEmpty()
                    header.tvLocalStation.text = state.station
                }
            }
        }
    }

    override fun onTransitionReceived(event: HomePreferencesState2) {
        when (event) {
            is HomePreferencesError -> {
                binding?.let {
                    it.clPreferencesHeader.tvLocalStation.text = event.preferenceId
                }
            }
            is HomePreferencesLoading -> {
                listener?.onAction()
            }
            is HomePreferencesSaved -> {
                // Saved navigates forward to the my-data screen with an empty bundle and no nav
                // options; Idle pops back.
                findNavController().navigate(R.id.action_homePreferencesFragment_to_myDataFragment,
                    Bundle(), null
                )
            }
            is HomePreferencesIdle -> {
                findNavController().navigateUp()
            }
            else -> { /* Do nothing */
            }
        }
    }

    interface Listener {
        fun onAction()
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
