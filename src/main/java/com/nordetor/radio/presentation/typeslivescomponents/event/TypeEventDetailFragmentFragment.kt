/*
 * Shows a live event's page in a web view. The navigation argument's url is written into the view
 * model's shared WebviewEventType, which is then published through state. Each WebviewEventType
 * given to onStateRestored sets up the web view and loads its url. onViewCreated starts the
 * component load in the view model's scope, and an idle transition hides the loading indicator.
 */
package com.nordetor.radio.presentation.typeslivescomponents.event

import app.favourites.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.event.detail.LinkOverrideWebViewClient
import app.event.detail.TypeEventDetailOnCreated
import app.event.detail.TypeEventDetailFragmentArgs
import app.favourites.BaseFragment
import app.ui.binding.TypeEventDetailFragmentBinding
import kotlinx.coroutines.launch

class TypeEventDetailFragmentFragment :
    BaseFragment<WebViewState, LiveEventState, TypeEventDetailFragmentBinding>() {
    /**
     * The lazy value is created on first access without synchronization, so it should only be read
     * on the main thread. This call is Koin's class-based lookup, not the no-argument override
     * below.
     */
    val viewModel: TypeEventDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = TypeEventDetailViewModel::class)
    }
    private val args by navArgs<TypeEventDetailFragmentArgs>()

    /**
     * Returns the same lazy instance, so the base class and this fragment share one view model.
     */
    override fun getViewModel(): BaseViewModel<WebViewState, LiveEventState> = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> TypeEventDetailFragmentBinding =
        TypeEventDetailFragmentBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the event components in the view model's scope
        viewModel.launch {
            // The helper is built around the view model and then invoked as a function inside the
            // launched coroutine.
            TypeEventDetailOnCreated(viewModel)()
        }
    }

    override fun onViewInitialized() {
        binding?.ivBackTypeWebviewEvent?.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onViewObserved() {
        // FirebaseDestination is the only case handled, and the `when` has no else branch.
        when (val entry = args.entryArg) {
            is TypeEventDetailFragmentViewEntry.FirebaseDestination -> {
                // Changes the shared state instance in place and then assigns it back, so
                // observers get the same object with its new url.
                viewModel.webViewState.url = entry.url
                viewModel.currentUrl = entry.firebaseDestination
                viewModel.state.value = viewModel.webViewState
            }
        }
    }

    override fun onStateRestored(state: WebViewState) {
        when (state) {
            is WebViewState.WebviewEventType -> {
                val eventWebView = state.url
                // binding is nullable, so nothing loads if the view is already gone.
                binding?.webViewEvents?.apply {
                    // The client is installed before loadUrl, so it also receives callbacks for
                    // the first load.
                    webViewClient = LinkOverrideWebViewClient()
                    loadUrl(eventWebView)
                    settings.javaScriptEnabled = true
                }
            }
        }

    }

    override fun onTransitionReceived(transition: LiveEventState) {
        // Only the idle transition is handled: it hides loading, and every other transition is
        // ignored.
        when (transition) {
            is LiveEventState.LiveEventIdle -> showLoading(false)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
