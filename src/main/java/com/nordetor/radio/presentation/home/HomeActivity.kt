package com.nordetor.radio.presentation.home

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updatePadding
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import app.ads.StickyAdManager
import app.favourites.BaseFragment
import app.favourites.BaseBindingActivity
import app.favourites.FavouritesManager
import app.favourites.VotesStore
import app.home2.PlayDeeplinkAudioCoroutine
import app.home2.PlaybackControls
import app.home2.PlayerSheetState
import app.home2.QueueControls
import app.media.MinPlayerFragment
import app.navigation.ActivityDirection
import com.nordetor.radio.presentation.garvario.AlternativeHomeActivity
import app.ui.HomeMenuCallback
import app.view.ViewStateHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nordetor.radio.databinding.HomeBinding
import com.nordetor.radio.presentation.fakesplash.FakeSplashActivity
import com.nordetor.radio.presentation.home.live.LiveFragment
import com.nordetor.radio.presentation.profile.mydata.MyDataFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.HomePreferencesFragment
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationFragment
import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataFragment
import com.prisaradio.replicapp.loscuarenta.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import task.runner.TaskRunnable

/**
 * Hosts the home screen: the Live, Music, Podcast and Profile graphs under the bottom navigation,
 * the player bottom sheet, the sticky ad and the Triton sync banner. A push opens it with the
 * audio link in the "deeplink" extra.
 */
class HomeActivity : BaseBindingActivity<HomeState, HomeAction, HomeBinding>(), MinPlayerFragment.PlayerHost,
    MyDataFragment.Listener, HomePreferencesFragment.Listener,
    LiveFragment.Listener, PlaybackControls, QueueControls, PersonalDataFragment.PersonalDataListener,
    RadioStationFragment.Listener, BaseFragment.BackPressListener {

    @get:JvmName("homeViewModel")
    val viewModel: HomeViewModel by viewModel()

    lateinit var navController: NavController

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /** Whether the last ShowBottomSheet transition shows the player sheet. */
    private var sheetShown = false

    override fun createBindingInflater(): (LayoutInflater) -> HomeBinding = HomeBinding::inflate

    override fun getViewModel() = viewModel

    override fun initViews() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController
        binding.menuView.setOnItemSelectedListener(HomeMenuCallback(0, binding.menuView, this))

        bottomSheetBehavior = BottomSheetBehavior.from(binding.playerView)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // A tap on the sheet asks to collapse it when expanded and to expand it when collapsed.
        binding.playerView.setOnClickListener {
            val action = when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> HomeAction.BottomSheet(PlayerSheetState.COLLAPSED)
                BottomSheetBehavior.STATE_COLLAPSED -> HomeAction.BottomSheet(PlayerSheetState.EXPANDED)
                else -> return@setOnClickListener
            }
            viewModel.transitions.value = action
        }
    }

    override fun onViewCreated2() {
        intent.getStringExtra("deeplink")?.let { deeplink ->
            viewModel.launch { PlayDeeplinkAudioCoroutine(viewModel, deeplink).invoke() }
        }
        // The user's favourites and votes load with the session, after login or remembered at start.
        if (viewModel.initState.isLogged) {
            get<FavouritesManager>().favourites.fetch()
            get<VotesStore>().getVotes.fetch()
        }
    }

    override fun onStateRestored(state: HomeState) {
        when (state) {
            is HomeState.Init -> {
                // The profile tab starts on the user's music and podcasts once logged in.
                if (state.profileStartDestination != -1) {
                    binding.menuView.post(TaskRunnable(4, this, state))
                }
                if (state.sticky.isNotEmpty()) {
                    StickyAdManager.loadStickyAd(binding.stickyAdView, state.sticky)
                }
            }
        }
    }

    override fun onTransition(transition: HomeAction) {
        when (transition) {
            is HomeAction.ShowBottomSheet -> {
                // The last transition wins: a state set while an earlier one waits for the layout is dropped by the
                // behaviour when it equals the state it still holds, so the latest is set once the frame has run.
                sheetShown = transition.isShown
                binding.playerView.post {
                    bottomSheetBehavior.state = if (sheetShown) {
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else BottomSheetBehavior.STATE_HIDDEN
                }
                // The tabs' content ends above the collapsed player while it shows, so their last rows can be touched.
                binding.navHostFragment.updatePadding(bottom = if (transition.isShown) bottomSheetBehavior.peekHeight else 0)
            }

            is HomeAction.BottomSheet -> {
                bottomSheetBehavior.state = when (transition.state) {
                    PlayerSheetState.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
                    else -> BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            is HomeAction.TritonSyncBanner -> {
                // The banner shows the ad cue and is cleared when the cue's time has run out.
                val banner = binding.syncBannerView
                banner.showSyncBanner(transition.cuePoint)
                banner.animate().alpha(1f).setDuration(transition.duration)
                    .setListener(BannerAnimatorListener(banner))
            }

            is HomeAction.DeployAlternativeHome -> if (transition.showGarvaRio) {
                presenter.navigate(ActivityDirection(AlternativeHomeActivity::class.java, entryArg = null))
                finish()
            }

            is HomeAction.Idle -> Unit
        }
    }

    /**
     * A tap on the minimized player opens the player sheet.
     */
    override fun onMinPlayerAction(fragment: MinPlayerFragment) {
        viewModel.transitions.value = HomeAction.BottomSheet(PlayerSheetState.EXPANDED)
        AdManager.showAdIfDue(this, viewModel.initState.playerAdUnitId)
    }

    /**
     * The live tab's player card fades out while a station is being chosen; the player sheet fades with it.
     */
    override fun onLiveFragmentShown(fragment: LiveFragment) =
        ViewStateHelper.setEnabledWithFade(binding.playerView, true, true)

    override fun onLiveFragmentHidden(fragment: LiveFragment) =
        ViewStateHelper.setEnabledWithFade(binding.playerView, false, true)

    /**
     * Each tab, as it shows, asks for the interstitial of its section (live: home, music, podcast) ...
     */
    override fun onPlay2() = AdManager.showAdIfDue(this, viewModel.initState.homeAdUnitId)

    override fun onPause2() = AdManager.showAdIfDue(this, viewModel.initState.musicAdUnitId)

    override fun onStop2() = AdManager.showAdIfDue(this, viewModel.initState.podcastAdUnitId)

    /**
     * ... and has its item checked in the bottom navigation, also when it shows again through back.
     */
    override fun onNext() = checkMenuItem(R.id.live_graph)

    override fun onSeek() = checkMenuItem(R.id.music_graph)

    override fun onPrevious() = checkMenuItem(R.id.podcast_graph)

    private fun checkMenuItem(graph: Int) {
        binding.menuView.menu.findItem(graph).isChecked = true
    }

    /**
     * After a logout, and after a country change (which closes the session), the app starts over
     * from the splash, which routes to the login screen or to home logged out.
     */
    override fun onRegionRequested(personalDataFragment: PersonalDataFragment) = startOver()

    override fun onClose(fragment: RadioStationFragment) = startOver()

    private fun startOver() {
        presenter.navigate(ActivityDirection(FakeSplashActivity::class.java, entryArg = null))
        finish()
    }

    override fun isPlayerVisible() = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN

    /**
     * The music platforms' sign-ins answer here, where they were opened; the player takes them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.player.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The back arrow of the profile's data and preferences screens.
     */
    override fun onAction() {
        onBackPressed()
    }

    companion object {
        const val ZERO = 0
    }
}
