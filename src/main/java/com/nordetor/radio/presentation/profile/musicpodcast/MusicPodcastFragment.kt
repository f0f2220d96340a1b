/*
 * Shows the profile screen with a music tab and a podcast tab, along with the stored user name,
 * the avatar and the local station name. Once the view is built, onViewObserved connects the pager
 * to the tab strip and recolours the tab titles as pages change. The view model pushes avatar
 * state and a transition that can open the data screen. Tab changes, resume and menu visibility
 * each send analytics, and menuPodcastActive holds back the very first tab report.
 */
package com.nordetor.radio.presentation.profile.musicpodcast

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.favourites.BaseFragment
import com.prisaradio.replicapp.loscuarenta.R
import app.ui.binding.MusicPodcastFragmentBinding
import app.ui.binding.ProfileTabMusicItemBinding
import app.ui.binding.ProfileTabPodcastItemBinding
import app.errordialog.ActionClickListener
import app.errordialog.DialogClickRouter
import image.setImageFromBase64
import app.mymusic.MyMusicFragment
import app.mymusic.MyMusicViewModel
import app.download.model.MyPodcastsViewModel
import navigation.PodcastPagerAdapter
import app.ads.PageChangeListenerAdapter
import org.koin.ext.getFullName

/**
 * Renders MusicPodcastState as restorable state and MusicPodcastState2 as one-off transitions,
 * through the base fragment's hooks.
 */
class MusicPodcastFragment : BaseFragment<MusicPodcastState, MusicPodcastState2, MusicPodcastFragmentBinding>() {
    /**
     * Created on first use; the click classes read it under this name.
     */
    @get:JvmName("musicPodcastViewModel")
    val viewModel: MusicPodcastViewModel by viewModel()

    override fun getViewModel() = viewModel

    /**
     * Stays false until the first trackTabSelection call, which only sets it to true. Every later
     * call sends a page view.
     */
    private var menuPodcastActive = false

    /**
     * Index of the page shown before the latest change, kept so its title can be greyed when
     * another page is selected.
     */
    private var lastPosition = DEFAULT_TAB_INDEX

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MusicPodcastFragmentBinding =
        MusicPodcastFragmentBinding::inflate

    override fun onViewInitialized() {
        binding?.clMyDataHeader?.setOnClickListener(ActionClickListener(this, 2))
        binding?.ivGoToMyData?.setOnClickListener(DialogClickRouter(this, 3))
    }
    override fun onViewObserved() {
        // On a new fragment this call only sets menuPodcastActive, so the initial music tab sends
        // no page view from here.
        trackTabSelection(index = DEFAULT_TAB_INDEX)
        binding?.run podcast@{
            val adapter = PodcastPagerAdapter(childFragmentManager)
            vpMusicPodcast.adapter = adapter
            tlMusicPodcast.setupWithViewPager(vpMusicPodcast)
            // A missing key gives an empty string, and an empty name hides the view below.
            val username = viewModel.getSharedPreferences.preferences.prefs
                .getString("userName", "") ?: ""
            tvUserName.text = username
            tvUserName.visibility = if (username.isNotEmpty()) View.VISIBLE else View.GONE

            val tabPodcastItemBinding = ProfileTabPodcastItemBinding.inflate(LayoutInflater.from(context))
            val tabMusicItemBinding = ProfileTabMusicItemBinding.inflate(LayoutInflater.from(context))
            val podcastTitle = tabPodcastItemBinding.titleText as TextView
            // Tab 0 gets the music layout and tab 1 gets the podcast layout, each titled with the
            // adapter's page title for that index.
            tabMusicItemBinding.title.text = adapter.getPageTitle(DEFAULT_TAB_INDEX)
            podcastTitle.text = adapter.getPageTitle(DEFAULT_TAB_INDEX + 1)
            tlMusicPodcast.getTabAt(DEFAULT_TAB_INDEX)?.setCustomView(tabMusicItemBinding.root)
            tlMusicPodcast.getTabAt(DEFAULT_TAB_INDEX + 1)?.setCustomView(tabPodcastItemBinding.root)
            // Read after setupWithViewPager so it matches the tab that is actually selected.
            lastPosition = tlMusicPodcast.selectedTabPosition

            // On each page change the new page's title turns black, the previous page's title
            // turns grey, and then lastPosition is updated. For example, moving from 0 to 1 makes
            // the podcast title black and the music title grey.
            vpMusicPodcast.addOnPageChangeListener(PageChangeListenerAdapter { position ->
                when (position) {
                    DEFAULT_TAB_INDEX -> tabMusicItemBinding.title.setTextColor(Color.BLACK)
                    DEFAULT_TAB_INDEX + 1 -> podcastTitle.setTextColor(Color.BLACK)
                    else -> Unit
                }
                when (lastPosition) {
                    DEFAULT_TAB_INDEX -> tabMusicItemBinding.title.setTextColor(Color.GRAY)
                    DEFAULT_TAB_INDEX + 1 -> podcastTitle.setTextColor(Color.GRAY)
                    else -> Unit
                }
                lastPosition = position
                trackTabSelection(position)
            })
        }
    }

    /**
     * Avatar state is the only state. Its base64 text is decoded into ivAvatar only while the view
     * is still bound.
     */
    override fun onStateRestored(state: MusicPodcastState) {
        when (state) {
            is MusicPodcastState.AvatarState -> {
                binding?.ivAvatar?.let { image ->
                    setImageFromBase64(image, state.data)
                }
            }
        }
    }

    override fun onTransitionReceived(transition: MusicPodcastState2) {
        when (transition) {
            is MusicPodcastState2.MusicPodcastData -> {
                // Opens the data screen only when the transition's myData flag is true; otherwise
                // the transition does nothing.
                if (transition.myData)
                    findNavController().navigate(R.id.action_musicPodcastFragment_to_myDataFragment, Bundle(), null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before trackImpression so the view is recorded under this section.
        settings.section = "Mi perfil"
        binding?.tvNameLocalStation?.let { textView ->
            val stationName = "Tu emisora  ${viewModel.getSharedPreferences.getStationName()}"
            val spannable = SpannableString(stationName)
            // Characters 0 up to 10 cover exactly "Tu emisora", so only that prefix is bold and
            // the station name stays regular.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannable
        }
        // Skipped when the fragment has no context.
        context?.let { settings.trackImpression(it) }
    }

    /**
     * Maps the tab index to a class's full name and records it as both the current screen and a
     * page view. Music maps to MyMusicViewModel, podcast to MyPodcastsViewModel, and any other
     * index to this fragment. For example, index 1 sends MyPodcastsViewModel's full name.
     */
    fun trackTabSelection(index: Int) {
        if (menuPodcastActive) {
            val className = when (index) {
                DEFAULT_TAB_INDEX -> MyMusicViewModel::class
                DEFAULT_TAB_INDEX + 1 -> MyPodcastsViewModel::class
                else -> MusicPodcastFragment::class
            }.getFullName()
            viewModel.analyticsManager.apply {
                currentScreen = className
                trackPageView(className)
            }
        } else {
            menuPodcastActive = true
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        val currentScreen = "MusicPodcastFragment"
        when (currentScreen) {
            MyMusicFragment::class.getFullName() -> {
                if (menuPodcastActive) {
                    settings.currentScreen = "Musica Perfil"
                    settings.trackPageView(nameOfScreen = "Musica Perfil")
                } else menuPodcastActive = true
            }
            else -> {
                settings.currentScreen = "Podcast Perfil"
                settings.trackPageView(nameOfScreen = "Podcast Perfil")
            }
        }
    }

    companion object {
        /**
         * Index of the music tab; the podcast tab is this value plus one.
         */
        const val DEFAULT_TAB_INDEX = 0
    }
}
