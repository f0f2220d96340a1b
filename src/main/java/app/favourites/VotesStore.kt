/*
 * Holds string-to-list data in memory, fed by MapCallback: the constructor sets observer as the
 * callback's listener, so each delivered map replaces cache as a whole, and errors leave cache as
 * it was.
 */
package app.favourites

import analytics2.AnalyticsTracker
import app.entity.ErrorBusinessEntity
import app.feed.MapCallback
import app.feed.PreferencesManager
import app.feed.ResultHolder

class VotesStore(
    val getVotes: MapCallback,
    val analyticsManager: AnalyticsTracker,
    val getSharedPreferences: PreferencesManager
) {

    internal var cache = hashMapOf<String, List<String>>()


    val observer = object : ResultHolder.ResultListener<HashMap<String, List<String>>> {
        override fun onValue(data: HashMap<String, List<String>>) {
            val votesCollection = data
            // The previous map is emptied before the reference is swapped, so code still holding
            // the old map sees it empty.
            cache.clear()
            cache = votesCollection
        }

        override fun onError(data: ErrorBusinessEntity) {
        }
    }

    init {
        getVotes.listener = observer
    }

}
