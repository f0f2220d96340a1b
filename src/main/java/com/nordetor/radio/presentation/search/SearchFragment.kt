/*
 * Runs a search screen with a text field, find, clear and back buttons, and a three-page pager for
 * listen, read and watch results. onViewInitialized wires the input controls; onViewObserved
 * builds the pager with hand-inflated tab titles, recolours them on page change, and reports
 * impressions and page views through trackTab. When opened with a Search entry it seeds the
 * keyword into the view model. onStateRestored copies the Content state's text into the field and
 * the pager adapter. onTransitionReceived leaves for the home search screen on SearchIdle.
 */
package com.nordetor.radio.presentation.search

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ads.PageChangeListenerAdapter
import app.ads.TextWatcherAdapter
import app.click.MultiClickListener2
import app.favourites.BaseFragment
import app.search.navigation.SearchButtonClickListener
import app.search.navigation.SearchEditorListener
import app.search.navigation.SearchFragmentArgs
import app.search.navigation.SearchPagerAdapter
import app.ui.binding.LinearTextBindingA
import app.ui.binding.SearchBinding
import app.ui.binding.SwitchableRootBindingA
import app.ui.binding.SwitchableRootBindingC
import app.ui.clicks2.FragmentClickListener
import com.prisaradio.replicapp.loscuarenta.R
import org.koin.ext.getFullName

class SearchFragment : BaseFragment<SearchQueryState, SearchState2, SearchBinding>() {

    /**
     * Created on first use; the click classes read it under this name.
     */
    @get:JvmName("searchQueryViewModel")
    val viewModel: SearchQueryViewModel by viewModel()

    override fun getViewModel() = viewModel

    private val args: SearchFragmentArgs by navArgs()
    /**
     * Index of the page whose title is currently black. It starts at 0 to match the pager's first
     * page. The page listener greys this title, then overwrites the index with the new position.
     */
    private var selectedTab: Int = 0

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchBinding = SearchBinding::inflate

    override fun onViewInitialized() {
        binding?.run {
            // Re-evaluates the clear button's visibility on every text change, so it shows exactly
            // when the field is non-empty.
            etSearch.addTextChangedListener(TextWatcherAdapter {
                updateClearButton(it)
            })
            etSearch.setOnEditorActionListener(SearchEditorListener(this@SearchFragment))
            ivSearchFind.setOnClickListener(SearchButtonClickListener(this, this@SearchFragment))
            ivSearchClose.setOnClickListener(MultiClickListener2(2, this, this@SearchFragment))
            ivSearchGoBack.setOnClickListener(FragmentClickListener(this@SearchFragment, 6))
        }
    }

    override fun onViewObserved() {
        binding?.run {
            val adapter = SearchPagerAdapter(childFragmentManager)
            // The adapter must be set before setupWithViewPager below, because the tab layout
            // builds its tabs from the adapter's pages.
            vpSearch.adapter = adapter

            // Custom tab views are inflated by hand so their titles can be recoloured on page change.
            val audioView = LayoutInflater.from(context).inflate(R.layout.search_tab_audio_item, null, false)
            // A missing title view fails fast with a NullPointerException naming the resource,
            // rather than failing later at the colour calls.
            val audioTitle = ViewBindings.findChildViewById<TextView>(audioView, R.id.tvAudioTabTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + audioView.resources.getResourceName(R.id.tvAudioTabTitle)
                )
            val audioRoot = audioView as LinearLayout
            val audioTab = LinearTextBindingA(audioRoot, audioTitle)

            val readView = LayoutInflater.from(context).inflate(R.layout.search_tab_read_item, null, false)
            val readTitle = ViewBindings.findChildViewById<TextView>(readView, R.id.tvReadTabTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + readView.resources.getResourceName(R.id.tvReadTabTitle)
                )
            val readRoot = readView as LinearLayout
            val readTab = SwitchableRootBindingA(2, readTitle, readRoot)

            val watchView = LayoutInflater.from(context).inflate(R.layout.search_tab_watch_item, null, false)
            val watchTitle = ViewBindings.findChildViewById<TextView>(watchView, R.id.tvWatchTabTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + watchView.resources.getResourceName(R.id.tvWatchTabTitle)
                )
            val watchRoot = watchView as LinearLayout
            val watchTab = SwitchableRootBindingC(1, watchTitle, watchRoot)

            // setupWithViewPager repopulates the tabs from the adapter, so the custom views are
            // assigned only after it. If the adapter has fewer pages, getTabAt returns null and
            // that assignment is skipped.
            tlSearch.setupWithViewPager(vpSearch)
            tlSearch.getTabAt(0)?.customView = audioRoot
            tlSearch.getTabAt(1)?.customView = readRoot
            tlSearch.getTabAt(2)?.customView = watchRoot

            // Highlights the newly selected tab title and greys out the previously selected one.
            vpSearch.addOnPageChangeListener(PageChangeListenerAdapter { position ->
                when (position) {
                    // Each branch reports a "Resultados" impression labelled for its page, then
                    // blackens that page's title.
                    0 -> {
                        settings.trackImpression(requireContext(), "Resultados", "Escuchar")
                        audioTab.textView.setTextColor(Color.BLACK)
                    }

                    1 -> {
                        settings.trackImpression(requireContext(), "Resultados", "Leer")
                        (readTab.contentView as TextView).setTextColor(Color.BLACK)
                    }

                    2 -> {
                        settings.trackImpression(requireContext(), "Resultados", "Ver")
                        (watchTab.contentView as TextView).setTextColor(Color.BLACK)
                    }
                }
                // Greys the previously selected title. For example, moving from page 0 to page 2
                // blackens the watch title, greys the audio title and stores 2.
                when (selectedTab) {
                    0 -> audioTab.textView.setTextColor(Color.GRAY)
                    1 -> (readTab.contentView as TextView).setTextColor(Color.GRAY)
                    2 -> (watchTab.contentView as TextView).setTextColor(Color.GRAY)
                }
                selectedTab = position
                // A page view is recorded on every page change, in addition to the impression
                // above.
                trackTab(position)
            })
        }

        // Only a Search entry seeds a keyword; any other entry leaves the query untouched.
        val entry = args.entry
        if (entry is SearchViewEntry.Search) {
            // The pager starts on page 0, so the listen impression is reported here, since no page
            // change has fired yet.
            settings.trackImpression(requireContext(), "Resultados", "Escuchar")
            viewModel.searchManager.setKeyword(entry.field)
            // Assumes that onQueryChanged leaves the state as `Content`; any other state
            // makes this cast throw.
            val state = viewModel.state.value as SearchQueryState.Content
            // The tracked keyword is read back from the state after setKeyword, not taken from
            // entry.field.
            viewModel.analyticsManager.trackButtonClick("Keyword", state.field, true)
            // Records the page view for the first page, which the page listener does not report on
            // opening.
            trackTab(0)
        }
    }

    override fun onStateRestored(state: SearchQueryState) {
        if (state is SearchQueryState.Content) {
            val searchText = state.field
            binding?.run {
                etSearch.setText(searchText)
            }
            updateClearButton(searchText)

            // The as? cast yields null when the pager has no SearchPagerAdapter, and the update is
            // then skipped.
            val fragmentQuery = state.field
            (binding?.vpSearch?.adapter as? SearchPagerAdapter)?.searchText = fragmentQuery
        }
    }

    /**
     * Maps a page index to a fully qualified class name and records it as both the current screen
     * and a page view. For example, 1 gives SearchReadViewModel's name, and an index outside 0–2
     * falls back to SearchFragment's. currentScreen is set before trackPageView is called.
     */
    fun trackTab(selectedTab: Int) {
        val name = when (selectedTab) {
            0 -> SearchViewModel::class
            1 -> SearchReadViewModel::class
            2 -> SearchWatchViewModel::class
            else -> SearchFragment::class
        }.getFullName()
        val analytics = viewModel.analyticsManager
        analytics.currentScreen = name
        analytics.trackPageView(name)
    }

    fun updateClearButton(text: String) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift as text appears.
        binding?.ivSearchClose?.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun onTransitionReceived(transition: SearchState2) {
        // Only SearchIdle triggers navigation; every other transition is ignored.
        when (transition) {
            is SearchState2.SearchIdle -> {
                findNavController().navigate(R.id.action_Search_to_homeSearchFragment, Bundle(), null)
            }
        }
    }
}
