/*
 * Shows a news item either as a native list of components or in a web view, depending on the state
 * its view model emits. On startup, the URL from the navigation argument is tracked as a page
 * view. It is then either handed to a coroutine loader or opened directly in the web view. Each
 * restored state toggles which container is visible, fills the adapter where needed and hides the
 * loader. Taps coming back from the list adapter either navigate to another news detail
 * destination or a video player, or post a navigation event that onTransitionReceived turns into
 * navigation.
 */
package com.nordetor.radio.presentation.typeslivescomponents.news

import analytics2.AnalyticsTracker
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.favourites.BaseFragment
import app.ui.binding.TypeNewsDetailFragmentBinding
import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem
import kotlinx.coroutines.launch
import newsdetail.adapter.NewsDetailAdapter
import newsdetail.NewsDetailCallback
import app.navigation.args.ActionNewDetailToVideoPlayerActivity
import app.navigation.args.ActionNewsDetailToNewsDetailFragment
import app.navigation.args.NewsDetailFragmentArgs
import app.navigation.args.NewsDetailWebClient
import app.navigation.args.ShowNewsDetailCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import app.register.callbacks.ToggleAllClickListener

class TypeNewsDetailFragment : BaseFragment<NewsViewState, NewsNavigationEvent, TypeNewsDetailFragmentBinding>(), NewsDetailCallback {

    private val newsViewModel by viewModel<TypeNewsDetailViewModel>()

    private val args: NewsDetailFragmentArgs by navArgs()

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Set from the navigation argument in onViewObserved and read by the share button, so sharing
     * before that sends the label with an empty URL.
     */
    var currentUrl: String = ""

    override fun getViewModel() = newsViewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> TypeNewsDetailFragmentBinding =
        TypeNewsDetailFragmentBinding::inflate

    override fun onViewObserved() {
        // The sealed entry type has only FirebaseDestination, so this is the only branch; adding a
        // subclass means handling it here.
        args.entry.let { viewEntry ->
            when (viewEntry) {
                is TypeNewsDetailViewEntry.FirebaseDestination -> {
                    currentUrl = viewEntry.url
                    val viewModel = newsViewModel
                    val url = viewEntry.url
                    val origin = viewEntry.origin
                    // The view model's fully qualified class name serves as the screen name for
                    // both the current-screen field and the page view.
                    val screenName = TypeNewsDetailViewModel::class.getFullName()
                    val tracker = viewModel.analyticsManager
                    tracker.currentScreen = screenName
                    tracker.trackPageView(screenName, newsUrl = url)
                    val station = viewModel.getSharedPreferences.getCountry()
                    // Non-special links on station "1" are resolved in a coroutine first
                    if (station?.id.toString() == "1" && origin != "special") {
                        // The coroutine object receives only the view model, so the URL reaches it
                        // through this field and must be set before launching; the job is kept on
                        // the view model as loadJob.
                        viewModel.newsUrl = url
                        viewModel.loadJob = viewModel.launch { ShowNewsDetailCoroutine(viewModel).showNewsDetail() }
                    } else {
                        viewModel.openWebView(url)
                    }
                }
            }
        }
        binding?.let {
            it.webViewNews?.let { webView ->
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = NewsDetailWebClient(this)

            }
        }
        binding?.playerSpace?.let {
            // Shown only when the host activity implements BackPressListener and reports a visible
            // player; any other activity hides the space.
            it.isVisible = (activity as? BaseFragment.BackPressListener)?.isPlayerVisible() == true
        }
        // The loader stays on until onStateRestored handles a state, and every branch there turns
        // it off.
        showLoading(true)
    }

    override fun onViewInitialized() {
        binding?.run {
            ivNewsDetailBack.setOnClickListener(ToggleAllClickListener(this@TypeNewsDetailFragment, 1))
            ivShare.setOnClickListener {
                Intent.createChooser(Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "${context?.getString(R.string.type_news_detail_compartir)}\n $currentUrl"
                    )
                }, null).apply {
                    context?.startActivity(this)
                }
            }
            ivBackTypeWebview.setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {  analyticsTracker.trackImpression(it, "Noticias") }
    }

    override fun onStateRestored(state: NewsViewState) {
        when (state) {
            is NewsViewState.WebviewNewType -> {
                binding?.run {
                    clWebView.isVisible = true
                    clNewsDetail.isVisible = false
                    // Loads the URL carried in the state, which may differ from currentUrl.
                    webViewNews.loadUrl(state.urlWebView)
                    showLoading(false)
                }
            }
            is NewsViewState.NewsDetail -> {
                binding?.run {
                    clWebView.isVisible = false
                    clNewsDetail.isVisible = true
                    state.componentList.let { itemsList ->
                        setEmptyState(itemsList.isEmpty())
                        binding?.rvNewsDetail?.run {
                            // The fragment is registered on the list view and on its adapter; if
                            // the adapter is not a NewsDetailAdapter, the list is never submitted.
                            onNewsDetailCallback = this@TypeNewsDetailFragment
                            (adapter as? NewsDetailAdapter)?.submitList(itemsList)
                            (adapter as? NewsDetailAdapter)?.newsDetailCallback = onNewsDetailCallback
                        }
                    }
                    showLoading(false)
                }
            }
            is NewsViewState.IdleState -> {
                // With no content yet, the empty view shows with an opaque toolbar.
                setEmptyState(true)
                showLoading(false)
            }
        }
    }

    override fun onTransitionReceived(transition: NewsNavigationEvent) {
        when (transition) {
            is NewsNavigationEvent.OpenNewsDetail -> {
                // An empty origin means the new screen treats this link as non-special and applies
                // the station check.
                findNavController().navigate(
                    ActionNewsDetailToNewsDetailFragment(
                        TypeNewsDetailViewEntry.FirebaseDestination(
                            origin = "",
                            url = transition.url,
                            firebaseDestination = ""
                        )
                    )
                )
            }
            else -> {}
        }

    }

    fun setEmptyState(isEmpty: Boolean) {
        binding?.let {
            // isInvisible keeps the hidden view's layout space; the toolbar background is opaque
            // when empty and transparent otherwise until onScrolled adjusts it.
            it.clNewsEmptyState.isInvisible = !isEmpty
            it.rvNewsDetail.isInvisible = isEmpty
            it.toolbarBackgroundView.alpha = if (isEmpty) 1f else 0f
        }
    }

    override fun onSpecialUrlClicked(url: String) {
        // Origin "special" makes the next screen skip the coroutine loader and open the URL
        // directly in the web view.
        findNavController().navigate(
            ActionNewsDetailToNewsDetailFragment(
                TypeNewsDetailViewEntry.FirebaseDestination(
                    origin = "special",
                    url = url,
                    firebaseDestination = ""
                )
            )
        )
    }

    // Fades the toolbar background in over the first 100dp of scrolling
    override fun onScrolled(offset: Int) {
        binding?.toolbarBackgroundView?.let {
            // The 100dp divisor is truncated to whole pixels; if 100dp is 300px, an offset of 150
            // gives 0.5, and 450 gives 1.5, which is clamped to 1.
            var alpha = offset.toFloat() / TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                Resources.getSystem().displayMetrics
            ).toInt()
            if (alpha > 1f) alpha = 1f
            it.alpha = alpha
        }
    }

    override fun onNewsDetailClicked(url: String) {
       // Unlike the other callbacks, this one goes through the view model's transition stream, and
       // onTransitionReceived does the navigation.
       newsViewModel.transitions.value = NewsNavigationEvent.OpenNewsDetail(url)
    }

    override fun onVideoClicked(item: AudioListItem.ItemsVideoViewEntity) {
        findNavController().navigate(
            ActionNewDetailToVideoPlayerActivity(
                VideoPlayerViewEntry.Video2(item, "")
            )
        )
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
