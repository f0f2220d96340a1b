/*
 * Runs a video player screen: it plays a video entry, can run an IMA pre-roll ad before the
 * content, reports playback to Youbora analytics, and offers a contextual menu for favourites,
 * listening and sharing. The host activity supplies a VideoPlayerViewEntry. In onViewObserved,
 * that entry either attaches the player views through VideoPlayerViewModel or starts loading video
 * info from a session token. PlayerItem states arrive in onStateRestored and PlayerEvent
 * transitions in onTransitionReceived. A PreRoll state requests ads, the loader passes an
 * AdsManager to onAdsManagerLoaded, and onAdEvent pauses the content and disables the controls
 * until the ads finish or fail, when startPlayback resumes the content. Fullscreen swaps saved
 * layout sizes, either on rotation or through toggleFullscreen.
 */
package com.nordetor.radio.presentation.views.players.video

import org.koin.androidx.viewmodel.ext.android.getViewModel
import adapters.AdsAdapter
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.nordetor.radio.databinding.VideoPlayerFragmentBinding
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialog.ContextualPlaylistDialogListener
import com.prisaradio.replicapp.loscuarenta.R
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.favourites.FavouritesManager
import app.currentprogram.ContextualDialogViewEntity
import app.ads.shareImage
import app.ads.showToast
import flags.AdFlags
import io.didomi.sdk.Didomi
import app.items.AudioListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.clicks.QuaveRexDialog
import app.video.model.Video as VideoEntity
import app.feed.model.MusicEntity
import app.media2.MediaItem
import app.player.MediaPlayerAdapter
import app.player.MediaPlayerImpl
import com.nordetor.radio.presentation.typeslivescomponents.playlist.dialogs.ContextualPlaylistDialogViewEntry
import org.koin.android.ext.android.get
import org.koin.ext.getFullName
import welralor.ClickHandler
import analytics.Options
import analytics.YouboraAnalytics
import app.timer.Log2
import java.util.Locale
import java.util.concurrent.TimeUnit

class VideoPlayerFragment : BaseFragment<PlayerItem, PlayerEvent, VideoPlayerFragmentBinding>(),
    View.OnTouchListener,
    SeekBar.OnSeekBarChangeListener,
    ContextualPlaylistDialogListener,
    AdsLoader.AdsLoadedListener,
    AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener {

    /**
     * Implemented by the host activity; onAttach keeps it as host, and onViewObserved reads its
     * entry to decide what to play.
     */
    interface ViewEntryProvider {
        fun getViewEntry(): VideoPlayerViewEntry?
    }

    /**
     * Sizes of videoView (savedWidth/savedHeight) and of the frVideo container (savedContainer*)
     * captured on entering fullscreen and restored on leaving it. They start at 0, so leaving
     * fullscreen before ever entering it would set both views to 0 width and height.
     */
    private var savedHeight = 0
    private var savedWidth = 0
    private var savedContainerHeight = 0
    private var savedContainerWidth = 0

    /**
     * Built in onStateRestored for a VideoPlayer state and read by the contextual menu button, so
     * a VideoPlayer state must arrive before that button is clicked.
     */
    private lateinit var menuItems: ArrayList<ContextualDialogViewEntity>
    /**
     * Set in onViewObserved. The menu button does nothing while this is null, and it casts any
     * non-video item to ItemsAudioViewEntity.
     */
    private var currentItem: AudioListItem? = null
    private var adsLoader: AdsLoader? = null
    /**
     * Assigned only in onAdsManagerLoaded. Any code that can run before an ad has loaded must
     * either check isInitialized (as onDestroy does) or be gated by isContentPaused.
     */
    private lateinit var mAdsManager: AdsManager
    private var host: ViewEntryProvider? = null
    private var youboraPlugin: MediaPlayerAdapter<*>? = null
    /**
     * The MediaPlayer taken from the bound video view. It feeds the Youbora MediaPlayerImpl
     * adapter and the playhead value in reportPlaybackEvent.
     */
    private var videoView: MediaPlayer? = null

    /**
     * Unsynchronised lazy, so this must only be read on the main thread. getViewModel() below
     * returns this same instance to the base class.
     */
    val viewModel: VideoPlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = VideoPlayerViewModel::class) as VideoPlayerViewModel
    }

    override fun getViewModel(): BaseViewModel<PlayerItem, PlayerEvent> = viewModel

    private val mSdkFactory: ImaSdkFactory by lazy { ImaSdkFactory.getInstance() }

    private val favouritesManager: FavouritesManager by lazy(LazyThreadSafetyMode.NONE) {
        get<FavouritesManager>()
    }

    private val youboraHelper = Options()

    private var imageShare = ""
    private var textShare = ""

    /**
     * Filled only for Audio entries. The "listen" action converts it into the MusicEntity queue.
     */
    private var playlist: List<AudioListItem> = listOf()

    /**
     * isContentPaused is true between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED.
     * isAdPlaying runs from the LOADED event until all ads complete or an ad error occurs, and
     * keeps the controls disabled in onStateRestored during that time.
     */
    private var isContentPaused = false
    private var isAdPlaying = false

    private var fullScreen = false

    /**
     * Called when ads finish, resume the content or fail. Inside with(viewModel), videoView and
     * getPlaybackState resolve on the view model, so this starts the view model's player view and
     * flips its play/pause button state before re-enabling the controls.
     */
    fun startPlayback() {
        with(viewModel) {
            videoView?.start()
            getPlaybackState().apply {
                showPlayButton = View.GONE
                showPauseButton = View.VISIBLE
            }
            setControlsEnabled(true)
        }
    }

    /**
     * Flips between fullscreen and normal size using the fullScreen flag. Entering saves the
     * current sizes of videoView and frVideo but only enlarges the frVideo container; leaving
     * restores both saved sizes. The window fullscreen flag, the touch listener that shows the
     * media controller and the contextual menu's visibility are switched together with the layout.
     */
    private fun toggleFullscreen() {
        (binding ?: return).apply {
            if (fullScreen) {
                // Como salgo de full screen...
                val videoViewParams =
                    videoView.layoutParams as ConstraintLayout.LayoutParams
                // Cambio los parametros del video view...
                videoViewParams.apply {
                    width = savedWidth
                    height = savedHeight
                }
                videoView.layoutParams = videoViewParams
                // Cambio los parametros del contenedor...
                val constraintParams = frVideo.layoutParams as ConstraintLayout.LayoutParams
                constraintParams.apply {
                    width = savedContainerWidth
                    height = savedContainerHeight
                }
                frVideo.layoutParams = constraintParams
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Limpio el onTouch
                frVideo.setOnTouchListener(null)
                fullScreen = false
                ivContextualMenu.visibility = View.VISIBLE
            } else {
                // Como entro a full screen...
                val videoViewParams = videoView.layoutParams as ConstraintLayout.LayoutParams
                savedWidth = videoViewParams.width
                savedHeight = videoViewParams.height
                // Cambio los parametros de visualizacion de la vista
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                // Mantengo los parametros originales
                val constraintParams = frVideo.layoutParams as ConstraintLayout.LayoutParams
                savedContainerWidth = constraintParams.width
                savedContainerHeight = constraintParams.height

                // Ahora si cambio los parametros...
                constraintParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                frVideo.layoutParams = constraintParams
                // Seteo el touch listener para mostrar los controles del video...
                frVideo.setOnTouchListener(this@VideoPlayerFragment)
                fullScreen = true

                ivContextualMenu.visibility = View.GONE
            }
        }
    }

    /**
     * Drives content playback around an ad. LOADED starts the manager and the ad timers. The
     * content pause and resume requests stop and restart the video and its controls.
     * ALL_ADS_COMPLETED tears the manager down and starts the content. Other event types are
     * ignored.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                mAdsManager.start()

                youboraPlugin?.plugin?.adsAdapter?.let { adapter ->
                    val params = HashMap<String, String>()
                    // The cast assumes the Youbora AdsAdapter uses AdFlags. The isAdInitiated flag
                    // lets the init, join and total timers start only once, even if LOADED fires
                    // again.
                    val flags = adapter.flags as AdFlags
                    // Arranca los cronómetros solo la primera vez
                    if (!flags.isAdInitiated) {
                        flags.isAdInitiated = true
                        val timers = adapter.timers
                        timers.adInit.start()
                        timers.join.start()
                        timers.total.start()
                    }
                    for (listener in adapter.eventListeners) {
                        if (listener is AdsAdapter.AdsEventListener) {
                            listener.onAdInit(params)
                        }
                    }
                }

                viewModel.analyticsManager.trackProgram("inicio_publicidad", "")

                isAdPlaying = true
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // mAdsManager is lateinit. This flag is only set by an event from the manager, so
                // onPause and onResume check it before touching the manager to avoid
                // reading it before onAdsManagerLoaded.
                isContentPaused = true
                with(viewModel) {
                    videoView?.pause()
                    getPlaybackState().apply {
                        showPlayButton = View.VISIBLE
                        showPauseButton = View.GONE
                    }
                    youboraPlugin?.plugin?.adsAdapter?.firePause()
                    setControlsEnabled(false)
                }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                isContentPaused = false
                startPlayback()
                youboraPlugin?.plugin?.adsAdapter?.fireResume()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                isAdPlaying = false

                youboraPlugin?.plugin?.adsAdapter?.fireAllAdsCompleted()

                // The listeners are removed before destroy so that no further events reach this
                // fragment from the destroyed manager.
                mAdsManager.removeAdEventListener(this)
                mAdsManager.removeAdErrorListener(this)
                mAdsManager.destroy()

                viewModel.analyticsManager.trackProgram("fin_publicidad", "")

                startPlayback()
            }
            AdEvent.AdEventType.CLICKED -> {
                youboraPlugin?.plugin?.adsAdapter?.firePause()
                youboraPlugin?.plugin?.adsAdapter?.let { adapter ->
                    val params = HashMap<String, String>()
                    for (listener in adapter.eventListeners) {
                        if (listener is AdsAdapter.AdsEventListener) {
                            listener.onAdClick(params)
                        }
                    }
                }
            }
            AdEvent.AdEventType.RESUMED -> {
                youboraPlugin?.plugin?.adsAdapter?.fireResume()
            }
            else -> return
        }
    }

    /**
     * Reached only after requestAds succeeds from a PreRoll state. The manager must be stored
     * before init(), because the events that init triggers are handled through mAdsManager in
     * onAdEvent. Its AdsAdapter is then handed to the Youbora plugin, if one exists, so that ad
     * timing is reported.
     */
    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        mAdsManager = adsManagerLoadedEvent.adsManager
        mAdsManager.apply {
            addAdErrorListener(this@VideoPlayerFragment)
            addAdEventListener(this@VideoPlayerFragment)
            init()
        }
        youboraPlugin?.plugin?.adsAdapter = AdsAdapter(mAdsManager)
    }

    /**
     * On rotation, the fullScreen flag is forced to the opposite of the wanted state so that
     * toggleFullscreen always moves toward it. Landscape sets fullScreen to false and then toggles
     * into fullscreen; portrait sets it to true and then toggles out. After that, videoView itself
     * is sized to MATCH_PARENT or back to the saved size, and the controller is shown only in
     * fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding ?: return).videoView.apply {
            val videoViewParams = layoutParams as ConstraintLayout.LayoutParams
            // Me fijo si al girar la orientación, estoy en fullscreen o no...
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fullScreen = false
                toggleFullscreen()
                // Captures the video size only if none has been saved yet, so that a second
                // landscape change does not overwrite the saved portrait size with MATCH_PARENT.
                if (savedHeight == 0) {
                    savedWidth = videoViewParams.width
                    savedHeight = videoViewParams.height
                }
                videoViewParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                fullScreen = true
                toggleFullscreen()
                videoViewParams.width = savedWidth
                videoViewParams.height = savedHeight
            }

            with(viewModel) {
                videoView?.setControllerVisibility(fullScreen)
            }

            layoutParams = videoViewParams
        }
    }

    /**
     * Releases the Youbora session, then detaches this fragment from the ads loader and from the
     * ads manager, if one was ever assigned.
     */
    override fun onDestroy() {
        super.onDestroy()

        youboraPlugin?.onDestroyed(mutableMapOf())

        adsLoader?.run {
            removeAdsLoadedListener(this@VideoPlayerFragment)
            removeAdErrorListener(this@VideoPlayerFragment)
        }

        // Only once the manager has been assigned.
        if (::mAdsManager.isInitialized) {
            mAdsManager.removeAdEventListener(this)
            mAdsManager.removeAdErrorListener(this)
            mAdsManager.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        youboraPlugin?.onPaused(mutableMapOf())
        // Pauses the ad only while the manager holds the content paused, which implies the manager
        // exists. Otherwise the ad manager is not touched.
        if (isContentPaused) mAdsManager.pause()
    }

    /**
     * Only user drags seek. Progress set in code, such as progress.progress = position in
     * onStateRestored, arrives with fromUser false and so does not seek back into the player.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            viewModel.videoView?.seekTo(progress)
        }
    }

    override fun onResume() {
        super.onResume()
        settings.trackPageView("Player")

        // Mirrors onPause: the ad is resumed only if it was the ad that held the content paused.
        if (isContentPaused) mAdsManager.resume()

        youboraPlugin?.isTracking = false
    }

    /**
     * Seeks at both the start and the end of a drag, in addition to the per-change seeks in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        youboraPlugin?.isTracking = true
        seekBar?.apply {
            viewModel.videoView?.seekTo(progress)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.apply {
            viewModel.videoView?.seekTo(progress)
        }
    }

    /**
     * Shows the view model's media controller on each touch of the fullscreen container. Returning
     * false leaves the event unconsumed.
     */
    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        val videoView = viewModel.videoView
        videoView?.mediaController?.show()
        return false
    }

    /**
     * Handles a choice from the contextual dialog, which is dismissed first. The "fav" choice
     * shows a toast picked from the favourite status reported by favouritesManager. The "listen"
     * choice applies only to audio items: the stored playlist becomes a MusicEntity queue, and the
     * activity finishes afterwards. Other option types, and a null option, do nothing here.
     */
    override fun onPlaylistItemAction(
        option: ContextualDialogViewEntity?,
        item: AudioListItem,
        dialog: ContextualPlaylistDialog,
        shouldDismiss: Boolean
    ) {
        dialog.dismiss()

        when (option?.type) {
            "fav" -> {
                val message =
                    if (favouritesManager.isFavourite(item)) R.string.alert_added_to_fav
                    else R.string.alert_removed_from_fav

                showToast(resources.getString(message))
            }
            "listen" -> {
                (item as? AudioListItem.ItemsAudioViewEntity ?: return).apply {
                    // Only audio and playlist items enter the queue; any other item type is
                    // skipped by continue. Audio items pass an empty third argument, while
                    // playlist items pass idPlaylistSpotify.
                    val musicItems = ArrayList<MusicEntity>()
                    for (listItem in playlist) {
                        val music = when (listItem) {
                            is AudioListItem.ItemsAudioViewEntity -> MusicEntity(
                                listItem.urlAudio,
                                listItem.idSpotify,
                                "",
                                listItem.idAppleMusic,
                                listItem.titleItem,
                                listItem.subtitle,
                                listItem.urlImg,
                                uid = listItem.uId
                            )
                            is AudioListItem.ItemsPlaylistViewEntity -> MusicEntity(
                                listItem.urlAudio,
                                listItem.idSpotify,
                                listItem.idPlaylistSpotify,
                                listItem.idAppleMusic,
                                listItem.titleItem,
                                listItem.subtitle,
                                listItem.urlImg,
                                uid = listItem.uId
                            )
                            else -> continue
                        }
                        musicItems.add(music)
                    }

                    // The comparison uses Locale.ROOT, so "PM" and "pm" both match regardless of
                    // the device language. Any other destination skips playback, but the activity
                    // is still finished below.
                    if (firebaseDestination.lowercase(Locale.ROOT) == "pm") {
                        val current = MusicEntity(
                            urlAudio,
                            idSpotify,
                            "",
                            idAppleMusic,
                            titleItem,
                            subtitle,
                            urlImg,
                            uid = uId
                        )
                        val player = viewModel.player
                        player.currentItem = this
                        player.setItems(playlist)
                        // A logged-in user starts the queue at once. Otherwise the Idle transition
                        // is posted, which onTransitionReceived answers with a QuaveRexDialog.
                        if (viewModel.getSharedPreferences.isLogged()) {
                            player.playEntry(MediaItem.Music(current, musicItems, 0, ""))
                        } else {
                            viewModel.transitions.setValue(PlayerEvent.Idle)
                        }
                    }
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Wires the controls to the view model. The ads loader listeners are attached here only if
     * adsLoader already exists; it is created in onViewObserved, and if creation failed it stays
     * null and no listener is attached.
     */
    override fun onViewInitialized() {
        binding?.apply {
            ivReverse.setOnClickListener(ClickHandler(this@VideoPlayerFragment, 3))
            progress.setOnSeekBarChangeListener(this@VideoPlayerFragment)
            ivAdvance.setOnClickListener { viewModel.forward() }
            ivPause.setOnClickListener { viewModel.togglePlayPause() }
            ivPlay.setOnClickListener { viewModel.togglePlayPause() }
            ivContextualMenu.setOnClickListener {
                // A video item opens the dialog as ItemVideo with type "video". Any other item is
                // cast to ItemsAudioViewEntity and opened as a song.
                currentItem?.let {
                    ContextualPlaylistDialog(
                        if (it is AudioListItem.ItemsVideoViewEntity) ContextualPlaylistDialogViewEntry.ItemVideo(it, menuItems, "video")
                        else ContextualPlaylistDialogViewEntry.Item(it as AudioListItem.ItemsAudioViewEntity, menuItems, "song")
                    )
                        .show(childFragmentManager, "")
                }
            }
        }

        adsLoader?.run {
            addAdErrorListener(this@VideoPlayerFragment)
            addAdsLoadedListener(this@VideoPlayerFragment)
        }
    }

    /**
     * Takes the MediaPlayer from the bound view, builds the IMA ads loader, then reads the host's
     * entry. Video2 with a non-empty id loads by session token. Video2 with an empty id attaches
     * the entry's own video. Audio attaches its video and keeps its item list as the playlist.
     */
    override fun onViewObserved() {
        binding?.let { videoView = it.videoView.mediaPlayer }

        binding?.apply {
            val settings = mSdkFactory.createImaSdkSettings()
            val adDisplayContainer =
                mSdkFactory.createAdDisplayContainer().apply { setAdContainer(frVideo) }
            // runCatching turns a failure in createAdsLoader into a null loader. Pre-roll requests
            // and ad listeners are then skipped, because both calls use adsLoader?.
            this@VideoPlayerFragment.adsLoader = runCatching {
                mSdkFactory.createAdsLoader(activity?.applicationContext, settings, adDisplayContainer)
            }
                .getOrNull()
        }

        host?.getViewEntry()?.let { entry ->
            binding?.apply {
                // This is the binding's video view, not the fragment's MediaPlayer field, because
                // binding is the innermost receiver here.
                val video = videoView

                when (entry) {
                    is VideoPlayerViewEntry.Video2 -> {
                        val sessionToken = entry.id
                        // A non-empty id is treated as a session token. The view model's audio
                        // player is paused, and loadVideoInfo runs in a coroutine whose job is
                        // kept in loadJob.
                        if (sessionToken.isNotEmpty()) {
                            this@VideoPlayerFragment.viewModel.run {
                                videoView = video
                                getPlaybackState().isLogged = getSharedPreferences.isLogged()
                                player.pause()
                            }
                            this@VideoPlayerFragment.viewModel.run {
                                this.sessionToken = sessionToken
                                loadJob = launch { loadVideoInfo() }
                            }
                        } else {
                            entry.video.apply {
                                val videoEntity = VideoEntity(
                                    urlVideo,
                                    titleItem,
                                    subtitle,
                                    typeVideo,
                                    "video",
                                    idNordetor,
                                    tagRadioStationName,
                                    tagSectionName,
                                    // Identificador tomado del noveno segmento de la URL
                                    if (urlVideo.split("/").size > 8) urlVideo.split("/")[8].split(
                                        "_"
                                    )[0] else ""
                                )

                                this@VideoPlayerFragment.viewModel.attachViews(video, videoEntity, youtubeWebView)

                                currentItem = this
                            }
                        }
                    }
                    is VideoPlayerViewEntry.Audio -> {
                        val audio = entry.audio
                        this@VideoPlayerFragment.viewModel.attachViews(
                            video,
                            VideoEntity(
                                audio.urlVideo,
                                audio.titleItem,
                                audio.titlePrincipal,
                                audio.typeVideo,
                                "song",
                                audio.idNordetor
                            ),
                            youtubeWebView
                        )

                        currentItem = audio
                        playlist = entry.items
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * A VideoPlayer state rebuilds the menu and the player UI. A PreRoll state with a non-empty
     * preRollUrl requests ads for that tag, which leads to onAdsManagerLoaded.
     */
    override fun onStateRestored(state: PlayerItem) {
        state.apply {
            when (this) {
                is PlayerItem.VideoPlayer -> {
                    val isFavourite =
                        isLogged
                    val isMusic = typeItem == "song"

                    // Share is always present, fav needs isLogged, and listen needs typeItem
                    // "song". Example: a logged-in user on a song gets fav, listen and share; a
                    // logged-out user on a video gets only share.
                    menuItems = with(arrayListOf<ContextualDialogViewEntity>()) {
                        if (isFavourite) {
                            add(
                                ContextualDialogViewEntity(
                                    R.drawable.ic_addfav,
                                    getString(R.string.title_fav_unselected),
                                    "fav"
                                )
                            )
                        }

                        if (isMusic) {
                            add(
                                ContextualDialogViewEntity(
                                    R.drawable.ic_musica,
                                    getString(R.string.title_listen_unselected),
                                    "listen"
                                )
                            )
                        }

                        add(
                            ContextualDialogViewEntity(
                                R.drawable.ic_compartir,
                                getString(R.string.title_share),
                                "share"
                            )
                        )

                        this
                    }

                    binding?.apply {
                        tvTitle.text = title
                        tvSubtitleVideo.text = subtitle
                        if (!showYoutube) {
                            // Controls are enabled only once the player is prepared and no ad is
                            // playing. The seek bar uses duration as its maximum and position as
                            // its value, in the same units.
                            setControlsEnabled(isPlayerPrepared && !isAdPlaying)
                            youtubeWebView.visibility = View.GONE
                            videoView.visibility = View.VISIBLE
                            ivPause.visibility = showPauseButton
                            ivPlay.visibility = showPlayButton
                            ivReverse.visibility = showReverseButton
                            ivAdvance.visibility = showAdvanceButton
                            progress.visibility = View.VISIBLE
                            progress.max = duration
                            progress.progress = position
                            tvPlayerPosition.visibility = View.VISIBLE
                            tvPlayerDuration.visibility = View.VISIBLE
                            tvPlayerDuration.text = durationText
                            tvPlayerPosition.text = postionText
                            ivFullScreen.visibility = View.GONE
                        } else {
                            // In YouTube mode the web view is the only visible part. All native
                            // player controls, texts and the ad container are hidden.
                            youtubeWebView.visibility = View.VISIBLE
                            tvTitle.visibility = View.GONE
                            tvSubtitleVideo.visibility = View.GONE
                            clContent.visibility = View.GONE
                            ivContextualMenu.visibility = View.GONE
                            frVideo.visibility = View.GONE
                            videoView.visibility = View.GONE
                            ivPlay.visibility = View.GONE
                            ivPause.visibility = View.GONE
                            ivReverse.visibility = View.GONE
                            progress.visibility = View.GONE
                            tvPlayerPosition.visibility = View.GONE
                            tvPlayerDuration.visibility = View.GONE
                            ivAdvance.visibility = View.GONE
                            ivFullScreen.visibility = View.GONE
                        }
                    }
                }
                is PlayerItem.PreRoll -> if (preRollUrl != "") {
                    val url = preRollUrl
                    val request = mSdkFactory.createAdsRequest().apply { adTagUrl = url }
                    adsLoader?.requestAds(request)
                }
            }
        }
    }

    /**
     * Idle opens a QuaveRexDialog. Pause is reported only when the view model's channel name
     * equals "España", ignoring case. Play additionally needs the Didomi consent status for
     * "c:youbora" to be true; a null status counts as no consent. Stop is always reported.
     */
    override fun onTransitionReceived(transition: PlayerEvent) {
        when (val event = transition) {
            is PlayerEvent.Idle -> QuaveRexDialog(
                viewModel::class.getFullName(),
                "PLAY",
                "LISTAAPP"
            ).show(childFragmentManager, "")
            is PlayerEvent.Pause -> {
                if (viewModel.getChannelName().isNotEmpty()) {
                    if (viewModel.getChannelName()
                            .equals("España", true)
                    ) {
                        reportPlaybackEvent(event)
                    }
                }
            }
            is PlayerEvent.Play -> {
                if (viewModel.getChannelName().isNotEmpty()) {
                    if (viewModel.getChannelName()
                            .equals("España", true)
                    ) {
                        val consentUserDidomi =
                            Didomi.getInstance().getUserConsentStatusForVendorAndRequiredPurposes("c:youbora")
                        if (consentUserDidomi == true) reportPlaybackEvent(event)
                    }
                }
            }
            is PlayerEvent.Stop -> reportPlaybackEvent(event)
        }
    }

    /**
     * Manages the Youbora session. On Play, if startTrackingPending is false the existing adapter
     * is resumed; otherwise a new MediaPlayerImpl adapter and a new YouboraAnalytics instance are
     * built and stored in viewModel.adController. Stop destroys the adapter's session and sets
     * startTrackingPending, so the next Play builds a fresh session.
     */
    private fun reportPlaybackEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Play -> {
                val mediaPlayer = videoView
                if (!viewModel.startTrackingPending) {
                    viewModel.startTrackingPending = false
                    // Requiere que el plugin del view model ya esté inicializado
                    viewModel.adController
                    youboraPlugin?.fireResume()
                } else {
                    youboraPlugin = MediaPlayerImpl(mediaPlayer)
                    Log2.level = Log2.LogLevel.VERBOSE
                    youboraHelper.apply {
                        appName = "ACCOUNT_CODE"
                        userId = "exampleradio"
                        contentId = event.uid
                        programId = ""
                        contentType = "video"
                        channel = event.tagRadioStationName
                        section = event.tagSectionName
                        appDescription = "App - ExampleRadio - Android"
                    }
                    // Requires the fragment to be attached to a context: both !! assertions throw
                    // if the context or the package info is null.
                    val pInfo = context?.packageManager?.getPackageInfo(context?.packageName!!, 0)
                    youboraHelper.appVersion = pInfo!!.versionName
                    if (mediaPlayer != null) {
                        // The duration in milliseconds is truncated to whole seconds. For example,
                        // 125900 ms becomes 125.0.
                        youboraHelper.playhead =
                            TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.duration.toLong()).toDouble()
                    }
                    val title = event.title
                    youboraHelper.apply {
                        // An empty title is reported with adProvider "TRITON" and no content
                        // title. A non-empty title is reported as the content title with no ad
                        // provider.
                        if (title.isEmpty()) {
                            adProvider = "TRITON"
                            contentTitle = null
                        } else {
                            adProvider = null
                            contentTitle = title
                        }
                        contentSubtitle = ""
                        mediaType = ""
                    }
                    val plugin = YouboraAnalytics(youboraHelper, requireContext())
                    plugin.setAdapter(youboraPlugin)
                    viewModel.adController = plugin
                    viewModel.startTrackingPending = false
                }
            }
            is PlayerEvent.Pause -> youboraPlugin?.onPaused(mutableMapOf())
            is PlayerEvent.Stop -> {
                youboraPlugin?.onDestroyed(mutableMapOf())
                viewModel.startTrackingPending = true
            }
            else -> Unit
        }
    }

    /**
     * Also swaps the play icon to its gray variant while disabled, so the button shows that it is
     * inactive rather than only ignoring taps.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding?.apply {
            ivPause.isEnabled = enabled
            ivPlay.apply {
                isEnabled = enabled
                setImageResource(if (enabled) R.drawable.control_play_black else R.drawable.control_play_gray)
            }
            ivReverse.isEnabled = enabled
            ivAdvance.isEnabled = enabled
            progress.isEnabled = enabled
            ivContextualMenu.isEnabled = enabled
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VideoPlayerFragmentBinding =
        VideoPlayerFragmentBinding::inflate

    override fun onMenuItemSelected(item: AudioListItem) {}

    /**
     * An ad failure clears isAdPlaying and starts the content, so the video still plays when the
     * pre-roll cannot.
     */
    override fun onAdError(adsErrorEvent: AdErrorEvent) {
        isAdPlaying = false
        startPlayback()
    }

    /**
     * The text and image are kept in fields because the share happens later, in
     * onPermissionsGranted, after the storage permission request with code 1 is answered.
     */
    override fun onShare(textShare: String, imageShare: String) {
        this.imageShare = imageShare
        this.textShare = textShare
        permissionHelper.requestPermissions(
            1,
            listOf("android.permission.WRITE_EXTERNAL_STORAGE")
        )
    }

    override fun onPermissionsGranted(requestCode: Int) {
        when (requestCode) {
            // Only request code 1, the code used by onShare, triggers the share. It runs in a
            // coroutine with the values that onShare stored.
            1 -> GlobalScope.launch {
                context?.let { shareImage(it, imageShare, textShare) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is safe: if the activity does not implement ViewEntryProvider, host is null and
        // onViewObserved attaches nothing.
        host = context as? ViewEntryProvider
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
