/*
 * Shows the home screen search box and opens the search destination with the typed text. A private
 * inflater object builds the binding by hand and fails fast when a required view is missing. Once
 * the view is initialised, a click handler goes on the search icon and focus and editor-action
 * listeners go on the text field. When a SearchDestination.Default transition arrives, the
 * fragment navigates with the field's current text. Lifecycle hooks set the section name "Buscar"
 * on settings and analytics and record an impression on every resume.
 */
package com.nordetor.radio.presentation.search

import org.koin.androidx.viewmodel.ext.android.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.ui.binding.HomeSearchBinding
import app.click.ClickHandler
import com.prisaradio.replicapp.loscuarenta.R
import app.favourites.BaseFragment
import app.search.navigation.HomeSearchEditorListener
import app.search.navigation.HomeSearchFocusListener
import app.search.navigation.HomeSearchToSearchArgs
import app.search.navigation.HomeSearchViewModel
import app.search.navigation.ParcelableEntry
import app.search.navigation.SearchDestination

/**
 * The type arguments give the restored-state type, the transition type handled in
 * onTransitionReceived and the binding type built by HomeSearchBindingInflater.
 */
class HomeSearchFragment : BaseFragment<ParcelableEntry, SearchDestination, HomeSearchBinding>() {
    /**
     * Created on first use; the click and editor listeners read it under this name.
     */
    @get:JvmName("homeSearchViewModel")
    internal val viewModel: HomeSearchViewModel by viewModel()

    /**
     * Returns the single shared inflater object rather than a new function on each call.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> HomeSearchBinding =
        HomeSearchBindingInflater

    internal companion object {
        const val DEFAULT_VALUE = 0
    }

    private object HomeSearchBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeSearchBinding {
        override fun invoke(layoutInflater: LayoutInflater, container: ViewGroup?, attach: Boolean): HomeSearchBinding {
            // The layout is always inflated with attachToRoot false and added by hand afterwards,
            // so root is the layout's own root view, which the cast at the end depends on.
            val root = layoutInflater.inflate(R.layout.home_search_fragment, container, false)
            if (attach) {
                // This throws if attach is true while container is null.
                container!!.addView(root)
            }

            val clSearcher: ConstraintLayout? = root.findViewById(R.id.clSearcher)
            val etSearch: EditText? = root.findViewById(R.id.etSearch)
            val ivSearch: ImageView? = root.findViewById(R.id.ivSearch)
            val ivSearchLine: ImageView? = root.findViewById(R.id.ivSearchLine)

            // The checks run in order, so only the first missing view is reported, named by its
            // resource name.
            if (clSearcher == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.clSearcher)
                    )
                )
            } else if (etSearch == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.etSearch)
                    )
                )
            } else if (ivSearch == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.ivSearch)
                    )
                )
            } else if (ivSearchLine == null) {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.ivSearchLine)
                    )
                )
            }

            // After the null checks the views are smart-cast to non-null. The cast throws if the
            // layout root is not a ConstraintLayout.
            return HomeSearchBinding(root as ConstraintLayout, clSearcher, etSearch, ivSearch)
        }
    }

    override fun onStateRestored(state: ParcelableEntry) {
    }

    override fun onViewInitialized() {
        // With no binding, none of the listeners are attached.
        binding?.let {
            it.ivSearch.setOnClickListener(ClickHandler(2, it, this))
            it.etSearch.setOnFocusChangeListener(
                HomeSearchFocusListener(
                    fragment = this
                )
            )
            it.etSearch.setOnEditorActionListener(
                HomeSearchEditorListener(
                    fragment = this
                )
            )
        }

    }

    /**
     * Returns the same lazily created view model that the homeSearchViewModel getter exposes.
     */
    override fun getViewModel() = viewModel

    override fun onViewObserved() {
    }

    override fun onTransitionReceived(transition: SearchDestination) {
        // Only Default leads to navigation, and every other destination is ignored.
        when (transition) {
            is SearchDestination.Default -> {
                val navController: NavController = findNavController()
                navController.navigate(
                    HomeSearchToSearchArgs(
                        SearchViewEntry.Search(
                            binding?.etSearch?.text.toString()
                        )
                    )
                )
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The section is set here and again in onViewCreated, so it is set before the view exists
        // and once more after it is created.
        settings.section = "Buscar"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settings.section = "Buscar"
        // Reading viewModel here creates it if nothing has used it yet.
        viewModel.analyticsManager.section = "Buscar"
    }

    override fun onResume() {
        super.onResume()
        // An impression is only recorded while a context is available, and it counts again on
        // every resume, including a return to this screen.
        context?.let {
            settings.trackImpression(it)
        }
    }
}
