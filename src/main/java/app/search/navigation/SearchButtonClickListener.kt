package app.search.navigation

import android.view.View
import app.ui.binding.SearchBinding
import com.nordetor.radio.presentation.search.SearchFragment
import com.nordetor.radio.presentation.search.SearchQueryState
import app.ads.hideKeyboard

class SearchButtonClickListener(private val binding: SearchBinding, private val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(button: View) {
        with(binding) {
            // Empty input does nothing: the keyboard stays open, with no search and no tracking.
            if (etSearch.text.isNotEmpty()) {
                fragment.hideKeyboard()
                fragment.viewModel.searchManager.setKeyword(etSearch.text.toString())
                // Track the submitted search keyword
                val viewModel = fragment.viewModel
                // The cast expects setKeyword to have left state as a Content; any other value
                // throws.
                val keyword = (viewModel.state.value as SearchQueryState.Content).field
                viewModel.analyticsManager.trackButtonClick("Keyword", keyword, true)
            }

        }
    }

}
