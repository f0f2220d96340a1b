/*
 * Shows paged search results for a query read from the fragment arguments, driving a view model
 * and a RecyclerView adapter. onViewCreated resets paging and asks the view model for page 1. Each
 * non-empty Content state then fills the adapter, increments page and clears pendingPageLoads. A
 * scroll listener requests the current page once the list nears its end and no request is pending,
 * so page and pendingPageLoads are paging state shared between the listener and the state handler.
 * Clicking a query result opens a web view with its URL; the other listener callbacks do nothing.
 */
package com.nordetor.radio.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.addScrollListener
import app.ads.hideKeyboard
import app.currentprogram.SearchItemViewEntity
import app.favourites.BaseFragment
import app.favourites.FavouritesManager
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.AudioListItem.ItemsVideoViewEntity
import app.search.navigation.SearchTransition
import app.search.navigation.SearchToWebArgs
import app.ui.binding.SearchReadFragmentBinding
import com.nordetor.radio.presentation.common.webview.WebViewEntry
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchReadFragment :
    BaseFragment<SearchReadState, SearchTransition, SearchReadFragmentBinding>(),
    SearchResultsAdapter.SearchListener {

    /**
     * Created on first use.
     */
    @get:JvmName("searchReadViewModel")
    val viewModel: SearchReadViewModel by viewModel()

    override fun getViewModel() = viewModel

    /**
     * Resolved from Koin on first access without synchronization, so it should be read from one
     * thread; it is handed to the results adapter.
     */
    val repository: FavouritesManager by lazy(LazyThreadSafetyMode.NONE) {
        get<FavouritesManager>()
    }

    /**
     * Assigned from each Content state and read by the scroll listener as the total item count; as
     * lateinit it must be set before the listener reads it.
     */
    lateinit var searchList: List<SearchItemViewEntity>
    lateinit var layoutManager: LinearLayoutManager

    // Next page to request and number of page requests still in flight
    var page = 1
    var pendingPageLoads = 0

    override fun onQuerySelected(url: String) {
        findNavController().navigate(SearchToWebArgs(WebViewEntry.Web(url, false)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle and a missing "search" key both give an empty query.
        val search = arguments?.getString("search", "") ?: ""
        // Page is reset here even though the first request below passes 1 directly; the first
        // non-empty Content state moves page to 2 for the scroll listener.
        page = 1
        viewModel.apply {
            authToken.listener = getAuthToken
            this.search.listener = searchResultsCallback
            // Drops results the view model holds from an earlier search before the new query runs.
            results.clear()
            query = search
            callSearchService(1)
        }
    }

    override fun onViewInitialized() {
        binding?.rvSearchReadList?.addScrollListener { _, _, dy ->

            val visibleItemCount = layoutManager.childCount
            val pastVisibleItems = layoutManager.findLastCompletelyVisibleItemPosition()
            val totalItemCount = searchList.size

            // Loads more only when scrolling down, with no request in flight, and when the visible
            // count plus the last fully visible position reaches the list size. For example, 5
            // visible children with position 15 fully visible in 20 items gives 20 >= 20 and
            // loads; position 14 gives 19 and waits.
            if (dy > 0 && (visibleItemCount + pastVisibleItems >= totalItemCount) && pendingPageLoads == 0) {
                binding?.rlItemLoader?.visibility = View.VISIBLE
                viewModel.callSearchService(page)

                // Blocks further scroll-triggered requests until onStateRestored clears the
                // counter on non-empty content.
                pendingPageLoads++
            }
        }
    }

    override fun onViewObserved() {
        binding?.run {

            hideKeyboard()

            rlLoader.visibility = View.VISIBLE

            layoutManager = LinearLayoutManager(context)
            rvSearchReadList.layoutManager = layoutManager
            rvSearchReadList.setHasFixedSize(true)

            // The adapter is created here and later fetched back from the RecyclerView in
            // onStateRestored, which casts it to SearchResultsAdapter.
            val resultsAdapter = SearchResultsAdapter(repository, "news")
            resultsAdapter.listener = this@SearchReadFragment
            rvSearchReadList.adapter = resultsAdapter
        }
    }

    override fun onStateRestored(state: SearchReadState) {
        if (state is SearchReadState.Content) {
            binding?.run {

                rlItemLoader.visibility = View.VISIBLE
                searchList = state.searchReadList

                if (searchList.isEmpty()) {
                    clNewsEmptyState.visibility = View.VISIBLE
                    rvSearchReadList.visibility = View.GONE
                } else {
                    clNewsEmptyState.visibility = View.GONE
                    rvSearchReadList.visibility = View.VISIBLE

                    // The state carries the whole result list, so the adapter's items are replaced
                    // and fully redrawn rather than appended.
                    this@SearchReadFragment.binding?.let { current ->
                        (current.rvSearchReadList.adapter as SearchResultsAdapter).apply {
                            favouritesEnabled = state.isPremium
                            favouritesForced = false

                            items = state.searchReadList
                            notifyDataSetChanged()
                        }

                        current.rlLoader.visibility = View.GONE
                        current.rlItemLoader.visibility = View.GONE

                        // Only non-empty content advances the page and clears the in-flight count;
                        // an empty list leaves both unchanged.
                        page++
                        pendingPageLoads = 0
                    }
                }

                rlLoader.visibility = View.GONE
                rlItemLoader.visibility = View.GONE

                // After both loaders are hidden, an error state replaces the list with the
                // empty-state view and shows a short toast.
                if (state.hasError) {
                    clNewsEmptyState.visibility = View.VISIBLE
                    rvSearchReadList.visibility = View.GONE

                    Toast.makeText(context, "Error en el servicio.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onItemClicked(item: SearchItemViewEntity) {}

    override fun onTransitionReceived(transition: SearchTransition) {}

    override fun onAudioSelected(
        item: ItemsPodcastDetailViewEntity,
        isFavorite: Boolean,
        isOn: Boolean
    ) {}

    override fun onVideoSelected(item: ItemsVideoViewEntity, isFavorite: Boolean) {}

    companion object {

        var searchQuery = ""
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SearchReadFragmentBinding =
        SearchReadFragmentBindingInflater
}
