/*
 * Shows a horizontally snapping list of live radio stations, a player panel for the selected
 * station and a vertical list of content components, all driven by LiveViewModel. Full screen
 * state arrives through onStateRestored, which fills both adapters and paints the background,
 * title, icons and player panel. One-shot transitions arrive through onTransitionReceived, which
 * turns a title string into a navigation action. Clicks from the adapters and the player view call
 * back into the view model, which then emits new state or transitions. The host context may
 * implement Listener, PlaybackControls and QueueControls; these are captured in onAttach and
 * cleared in onDetach.
 */
package com.nordetor.radio.presentation.home.live

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import coil.load
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.nordetor.radio.android.view.recyclerview.CenterLayoutManager
import com.nordetor.radio.databinding.LiveFragmentBinding
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.views.liveplayer.LivePlayerView
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import adapters.HomeAdapter
import adapters.LiveRadioAdapter
import app.favourites.BaseFragment
import app.items.AudioListItem
import app.items.ComponentEntity
import app.view.GradientBackground
import app.live.home.DelayedStationPlayer
import live.EventDetailAction
import app.live.home.InitObserversCollector
import app.live.home.LazyKoinProvider
import live.NewsDetailAction
import live.PlaylistAction
import live.PodcastDetailAction
import app.live.home.StationScrollListener
import app.live.home.StationSelectionReference
import live.VideoPlayerAction
import app.home2.PlaybackControls
import app.home2.QueueControls
import app.home2.StationSelectionViewModel
import player.PlayerCallback
import app.remote.AppPreferences
import app.currentprogram.LiveRadioStationViewEntity
import app.currentprogram.PlaybackState as PlayingItem
import app.view.ViewStateHelper
import com.nordetor.radio.presentation.home.live.LiveState2 as LiveEffect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import kotlin.math.max

/**
 * Implements the station-list, player and home-list callback interfaces so the fragment itself can
 * be passed as the listener to both adapters and to the player view; LiveEffect is an import alias
 * of LiveState2.
 */
class LiveFragment : BaseFragment<LiveState, LiveEffect, LiveFragmentBinding>(),
        LiveRadioAdapter.OnStationClickListener,
        PlayerCallback,
        HomeAdapter.HomeListener {

    private val liveViewModel: LiveViewModel by viewModel()
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    val sharedViewModel: StationSelectionViewModel by sharedViewModel()
    /**
     * Lazy, so one snap helper is created per fragment instance; it is attached to the station
     * list in onViewObserved.
     */
    val snapHelper: LinearSnapHelper by lazy { LinearSnapHelper() }
    /**
     * A getter rather than a stored field, so settings is read again on every access.
     */
    private val analyticsManager get() = settings

    /**
     * Both controls are set in onAttach only when the context implements them, so calls on them
     * are skipped otherwise.
     */
    private var initListener: PlaybackControls? = null
    private var secondaryListener: QueueControls? = null

    private var listener: Listener? = null
    var mode = 1
    /**
     * Last position passed to scrollToStation; it starts at 1.
     */
    var scrollPosition = 1

    /**
     * Told by setPlayerVisible when the player area is shown or hidden; set from the attached
     * context.
     */
    interface Listener {

        fun onLiveFragmentHidden(fragment: LiveFragment)
        fun onLiveFragmentShown(fragment: LiveFragment)
    }

    /**
     * The screen name is set before the base call runs. The host's onPlay2 and onNext are then
     * called only if the host implements those interfaces.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        analyticsManager.screenName = "Directo"
        super.onActivityCreated(savedInstanceState)
        initListener?.onPlay2()
        secondaryListener?.onNext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the adapter is removed to drop its link to the
        // destroyed RecyclerView and its holders.
        binding?.rvRootLiveComponents?.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No state has to be saved
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LiveFragmentBinding = LiveFragmentBinding::inflate

    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        // The consent flag is read and then reset at once, so the full refresh below happens only
        // on the first resume after consent is given.
        val isConsentGiven = AppPreferences.consentGiven
        AppPreferences.consentGiven = false
        if (isConsentGiven) {
            // Clearing the shared station name makes the refresh start from no selected station;
            // otherwise only the current station is reselected.
            LiveViewModel.currentStationName = ""
            viewModel.refreshData(StationSelectionReference(viewModel))
        } else {
            viewModel.selectCurrentStation()
        }
        analyticsManager.screenName = "Directo"
        // The impression is tracked only while a context is attached.
        context?.let { analyticsManager.trackImpression(context = it) }
    }

    override fun onViewInitialized() {
        // Routes play and pause taps from the player view to onPlayRequested and onPauseRequested.
        binding?.livePlayerView?.callback = this
    }

    override fun onViewObserved() {
        // Set StationList
        binding?.rvRadioLiveStation?.apply {
            setHasFixedSize(true)
            // The centring layout manager and the snap helper keep one station centred; the scroll
            // listener gets this fragment as its callback target.
            layoutManager = CenterLayoutManager(requireContext())
            adapter = LiveRadioAdapter().apply {
                listener = this@LiveFragment
            }
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(
                    StationScrollListener(
                            this@LiveFragment
                    )
            )
        }
        // The title is taken from the companion-level station name, which onResume may have just
        // cleared.
        updateTitle(LiveViewModel.currentStationName)

        // Placeholder playing list
        val viewModel = getViewModel()
        val initState = viewModel.getLiveState()
        // Five entries are set: one NowPlaying followed by four HasPlayed.
        initState.listPlaying = arrayListOf(PlayingItem.NowPlaying("https://www.udiscovermusic.com/wp-content/uploads/2018/04/hot-space.jpg", "", 1), PlayingItem.HasPlayed("https://www.udiscovermusic.com/wp-content/uploads/2019/06/Katy-Perry-Witness-album-cover-820.jpg", ""), PlayingItem.HasPlayed("https://img.cdandlp.com/2017/07/imgL/118880348.jpg", ""), PlayingItem.HasPlayed("https://images-na.ssl-images-amazon.com/images/I/81Whn8vzjgL._SX355_.jpg", ""), PlayingItem.HasPlayed("https://images-na.ssl-images-amazon.com/images/I/51DCDpz7mlL.jpg", ""))
        // The object returned by getLiveState is mutated and then reassigned to state.value, which
        // pushes it to observers.
        viewModel.state.value = initState

        // Set Components Adapter
        val componentsProvider = lazy(LazyThreadSafetyMode.NONE, LazyKoinProvider(this))
        binding?.rvRootLiveComponents?.apply {
            setHasFixedSize(true)
            // The adapter is keyed by the fully qualified class name of the view model.
            adapter = HomeAdapter(getViewModel()::class.getFullName(), componentsProvider.value).apply {
                listener = this@LiveFragment
            }
        }

        // Collection runs in the fragment's lifecycleScope, so it is cancelled with the fragment,
        // not with its view.
        lifecycleScope.launch { InitObserversCollector(this@LiveFragment).collect() }
    }

    /**
     * Only LiveState.Init is handled; any other state leaves the screen unchanged.
     */
    override fun onStateRestored(state: LiveState) {
        when (state) {
            is LiveState.Init -> {
                val listStations: List<LiveRadioStationViewEntity> = state.stations

                (binding?.rvRadioLiveStation?.adapter as? LiveRadioAdapter)?.apply {
                    // Lists and selection are assigned only when they differ, but
                    // notifyDataSetChanged still rebinds every row on each restore.
                    if (stations != listStations) {
                        stations = listStations
                    }

                    val currStation = state.selectedStation
                    if (this.currentStation != currStation) {
                        this.currentStation = currStation
                    }
                    notifyDataSetChanged()
                }

                state.selectedStation.also { station ->
                    binding?.ivRadioStationBackground?.let { imageView ->
                        val radius = resources.getDimensionPixelSize(R.dimen.radius56).toFloat()
                        // Eight corner values, given as a pair per corner; only the third pair
                        // uses the radius56 dimension, so just one corner is rounded.
                        GradientBackground.applyGradientBackground(
                                imageView,
                                station.colors,
                                station.gradientLocations,
                                listOf(
                                        0f, 0f, 0f, 0f,
                                        radius, radius,
                                        0f, 0f
                                )
                        )
                    }

                    updateTitle(station.stationName)

                    binding?.ivRadioStation?.load(station.urlIcon)
                    binding?.ivRadioStationForeground?.load(station.urlHeaderBackground)

                    val player = state.selectedPlayer
                    binding?.livePlayerView?.let { playerView ->
                        val playerBinding = playerView.binding
                        playerBinding.photoIv.load(player.photo)
                        playerView.state = player.button
                        // Only PLAY shows the play icon; every other button state shows pause.
                        val controlIcon = when (player.button) {
                            LivePlayerView.PlayState.PLAY -> R.drawable.control_play_blue
                            else -> R.drawable.control_pause_blue
                        }
                        playerBinding.buttonIv.setImageResource(controlIcon)

                        val color = player.buttonColor
                        val animationView = playerBinding.ivLoadingLive
                        // While loading, the button is hidden and the Lottie animation is shown in
                        // its place; otherwise the animation is hidden and cancelled.
                        if (player.showLoading) {
                            playerBinding.buttonIv.visibility = View.INVISIBLE
                            animationView.visibility = View.VISIBLE
                            // Tints every layer of the animation with the station color
                            animationView.addValueCallback(
                                    KeyPath("**"),
                                    LottieProperty.COLOR_FILTER,
                                    SimpleLottieValueCallback<ColorFilter> {
                                        // Color.parseColor throws IllegalArgumentException for a
                                        // malformed string such as "#12345", and the same color is
                                        // parsed again below for the button tint.
                                        PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
                                    }
                            )
                            animationView.playAnimation()
                        } else {
                            playerBinding.buttonIv.visibility = View.VISIBLE
                            animationView.visibility = View.INVISIBLE
                            animationView.cancelAnimation()
                        }
                        playerBinding.buttonIv.setColorFilter(Color.parseColor(color))

                        val description = player.description
                        playerBinding.descriptionTv.text = description
                        // Empty texts use GONE so they take no space in the layout; the host and
                        // artist fields below follow the same rule.
                        playerBinding.descriptionTv.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE

                        val host = player.host
                        playerBinding.hostTv.text = host
                        playerBinding.hostTv.visibility = if (host.isNotEmpty()) View.VISIBLE else View.GONE

                        val songArtist = player.songArtist
                        playerBinding.songArtistTv.text = songArtist
                        playerBinding.songArtistTv.visibility = if (songArtist.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }

                // A scrollToPos of -1 or less means no selection to apply. Otherwise, e.g. 5
                // stations with scrollToPos 3, a DelayedStationPlayer is posted, unless the
                // adapter holds exactly 2 items.
                if (state.scrollToPos > -1) {
                    binding?.rvRadioLiveStation?.apply {
                        if (adapter?.itemCount != DELAYED_SELECTION_NUMBER) {
                            // With a 0 ms delay, the runnable still waits for the message queue,
                            // so it runs after the current layout pass.
                            postDelayed(DelayedStationPlayer(this@LiveFragment, state.scrollToPos), DELAY_SELECTION_TIME)
                        }
                    }
                }

                val components = state.listComponents

                (binding?.rvRootLiveComponents?.adapter as? HomeAdapter)?.apply {

                    // An extra item with order 0 and one LosCuarenta entry holding three empty
                    // strings is appended to the component list.
                    val homeEmptyItem =
                            ComponentEntity.LegallistEntity(
                                    order = 0,
                                    listItems = listOf(AudioListItem.ItemsLosCuarentaViewEntity("", "", ""))
                            )

                    // It is added only to a non-empty list, and contains uses equals, so an equal
                    // item already present is not added again. The list is changed in place, so
                    // later restores of the same state find it there.
                    if (components.isNotEmpty() && !components.contains(homeEmptyItem)) {
                        components.add(homeEmptyItem)
                    }

                    items = components
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * A LiveContent with a null item does nothing. Otherwise its title selects the destination,
     * and an unknown title returns without navigating. Each cast below throws ClassCastException
     * if the entity type does not match its title.
     */
    override fun onTransitionReceived(transition: LiveEffect) {
        when (transition) {
            is LiveEffect.LiveContent ->
                transition.item?.also { entity ->

                val navigationAction: NavDirections = when (transition.title) {
                    "eventos" -> {
                        EventDetailAction(
                                TypeEventDetailFragmentViewEntry.FirebaseDestination(
                                        (entity as AudioListItem.ItemsEventViewEntity).firebaseDestination,
                                        "eventos",
                                        entity.urlWebView
                                )
                        )
                    }
                    "playlistduallos40" -> {

                        analyticsManager.showTitleItem(entity)

                        val platform = getViewModel().getMusicPlatform()

                        val element = entity as AudioListItem.ItemsLosCuarentaViewEntity

                        // Every destination except "PM" is rebuilt with the current music platform
                        if (element.firebaseDestination != "PM") {
                            // Every "/apple" and "/spotify" is stripped before the platform is
                            // appended. For example, "x/y/spotify" with platform "apple" becomes
                            // "x/y" and then "x/y/apple", so repeated taps do not stack suffixes.
                            // The entity itself is modified.
                            element.firebaseDestination = element.firebaseDestination.replace("/apple", "")
                            element.firebaseDestination = element.firebaseDestination.replace("/spotify", "")
                            element.firebaseDestination = element.firebaseDestination + "/" + platform
                        }

                        PlaylistAction(TypePlaylistViewEntry.ItemEntry(entity))
                    }
                    "playlistdual" -> {

                        analyticsManager.showTitleItem(entity)

                        val platform = getViewModel().getMusicPlatform()

                        val element = entity as AudioListItem.ItemsPlaylistViewEntity

                        // Every destination except "PM" is rebuilt with the current music platform
                        if (element.firebaseDestination != "PM") {
                            // Same rewrite as the previous branch, applied to a playlist entity.
                            element.firebaseDestination = element.firebaseDestination.replace("/apple", "")
                            element.firebaseDestination = element.firebaseDestination.replace("/spotify", "")
                            element.firebaseDestination = element.firebaseDestination + "/" + platform
                        }

                        PlaylistAction(TypePlaylistViewEntry.ItemEntry(entity))
                    }
                    "playlistpodcast" -> {
                        // The entity is passed without a cast, together with the fixed tag
                        // "playlistpodcast".
                        PodcastDetailAction(DetailPodcastViewEntry.FirebaseDestination(entity, "playlistpodcast"))
                    }
                    "noticias" -> {
                        NewsDetailAction(
                                TypeNewsDetailViewEntry.FirebaseDestination(
                                        (entity as AudioListItem.ItemsNewsViewEntity).firebaseDestination,
                                        "noticias",
                                        entity.urlWebView
                                )
                        )
                    }
                    "playlist" -> {
                        // Plain playlists are logged and opened without rewriting their
                        // destination.
                        analyticsManager.showTitleItem(entity)
                        PlaylistAction(TypePlaylistViewEntry.ItemEntry(entity))
                    }
                    else -> return
                }

                findNavController().navigate(navigationAction)
            }
            is LiveEffect.LiveFailure -> {
                // The item opens the video player as a Video2 entry with an empty second argument;
                // a null item does nothing.
                transition.item?.also { entity ->
                    findNavController().navigate(
                            VideoPlayerAction(
                                    VideoPlayerViewEntry.Video2(entity, "")
                            )
                    )
                }
            }
            is LiveEffect.LiveLoading -> {
                // Shows or hides the base fragment's loading indicator.
                showLoading(transition.visible)
            }
        }
    }

    /**
     * Joins the localized live-tab label, a space and the title, so an empty title leaves a
     * trailing space.
     */
    fun updateTitle(title: String) {
        binding?.tvDirectLiveFragment?.text = getString(R.string.tab_menu_live).plus(" ")
            .plus(title)
    }

    /**
     * With no binding, nothing happens at all, and the listener is not notified either. Otherwise
     * the listener is told first, then four views fade in or out together.
     */
    fun setPlayerVisible(visible: Boolean) {
        binding?.let { binding ->
            listener?.run {
                if (visible) {
                    onLiveFragmentShown(this@LiveFragment)
                } else {
                    onLiveFragmentHidden(this@LiveFragment)
                }
            }

            ViewStateHelper.setEnabledWithFade(binding.livePlayerView, visible, true)
            ViewStateHelper.setEnabledWithFade(binding.tvDirectLiveFragment, visible, true)
            ViewStateHelper.setEnabledWithFade(binding.tvIsSoundAtThisMoment, visible, true)
            ViewStateHelper.setEnabledWithFade(binding.rvRootLiveComponents, visible, true)
        }
    }

    /**
     * A drag or tap scrolls smoothly. Otherwise the list jumps so the target is centred, using a
     * visible item's width as the width of every item.
     */
    fun scrollToStation(position: Int, isUserDragging: Boolean) {
        scrollPosition = position
        if (isUserDragging) {
            binding?.rvRadioLiveStation?.smoothScrollToPosition(position)
        } else {
            binding?.rvRadioLiveStation?.apply {
                (layoutManager as? CenterLayoutManager)?.let { layoutManager ->
                    val previusStationPosition =
                            max(1, layoutManager.findFirstVisibleItemPosition())
                    if (previusStationPosition != RecyclerView.NO_POSITION) {
                        layoutManager.findViewByPosition(previusStationPosition)?.let {
                            // Offset = list width / 2 - item width / 2; e.g. width 1080 and item
                            // 300 give 390, which puts the target in the middle.
                            layoutManager.scrollToPositionWithOffset(position,
                                width / 2 - it.width / 2)
                        }
                    }
                }
            }
        }
    }

    override fun onStationClick(position: Int) {
        // A tap is treated like a user drag, so the list scrolls smoothly to the station.
        scrollToStation(position, true)
    }

    /**
     * Maps the component type to the key saved with the selection; "playlistlos40" is saved as
     * "playlist", and "audio" or any unknown type saves nothing.
     */
    override fun onItemClick(item: AudioListItem, type: String) {
        when (type) {
            "playlist" -> {
                getViewModel().savePlayerSelection(item, "playlist")
            }
            "playlistduallos40" -> {
                getViewModel().savePlayerSelection(item, "playlistduallos40")
            }
            "playlistlos40" -> {
                getViewModel().savePlayerSelection(item, "playlist")
            }
            "playlistdual" -> {
                getViewModel().savePlayerSelection(item, "playlistdual")
            }
            "noticias" -> {
                getViewModel().savePlayerSelection(item, "noticias")
            }
            "eventos" -> {
                getViewModel().savePlayerSelection(item, "eventos")
            }
            "video" -> {
                getViewModel().savePlayerSelection(item, "video")
            }
            "audio" -> {
                // Audio items are not handled here
            }
        }
    }


    override fun onSpecialClick(item: AudioListItem.ItemsVideoViewEntity?) {
        val viewModel = getViewModel()
        // The selected station name is persisted before the session state, now holding the video
        // item, is re-emitted as a transition.
        viewModel.getSharedPreferences.setSelectedStation(viewModel.getLiveState().selectedStation.stationName)
        viewModel.sessionStateLazy.value.item = item
        viewModel.transitions.value = viewModel.sessionStateLazy.value
    }

    override fun openDestination(
            title: String?,
            firebaseDestination: String,
            podcastItem: AudioListItem.ItemsPodcastViewEntity?
    ) {
        val viewModel = getViewModel()
        viewModel.getSharedPreferences.setSelectedStation(viewModel.getLiveState().selectedStation.stationName)
        // The player state gets the podcast item and the title "playlistpodcast", which
        // onTransitionReceived maps to the podcast detail screen when it is delivered as
        // LiveContent.
        viewModel.getPlayerState().item = podcastItem
        viewModel.getPlayerState().title = "playlistpodcast"
        viewModel.transitions.value = viewModel.getPlayerState()
    }

    override fun onCarouselItemClick(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity?) {
        val viewModel = getViewModel()
        // Persists the station and retitles the player with the live label and the component's
        // header; it does not navigate.
        viewModel.getSharedPreferences.setSelectedStation(viewModel.getLiveState().selectedStation.stationName)
        viewModel.player.updateTitleRes(R.string.tab_menu_live, component.headerTitle)
    }

    override fun onPlayRequested(view: LivePlayerView) {
        getViewModel().playStation()
        // Play sets signal state 2 and pause sets 1, through the same view-model call.
        getViewModel().setSignalStates(2)
    }

    override fun onPauseRequested(view: LivePlayerView) {
        getViewModel().player.pause()
        // Clears the companion-level flag so other readers see that playback has stopped.
        LiveViewModel.playbackStarted = false
        getViewModel().setSignalStates(1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts leave each reference null when the context does not implement that interface.
        this.listener = context as? Listener
        initListener = context as? PlaybackControls
        secondaryListener = context as? QueueControls
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
        initListener = null
        secondaryListener = null
    }

    /**
     * The base fragment reaches the view model only through this override.
     */
    override fun getViewModel(): LiveViewModel = liveViewModel

    companion object {

        /**
         * Station count for which the delayed selection in onStateRestored is skipped.
         */
        private const val DELAYED_SELECTION_NUMBER = 2
        /**
         * Zero delay, so the posted runnable only waits for the message queue.
         */
        private const val DELAY_SELECTION_TIME = 0L
    }
}
