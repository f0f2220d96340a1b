package app.search.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.nordetor.radio.presentation.search.SearchAudioFragment
import com.nordetor.radio.presentation.search.SearchReadFragment
import com.nordetor.radio.presentation.search.SearchWatchFragment

class SearchPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, 0) {

    /**
     * Read only when a page is created, so a change affects only pages created afterwards.
     */
    var searchText = ""


    /*
     *
     * return fragment for view pager
     *
     */
    override fun getItem(position: Int): Fragment {
        // return fragment for view pager
        return when (position) {
            // Positions map to titles in getPageTitle: 0 audio "Escuchar", 1 read "Leer", 2 watch "Ver".
            0 -> {
                // The static field is set before construction, and the same text is also passed as
                // the "search" argument.
                SearchAudioFragment.emptyQuery = searchText

                SearchAudioFragment().apply {
                    arguments = Bundle().apply { putString("search", SearchAudioFragment.emptyQuery) }
                }
            } // by default first view pager
            1 -> {
                SearchReadFragment.searchQuery = searchText

                SearchReadFragment().apply {
                    arguments = Bundle().apply { putString("search", SearchReadFragment.searchQuery) }
                }

            }
            2 -> {
                SearchWatchFragment.defaultText = searchText
                SearchWatchFragment().apply {
                    arguments = Bundle().apply { putString("search", SearchWatchFragment.defaultText) }
                }

            }

            else -> {
                // An out-of-range position falls back to the audio page, matching the title
                // fallback in getPageTitle.
                SearchAudioFragment.emptyQuery = searchText

                SearchAudioFragment().apply {
                    arguments = Bundle().apply { putString("search", SearchAudioFragment.emptyQuery) }
                }
            }
        }

    }

    /**
     *
     * Returns the number of tabs
     *
     */
    override fun getCount(): Int {
        // return the number of tabs
        return 3
    }

    /**
     *
     * Returns the tab title for the given position
     *
     */
    override fun getPageTitle(position: Int): CharSequence {
        // return the tab title for the given position
        return when (position) {
            // Keep this order in step with the positions in getItem.
            0 -> "Escuchar"
            1 -> "Leer"
            2 -> "Ver"
            else -> "Escuchar"
        }
    }


}
