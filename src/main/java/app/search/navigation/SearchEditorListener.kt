package app.search.navigation

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.TextView
import com.nordetor.radio.presentation.search.SearchFragment
import com.nordetor.radio.presentation.search.SearchQueryState
import app.ads.hideKeyboard

class SearchEditorListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when(actionId) {
            IME_ACTION_SEARCH -> {
                if (textView.text.isNotEmpty()) {
                    fragment.hideKeyboard()
                    // The tracked keyword is read back from state, not from the typed text.
                    fragment.viewModel.searchManager.setKeyword(textView.text.toString())
                    // Track the submitted search keyword
                    val viewModel = fragment.viewModel
                    // The cast expects setKeyword to have left state as a Content; any other
                    // value throws.
                    val keyword = (viewModel.state.value as SearchQueryState.Content).field
                    viewModel.analyticsManager.trackButtonClick("Keyword", keyword, true)
                }
            }

        }


        return true

    }

}
