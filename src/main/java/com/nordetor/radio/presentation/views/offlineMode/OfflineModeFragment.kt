/*
 * Offline-mode screen with a header title and a tab layout tied to a view pager of music and
 * podcast pages. createBindingInflater checks that the required views exist and keeps four of them
 * in the binding. onViewObserved attaches the pager adapter and puts custom title views in the
 * first two tabs. A page-change listener then recolours those titles, using selectedTab as the
 * state carried between calls. The view model comes from Koin.
 */
package com.nordetor.radio.presentation.views.offlineMode

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ads.PageChangeListenerAdapter
import app.avatar.AvatarState
import app.avatar.AvatarViewModel
import app.avatar.MusicPagerAdapter
import app.avatar.OfflineModeTransition
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import com.google.android.material.tabs.TabLayout
import app.ui.binding.OfflineModeFragmentBinding
import app.ui.binding.ProfileTabMusicItemBinding
import app.ui.binding.ProfileTabPodcastItemBinding
import com.prisaradio.replicapp.loscuarenta.R

class OfflineModeFragment : BaseFragment<AvatarState, OfflineModeTransition, OfflineModeFragmentBinding>() {

    /**
     * Resolved through Koin on first access, with no locking. The result is cast to
     * AvatarViewModel.
     */
    private val viewModel: AvatarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = AvatarViewModel::class) as AvatarViewModel
    }

    /**
     * Index of the page whose title was last set black. It starts at 0, matching the pager's first
     * page.
     */
    private var selectedTab = 0


    override fun onViewInitialized() {

    }

    override fun onViewObserved() {

        // With no binding, no adapter, tabs, title or listener are set up.
        binding?.also {
            val musicAdapter = MusicPagerAdapter(childFragmentManager)
            it.vpMusicPodcast.adapter = musicAdapter
            // Creates the tabs from the adapter's pages. The custom views below must be set after
            // this, because setupWithViewPager rebuilds the tabs. getTabAt returns null for a
            // missing page, and the ?. calls then skip it.
            it.tlMusicPodcast.setupWithViewPager((it.vpMusicPodcast))

            val customPodcastLayout = ProfileTabPodcastItemBinding.inflate(LayoutInflater.from(context))
            val customMusicLayout = ProfileTabMusicItemBinding.inflate(LayoutInflater.from(context))
            // The titles come from adapter positions 0 and 1, so each custom view matches the tab
            // it is placed in.
            customMusicLayout.title.text = musicAdapter.getPageTitle(0)
            (customPodcastLayout.titleText as AppCompatTextView).text = musicAdapter.getPageTitle(1)

            val tabMusic = it.tlMusicPodcast.getTabAt(0)
            tabMusic?.setCustomView(customMusicLayout.root)

            val tabPodcast = it.tlMusicPodcast.getTabAt(1)
            tabPodcast?.setCustomView(customPodcastLayout.root as LinearLayout)

            val offlineTitle: String = resources.getString(R.string.offline_title)

            it.tvUserName.text = offlineTitle

            // Highlights the newly selected tab and greys out the previously selected one
            it.vpMusicPodcast.addOnPageChangeListener(PageChangeListenerAdapter {
                // Example: moving from page 0 to page 1 makes the podcast title black, then turns
                // the music title grey because selectedTab is still 0, then sets selectedTab to 1.
                // Indexes other than 0 and 1 change no colour.
                when (it) {
                    0 -> customMusicLayout.title.setTextColor(Color.BLACK)
                    1 -> (customPodcastLayout.titleText as AppCompatTextView).setTextColor(Color.BLACK)
                }
                when (selectedTab){
                    0 -> customMusicLayout.title.setTextColor(Color.GRAY)
                    1 -> (customPodcastLayout.titleText as AppCompatTextView).setTextColor(Color.GRAY)
                }
                selectedTab = it
            })
        }
    }


    /**
     * Empty: nothing from AvatarState is applied to this screen.
     */
    override fun onStateRestored(state: AvatarState) {}

    /**
     * Empty: transitions are received but ignored.
     */
    override fun onTransitionReceived(transition: OfflineModeTransition) {}

    /**
     * The view is inflated unattached and added by hand only when asked, so view is always the
     * layout root. Four children are only checked for existence. The tab layout, name text and
     * pager are kept in the binding with a root that must be a ConstraintLayout.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OfflineModeFragmentBinding = { layoutInflater, viewGroup, attachToParent ->
        val view = layoutInflater.inflate(R.layout.offline_mode_fragment, viewGroup, false)
        if (attachToParent) {
            // Throws NullPointerException if attaching is requested with a null parent.
            viewGroup!!.addView(view)
        }

        // Every listed child view of the layout is required; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clMyDataHeader)
            ?: throw missingView(R.id.clMyDataHeader)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideLineMusicPodcast)
            ?: throw missingView(R.id.guideLineMusicPodcast)
        ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatar)
            ?: throw missingView(R.id.ivAvatar)
        ViewBindings.findChildViewById<ImageView>(view, R.id.ivMyDataBackground)
            ?: throw missingView(R.id.ivMyDataBackground)
        val tlMusicPodcast = ViewBindings.findChildViewById<TabLayout>(view, R.id.tlMusicPodcast)
            ?: throw missingView(R.id.tlMusicPodcast)
        val tvUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserName)
            ?: throw missingView(R.id.tvUserName)
        val vpMusicPodcast = ViewBindings.findChildViewById<ViewPager>(view, R.id.vpMusicPodcast)
            ?: throw missingView(R.id.vpMusicPodcast)

        OfflineModeFragmentBinding(view as ConstraintLayout, tlMusicPodcast, tvUserName, vpMusicPodcast)
    }

    /**
     * Hands the lazy view model to the base class. The first call triggers the Koin lookup.
     */
    override fun getViewModel(): BaseViewModel<AvatarState, OfflineModeTransition> = viewModel
}
