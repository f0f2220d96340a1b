/*
 * Renders the list screen as Compose content: a ComposeView hosts a composition that reads the
 * view model's uiState, the login flag and the active profile id, then hands them with other
 * fragment-bound arguments to List40Screen. The five dependencies are lazy, so each is resolved on
 * its first read rather than when the fragment is constructed.
 */
package com.nordetor.radio.features.list40.ui.screens

import ads.AdsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.i_2
import list40.List40Screen
import list40.List40ViewModel
import playback.PlaybackController
import profile.ProfileStore
import stations.StationsRepository

class List40Fragment : Fragment() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so each of these properties must be first read from
     * a single thread. Concurrent first reads could initialise it twice.
     */
    val viewModel: List40ViewModel by lazy(LazyThreadSafetyMode.NONE) {
        H7.a_2.k(this, List40ViewModel::class, null)
    }
    val stationsRepository: StationsRepository by lazy(LazyThreadSafetyMode.NONE) {
        i_2.l(this).a.h().a(null, null, StationsRepository::class)
    }
    val profileStore: ProfileStore by lazy(LazyThreadSafetyMode.NONE) {
        i_2.l(this).a.h().a(null, null, ProfileStore::class)
    }
    val playbackController: PlaybackController by lazy(LazyThreadSafetyMode.NONE) {
        i_2.l(this).a.h().a(null, null, PlaybackController::class)
    }
    val adsManager: AdsManager by lazy(LazyThreadSafetyMode.NONE) {
        i_2.l(this).a.h().a(null, null, AdsManager::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built on every onCreateView call, and requireContext throws if the
        // fragment is not attached.
        return ComposeView(requireContext()).apply {
            setContent {
                val state = E.c_2.f(viewModel.uiState, currentComposer)
                val profileData = profileStore.preferences.isLoggedIn()
                // The id stored in preferences is used only when no profile is selected (null).
                val currentProfileId = profileStore.getSelectedProfileId() ?: profileStore.preferences.getProfileId()

                // Runs once when the content enters the composition
                LaunchedEffect(Unit, a_2(this@List40Fragment, null))

                // The arguments are positional, so their order must match the List40Screen
                // parameters.
                List40Screen(
                    state.value,
                    Fe.k(this@apply, 3),
                    Vi.U_2(this@List40Fragment, 1),
                    list40.b_2(this@List40Fragment),
                    H3.c_2(this@List40Fragment, 4),
                    profileData,
                    currentProfileId,
                    Ae.d_2(this@List40Fragment, 2),
                    list40.c_2(this@List40Fragment, 0),
                    Jd.a_2(this@List40Fragment, 2),
                    Jd.c_2(this@List40Fragment, 4)
                )
            }
        }
    }
}
