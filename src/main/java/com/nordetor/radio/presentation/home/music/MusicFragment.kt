/*
 * Shows the music tab as a RecyclerView of feed components and turns taps on them into navigation.
 * Taps arrive through HomeFeedAdapter.ItemListener and are written into the view model's reused
 * contentState or emptyState objects, which are then posted to its transitions.
 * onTransitionReceived picks a destination from the posted state's type and title. onStateRestored
 * fills the adapter from the restored component list and adds a banner entry. The host context is
 * held as PlaybackControls and QueueControls only between onAttach and onDetach.
 */
package com.nordetor.radio.presentation.home.music

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import org.koin.ext.getFullName
import com.nordetor.radio.databinding.MusicFragmentBinding
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.click.HomeFeedAdapter
import app.dialogs.LinkDialogFragment
import app.favourites.BaseFragment
import app.home2.PlaybackControls
import app.home2.QueueControls
import app.imageloader.ImageUtils
import app.inject.ActionToDetailPodcast
import app.inject.ActionToTypeEventDetail
import app.inject.ActionToTypeNewsDetail
import app.inject.ActionToTypePlaylist
import app.inject.ActionToVideoPlayer
import app.inject.ComponentServiceProvider
import app.items.AudioListItem
import app.items.ComponentEntity
import app.favourites.BaseViewModel

@Suppress("TooManyFunctions")
class MusicFragment : BaseFragment<MusicState, MusicState2, MusicFragmentBinding>(), HomeFeedAdapter.ItemListener {

    private var listener: PlaybackControls? = null
    private var secondaryListener: QueueControls? = null
    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE does no locking, so the
     * first access must not race across threads.
     */
    val viewModel: MusicViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = MusicViewModel::class) as MusicViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement an interface, that field stays null and the ?. calls on
        // it do nothing.
        listener = context as? PlaybackControls
        secondaryListener = context as? QueueControls
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        secondaryListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settings.section = "Musica"
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MusicFragmentBinding {
        return MusicFragmentBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings.section = "Musica"
        listener?.onPause2()
        secondaryListener?.onSeek()
    }

    override fun onViewObserved() {
        // Runs only when the binding and its RecyclerView exist. Each call makes a new
        // HomeFeedAdapter, keyed by the view model's full class name, with this fragment as its
        // listener so that row taps reach onItemSelected and the other callbacks.
        binding?.rvRootMusicComponents?.let { recyclerView ->
            val injector = lazy(LazyThreadSafetyMode.NONE) {
                ComponentServiceProvider(this)
            }

            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = HomeFeedAdapter(viewModel::class.getFullName(), requireContext(), injector.value()).apply {
                listener = this@MusicFragment
            }
        }
    }

    /**
     * The type string picks the route. "video" is handled only for an ItemsVideoViewEntity and
     * goes through emptyState. The six listed types go through contentState with the type as its
     * title. Any other type is ignored.
     */
    override fun onItemSelected(item: AudioListItem, type: String) {
        when (type) {
            "video" -> {
                if(item is AudioListItem.ItemsVideoViewEntity) {
                    // Records the current screen name as the analytics origin before the
                    // destination screen opens.
                    viewModel.getSharedPreferences.setOriginAnalytics(viewModel.analyticsManager.screenName)
                    viewModel.emptyState.item = item
                    viewModel.transitions.postValue(viewModel.emptyState)
                }
            }
            "noticias",
            "playlist",
            "playlistlos40",
            "playlistdual",
            "playlistduallos40",
            "eventos" -> {
                viewModel.getSharedPreferences.setOriginAnalytics(viewModel.analyticsManager.screenName)
                viewModel.contentState.item = item
                viewModel.contentState.title = type
                viewModel.transitions.postValue(viewModel.contentState)
            }
        }
    }
    /**
     * Uses the fixed title "playlistpodcast", which onTransitionReceived maps to the podcast
     * detail screen.
     */
    override fun onPodcastSelected(
        title: String,
        firebaseDestination: String,
        podcast: AudioListItem.ItemsPodcastViewEntity
    ) {
        viewModel.getSharedPreferences.setOriginAnalytics(viewModel.analyticsManager.screenName)
        viewModel.contentState.item = podcast
        viewModel.contentState.title = "playlistpodcast"
        viewModel.transitions.postValue(viewModel.contentState)

    }
    /**
     * Updates only the player's title, using the music tab string and the component header; no
     * navigation follows.
     */
    override fun onComponentSelected(component: ComponentEntity.AudioEntity2, item: AudioListItem.ItemsAudioViewEntity) {
        viewModel.getSharedPreferences.setOriginAnalytics(viewModel.analyticsManager.screenName)
        viewModel.player.updateTitleRes(R.string.tab_menu_music, component.headerTitle)
    }
    /**
     * Same handling as onComponentSelected, for playlist components.
     */
    override fun onLiveItemSelected(component: ComponentEntity.PlaylistEntity, item: AudioListItem.ItemsPlaylistViewEntity) {
        viewModel.getSharedPreferences.setOriginAnalytics(viewModel.analyticsManager.screenName)
        viewModel.player.updateTitleRes(R.string.tab_menu_music, component.headerTitle)
    }

    override fun onStateRestored(state: MusicState) {
        when (state) {
            is MusicState.Init -> {
                val list = state.listComponents


                // The banner is appended to a non-empty list. contains compares by equals, so an
                // equal banner already in the list is not added again, and an empty list stays
                // empty.
                var itemBanner = ComponentEntity.LegallistEntity(
                    order = 0,
                    listItems = listOf(AudioListItem.ItemsLosCuarentaViewEntity("", "", ""))
                )
                val adapter = binding?.rvRootMusicComponents?.adapter
                if(adapter is HomeFeedAdapter) {
                    if (list.isNotEmpty() && list.contains(itemBanner) == false) {
                        list.add(itemBanner)
                    }
                    // The adapter receives the state's own list object with the banner included,
                    // and every row is redrawn.
                    adapter.items = list
                    adapter.notifyDataSetChanged()

                }
            }
        }
    }

    /**
     * Maps each MusicState2 to one action. Content opens a detail screen chosen by title, failure
     * opens the video player when the item has a video URL, loading toggles the spinner, and idle
     * shows the link dialog with an empty tag.
     */
    override fun onTransitionReceived(transition: MusicState2) {
        when (transition) {
            is MusicState2.MusicContent -> {
                transition.item?.let {item ->
                    var navDirections: NavDirections? = null

                    when (transition.title) {
                        "noticias" -> {
                            // A title whose item has the wrong type returns without navigating,
                            // and so does an unknown title; "playlist" and "playlistlos40" accept
                            // any item.
                            if (item is AudioListItem.ItemsNewsViewEntity) {
                                val entry =  TypeNewsDetailViewEntry.FirebaseDestination(item.firebaseDestination,"noticias",item.urlWebView)
                                navDirections =
                                    ActionToTypeNewsDetail(entry)
                            } else return
                        }
                        "eventos" -> {
                            if (item is AudioListItem.ItemsEventViewEntity) {
                                val entry =  TypeEventDetailFragmentViewEntry.FirebaseDestination(item.firebaseDestination,"eventos",item.urlWebView)
                                navDirections =
                                    ActionToTypeEventDetail(entry)
                            } else return
                        }
                        "playlist", "playlistlos40" -> {
                            settings.showTitleItem(item)
                            val itemEntry = TypePlaylistViewEntry.ItemEntry(item)
                            navDirections =
                                ActionToTypePlaylist(itemEntry)
                        }
                        "playlistduallos40" -> {
                            if (item is AudioListItem.ItemsLosCuarentaViewEntity) {
                                settings.showTitleItem(item)
                                // Rewrites the item's own firebaseDestination through correctPath,
                                // passing a function that returns "spotify" or "apple" from
                                // getMusicPlatform, so the new path stays on the item object.
                                item.firebaseDestination = item.correctPath(item.firebaseDestination, { getMusicPlatform(this@MusicFragment) })
                                val itemEntry = TypePlaylistViewEntry.ItemEntry(item)
                                navDirections = ActionToTypePlaylist(itemEntry)
                            } else return
                        }
                        "playlistdual" -> {
                            if (item is AudioListItem.ItemsPlaylistViewEntity) {
                                settings.showTitleItem(item)
                                item.firebaseDestination = item.correctPath(item.firebaseDestination, { getMusicPlatform(this@MusicFragment) })
                                val itemEntry = TypePlaylistViewEntry.ItemEntry(item)
                                navDirections = ActionToTypePlaylist(itemEntry)
                            } else return
                        }
                        "playlistpodcast" -> {
                            val entry =  DetailPodcastViewEntry.FirebaseDestination(item,"playlistpodcast")
                            navDirections =
                                ActionToDetailPodcast(entry)
                        }
                        else -> return
                    }
                    navDirections?.let {
                        findNavController().navigate(it)
                    }
                }
            }
            is MusicState2.MusicFailure -> {
                // Nothing happens when there is no item or its urlVideo is empty.
                transition.item?.let { item ->
                    if (item.urlVideo.isNotEmpty()) {
                        val controller = findNavController()
                        val navDirections = ActionToVideoPlayer(VideoPlayerViewEntry.Video2(item,""))
                        controller.navigate(navDirections)
                    }
                }
            }
            is MusicState2.MusicLoading -> {
                showLoading(transition.visible)
            }
            is MusicState2.MusicIdle -> {
                navigator.showDialog(LinkDialogFragment(), "")
            }
        }
    }


    companion object {
        /**
         * Looks only at the first entry of musicPlatforms, so the list must be non-empty or
         * first() throws NoSuchElementException. For example, a first entry named "Spotify" and
         * enabled gives "spotify". The same entry disabled, or any other name such as lower-case
         * "spotify", gives "apple", because equals is case-sensitive here.
         */
        fun getMusicPlatform(fragment: MusicFragment): String {
            val spotifyCheck  = fragment.viewModel.player.musicPlatforms.first()
            if(spotifyCheck.name.equals("Spotify") && spotifyCheck.isEnabled){
                return "spotify"
            } else {
                return "apple"
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume, and reports an impression only while a context is
        // attached.
        binding?.rvRootMusicComponents?.adapter?.notifyDataSetChanged()
        context?.run { settings.trackImpression(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter removes its reference to this fragment as listener once the view
        // is gone; a new adapter is made only in onViewObserved.
        binding?.rvRootMusicComponents?.adapter = null
    }

    override fun getViewModel(): BaseViewModel<MusicState, MusicState2> {
        return viewModel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Deliberately skips the default state saving
    }

    override fun onStart() {
        super.onStart()
        // The section is set to "Musica" in onCreate, onViewCreated and onStart alike, so it is
        // reset at each of these lifecycle steps.
        settings.section = "Musica"
    }

    override fun onViewInitialized() {}

    /**
     * The platform a playlist's path is completed with (MusicPlatformCheck).
     */
    fun checkPlatform(): String = getMusicPlatform(this)
}
