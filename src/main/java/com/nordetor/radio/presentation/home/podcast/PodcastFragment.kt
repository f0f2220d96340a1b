/*
 * Shows the podcasts page as a list and turns list taps into navigation. The fragment puts a
 * HomeAdapter on a RecyclerView, and taps come back through the HomeAdapter.HomeListener
 * callbacks. Those callbacks pass a section string, a title or destination string and an item to
 * PodcastViewModel.navigateTo. The view model publishes that as a PodcastState transition, and
 * onTransitionReceived picks a navigation direction by the section string. Loaded components
 * arrive in onStateRestored as PodcastComponent.Init and replace the adapter's items; if no
 * HomeAdapter is set at that moment, the list is skipped.
 */
package com.nordetor.radio.presentation.home.podcast

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content.HomeAdapter
import app.favourites.BaseViewModel
import app.favourites.BaseFragment
import androidx.navigation.fragment.findNavController
import com.nordetor.radio.presentation.home.podcast.detail.DetailPodcastViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.event.TypeEventDetailFragmentViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailViewEntry
import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistViewEntry
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import app.home2.PlaybackControls
import app.home2.QueueControls
import app.ui.binding.PodcastFragmentBinding
import app.items.AudioListItem
import app.items.ComponentEntity
import app.navigation.podcast.LazyDependency
import app.navigation.podcast.PodcastFragmentToDetailPodcastDirections
import app.navigation.podcast.PodcastFragmentToTypeEventDetailDirections
import app.navigation.podcast.PodcastFragmentToTypeNewsDetailDirections
import app.navigation.podcast.PodcastFragmentToTypePlaylistDirections
import app.navigation.podcast.PodcastFragmentToVideoPlayerDirections
import org.koin.ext.getFullName

class PodcastFragment : BaseFragment<PodcastComponent, PodcastState, PodcastFragmentBinding>(), HomeAdapter.HomeListener {

    /**
     * Resolved once, on first access, through Koin's getViewModel; NONE skips locking, so it
     * should only be read from the main thread.
     */
    val viewModel: PodcastViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = PodcastViewModel::class) as PodcastViewModel
    }
    /**
     * Returns the lazy instance above, so the base class works with the same view model this
     * fragment navigates with.
     */
    override fun getViewModel(): BaseViewModel<PodcastComponent, PodcastState> = viewModel

    /**
     * Returns a function reference; when its Boolean is true, the inflater also adds the view to
     * the container.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PodcastFragmentBinding =
        ViewBindingInflater::inflateBinding

    /**
     * Last title taken from a PodcastContent transition; onItemClick passes it back as the
     * destination string for the playlist sections.
     */
    private var title = ""
    /**
     * Host callbacks: set in onAttach only when the context implements the interface, and null
     * otherwise or after onDetach.
     */
    private var podcastListener: PlaybackControls? = null
    private var homeListener: QueueControls? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same section is set again in onStart and onViewCreated, so it reads "Podcasts" each
        // time this fragment comes back.
        settings.section = "Podcasts"
    }

    override fun onViewInitialized() = Unit

    override fun onViewObserved() {
        // The initializer runs only when value is read, which happens a few lines below, so one
        // player controller is made per observed view.
        val playerController = lazy(LazyThreadSafetyMode.NONE, LazyDependency(this))
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            // The view model's fully qualified class name is the key handed to the adapter.
            val listenerKey = viewModel::class.getFullName()
            val adapter = HomeAdapter(listenerKey, requireContext(), playerController.value)
            // Taps in the adapter come back to this fragment's onShowSelected, onItemClick and
            // onTrack.
            adapter.listener = this
            recyclerView.adapter = adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() = super.onResume().also {
        // Redraws every row on return; the impression is tracked only while the fragment has a
        // context.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        context?.let { settings.trackImpression(it) }
    }

    override fun onStart() = super.onStart().also {
        settings.section = "Podcasts"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings.section = "Podcasts"

        // These host calls run each time a view is created, and are skipped when the host lacks
        // either interface.
        podcastListener?.onStop2()
        homeListener?.onPrevious()
    }

    override fun onStateRestored(state: PodcastComponent) {
        if (state is PodcastComponent.Init) {
            state.listComponents.let { items ->
                (binding?.recyclerView?.adapter as? HomeAdapter)?.let { adapter ->
                    val listLos40Entity = ComponentEntity.LegallistEntity(
                        listItems = listOf(AudioListItem.ItemsLosCuarentaViewEntity("", "", ""))
                    )

                    // items is the same list the view model filled, so this append changes its
                    // list too. The entry goes in only when the list has content, and the contains
                    // check stops a repeated restore from appending a second equal entry. For
                    // example, five loaded components become six, and a later restore of that same
                    // list keeps six.
                    if (items.isNotEmpty() && !items.contains(listLos40Entity)) {
                        items.add(listLos40Entity)
                    }

                    // Replaces the whole item list and redraws all rows, without diffing.
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onTransitionReceived(transition: PodcastState) {
        when (transition) {
            is PodcastState.PodcastContent ->
                transition.item?.let { item ->
                    title = transition.title

                    // description holds the section string that navigateTo stored, and an
                    // unmatched section does nothing. In the branches that cast, an item of the
                    // wrong subtype returns from the whole method without navigating.
                    when (transition.description) {
                        "playlist" -> {
                            val action = PodcastFragmentToTypePlaylistDirections(TypePlaylistViewEntry.ItemEntry(item))
                            findNavController().navigate(action)
                        }

                        "noticias" -> {
                            val entry = item as? AudioListItem.ItemsNewsViewEntity ?: return
                            // A news tap sends the item's firebaseDestination through navigateTo
                            // as the title. That value arrives here as the first argument,
                            // followed by the fixed section name and the item's web URL.
                            val entryVE = TypeNewsDetailViewEntry.FirebaseDestination(title, "noticias", entry.urlWebView)
                            val action = PodcastFragmentToTypeNewsDetailDirections(entryVE)
                            findNavController().navigate(action)
                        }

                        "eventos" -> {
                            val entry = item as? AudioListItem.ItemsEventViewEntity ?: return
                            val entryVE = TypeEventDetailFragmentViewEntry.FirebaseDestination(title, "eventos", entry.urlWebView)

                            val action = PodcastFragmentToTypeEventDetailDirections(entryVE)
                            findNavController().navigate(action)
                        }

                        "playlistpodcast" -> {
                            // Any item subtype is accepted here, unlike the branches that cast
                            // first.
                            val entryVE = DetailPodcastViewEntry.FirebaseDestination(
                                item,
                                "playlistpodcast"
                            )

                            val action = PodcastFragmentToDetailPodcastDirections(entryVE)
                            findNavController().navigate(action)
                        }

                        "playlistdual" -> {
                            val entry = item as? AudioListItem.ItemsPlaylistViewEntity ?: return
                            // The entry's path is replaced by what correctPath returns, given a
                            // lambda that yields the platform suffix. The entry object itself is
                            // changed, so anything holding it sees the new path.
                            entry.firebaseDestination = entry.correctPath(entry.firebaseDestination) { resolveMusicPlatform(this@PodcastFragment) }
                            val action = PodcastFragmentToTypePlaylistDirections(TypePlaylistViewEntry.ItemEntry(entry))
                            findNavController().navigate(action)
                        }

                        "playlistduallos40" -> {
                            val entry = item as? AudioListItem.ItemsLosCuarentaViewEntity ?: return
                            entry.firebaseDestination = entry.correctPath(entry.firebaseDestination) { resolveMusicPlatform(this@PodcastFragment) }
                            val action = PodcastFragmentToTypePlaylistDirections(TypePlaylistViewEntry.ItemEntry(entry))
                            findNavController().navigate(action)
                        }
                    }
                }

            is PodcastState.PodcastFailure -> transition.item?.let { item ->
                val action = PodcastFragmentToVideoPlayerDirections(VideoPlayerViewEntry.Video2(item, ""))
                // Reached from onShowSelected, which publishes the view model's videoEvent with
                // the tapped video; with a null item nothing happens.
                findNavController().navigate(action)
            }

            is PodcastState.PodcastLoading -> showLoading(transition.visible)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally saves no instance state.
    }

    /**
     * Saves the current screen name as the analytics origin, then republishes the single
     * videoEvent object, now carrying this video.
     */
    override fun onShowSelected(video: AudioListItem.ItemsVideoViewEntity?) {
        val screenName = viewModel.analyticsManager.screenName
        viewModel.getSharedPreferences.setOriginAnalytics(screenName)
        viewModel.videoEvent.item = video
        viewModel.transitions.value = viewModel.videoEvent
    }

    /**
     * Playlist sections pass the fragment's stored title as the destination. News and event taps
     * pass the item's own firebaseDestination, and are dropped for any other item subtype. Any
     * other section does nothing.
     */
    override fun onItemClick(item: AudioListItem, section: String) {
        when(section) {
            "playlist",
            "playlistdual", "playlistduallos40" -> this.viewModel.navigateTo(section, title, item)
            "noticias" -> {
                (item as? AudioListItem.ItemsNewsViewEntity)?.let { item ->
                    viewModel.navigateTo("noticias", item.firebaseDestination, item)
                }
            }
            "eventos" -> {
                (item as? AudioListItem.ItemsEventViewEntity)?.let { item ->
                    viewModel.navigateTo("eventos", item.firebaseDestination, item)
                }
            }
        }
    }

    /**
     * Only "playlistpodcast" forwards the podcast entry; the other listed sections send a null
     * item, and unlisted sections are ignored.
     */
    override fun onTrack(section: String, firebaseDestination: String, podcast: AudioListItem.ItemsPodcastViewEntity?) {
        when(section) {
            "noticias",
            "eventos",
            "playlistlos40" -> {
               viewModel.navigateTo(section, firebaseDestination, null)
            }
            "playlistpodcast" -> {
                viewModel.navigateTo(section, firebaseDestination, podcast)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves the field null when the host lacks the interface, instead of throwing.
        podcastListener = context as? PlaybackControls
        homeListener = context as? QueueControls
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing drops the references to the host, so they are not held after detach.
        podcastListener = null
        homeListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter keeps it, and the listener it holds, from staying tied to the
        // destroyed view.
        binding?.recyclerView?.adapter = null
    }

    /**
     * The platform suffix of the playlist paths, as the lambdas above give it (PodcastPlatformCheck).
     */
    fun checkPlatform(): String = resolveMusicPlatform(this)

    companion object {

        // Reads only the first platform of the player. When that platform's name equals the
        // checked literal and it is enabled, the result is the first lowercase string; otherwise
        // it is the other string. A matching but disabled first entry therefore still gives the
        // fallback. first() throws on an empty list, so at least one platform must be present.
        private fun resolveMusicPlatform(fragment: PodcastFragment): String {
            val player = fragment.viewModel.player
            val entity = player.musicPlatforms.first()
            return if (entity.name == "Spotify" && entity.isEnabled) {
                "spotify"
            } else "apple"
        }

    }
}
