/*
 * Shows search results in a view pager with a music tab and a podcast tab. onViewObserved sets the
 * pager adapter, inflates a custom title view for each tab and links the tab layout to the pager.
 * On each page change it turns the new tab's title black and greys the previous one, tracked by
 * selectedTab. It then sends the search argument to the view model. onStateRestored passes a
 * restored query to the adapter, which only takes effect once onViewObserved has installed that
 * adapter.
 */
package com.nordetor.radio.presentation.search

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import android.view.View
import android.graphics.Color
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.PageChangeListenerAdapter
import app.ads.hideKeyboard
import app.favourites.BaseFragment
import app.favourites.BaseViewModel
import app.search.navigation.SearchPagerAdapter2
import app.search.navigation.SearchTransition
import app.ui.binding.LinearTextBindingB
import app.ui.binding.SearchAudioFragmentBinding
import app.ui.binding.SwitchableRootBindingB
import com.prisaradio.replicapp.loscuarenta.R

class SearchAudioFragment : BaseFragment<SearchState, SearchTransition, SearchAudioFragmentBinding>() {

    companion object {

        @JvmField
        var emptyQuery: String = ""

    }

    override fun onTransitionReceived(transition: SearchTransition) {
    }

    /**
     * Resolved on first access; LazyThreadSafetyMode.NONE means no locking, so reads must stay on
     * one thread.
     */
    private val searchViewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (this as ViewModelStoreOwner).getViewModel(clazz = SearchViewModel::class)
    }

    /**
     * Index of the page whose title is black; it starts at 0 to match the first page the pager
     * shows.
     */
    private var selectedTab: Int = 0

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchAudioFragmentBinding =
        SearchAudioFragmentBinding::inflate

    override fun getViewModel(): BaseViewModel<SearchState, SearchTransition> = searchViewModel

    override fun onStateRestored(state: SearchState) {
        val st = state as SearchState
        // Other states are ignored; with no binding, or a pager adapter of another type, the query
        // is dropped.
        if (st is SearchState.Query) {
            binding?.let {
                (it.pager.adapter as? SearchPagerAdapter2)?.let { adapter ->
                    adapter.query = st.field
                }
            }
        }
    }

    override fun onViewInitialized() {

    }

    override fun onViewObserved() {
        binding?.let { b ->
            hideKeyboard()
            val pagerAdapter = SearchPagerAdapter2(childFragmentManager)
            b.pager.adapter = pagerAdapter

            // Inflated without a parent; the view gets one when it is set as a tab's custom view.
            val musicTabView = LayoutInflater.from(context).inflate(R.layout.search_tab_music_item, null, false)
            val musicTabTitle = ViewBindings.findChildViewById<View>(musicTabView, R.id.tvMusicTabTitle) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(musicTabView.resources.getResourceName(R.id.tvMusicTabTitle)))
            val musicTabLayout = musicTabView as LinearLayout
            val musicTabBinder = SwitchableRootBindingB(2, musicTabTitle, musicTabLayout)
            val podcastTabView = LayoutInflater.from(context).inflate(R.layout.search_tab_podcast_item, null, false)
            val podcastTabTitle = ViewBindings.findChildViewById<View>(podcastTabView, R.id.tvPodcastTabTitle) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(podcastTabView.resources.getResourceName(R.id.tvPodcastTabTitle)))
            val podcastTabLayout = podcastTabView as LinearLayout
            val podcastTabBinder = LinearTextBindingB(podcastTabLayout, podcastTabTitle)

            // This creates the tabs from the adapter's pages, so the getTabAt calls must follow
            // it; an index with no tab gives null and is skipped.
            b.layout.setupWithViewPager(b.pager)
            b.layout.getTabAt(0)?.setCustomView(musicTabLayout)
            b.layout.getTabAt(1)?.setCustomView(podcastTabLayout)

            // Highlights the newly selected tab title and greys out the previous one
            b.pager.addOnPageChangeListener(PageChangeListenerAdapter { index ->
                when (index) {
                    // Going from page 0 to 1: tab 1 turns black, tab 0 turns grey, then
                    // selectedTab becomes 1.
                    0 -> (musicTabBinder.contentView as TextView).setTextColor(Color.BLACK)
                    1 -> podcastTabBinder.textView.setTextColor(Color.BLACK)
                }
                when (selectedTab) {
                    0 -> (musicTabBinder.contentView as TextView).setTextColor(Color.GRAY)
                    1 -> podcastTabBinder.textView.setTextColor(Color.GRAY)
                }
                selectedTab = index
                hideKeyboard()
            })

            // Missing arguments or no search key both give an empty query.
            searchViewModel.onQueryChanged(arguments?.getString("search", "") ?: "")

        }
    }

}
