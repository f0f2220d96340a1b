/*
 * Routes one view click to one of four actions, chosen by an integer code fixed at construction.
 * Each action casts the stored target and data to the types it expects.
 */
package app.click

import android.view.View
import app.ads.hideKeyboard
import app.content.model.LiveRadioStationData
import app.currentprogram.NewsDetailViewEntity
import app.items.ComponentEntity
import newsdetail.NewsDetailCallback
import app.search.navigation.SearchDestination
import app.ui.binding.HomeSearchBinding
import com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations.RadioStationAdapter
import com.nordetor.radio.presentation.search.HomeSearchFragment

class ClickHandler(private val type: Int, private val target: Any?, private val data: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        // Codes 0, 1 and 2 are matched exactly; any other value, including negative ones, falls to
        // the news-detail branch. A target or data of the wrong type throws ClassCastException
        // only when the view is clicked, not when the handler is built.
        when (type) {
            0 -> {
                (target as HomeFeedAdapter2).listener?.let {
                    // The item is always reported with the fixed kind "audio", and nothing happens
                    // while the adapter has no listener.
                    it.onItemClick(data as ComponentEntity, "audio")
                }
            }
            1 -> {
                (target as RadioStationAdapter.StationActionListener?)?.let {
                    it.onRadioStationSelected((data as LiveRadioStationData).id)
                }
            }
            2 -> {
                (target as HomeSearchBinding).let {
                    (data as HomeSearchFragment).apply {
                        // With an empty search field the keyboard stays open and the destination
                        // is not changed.
                        if (it.etSearch.text.toString().isNotEmpty()) {
                            hideKeyboard()
                            viewModel.transitions.value = SearchDestination.Default.INSTANCE
                        }
                    }
                }
            }
            else -> {
                (target as NewsDetailCallback?)?.let {
                    (data as NewsDetailViewEntity).apply {
                        // The call passes the entity's urlWebSite property as it stands.
                        it.onSpecialUrlClicked(urlWebSite)
                    }
                }
            }
        }
    }
}
