package app.search.navigation

import android.support.v4.media.session.MediaControllerCompat
import app.sync.SynchronizedList

class SearchKeywordCallback() : MediaControllerCompat.a_2() {

    var query = ""
    /**
     * Each sink is built with this instance, which setKeyword also locks on.
     */
    val audioKeywordSink = SynchronizedList<SearchKeywordListener>(this)
    val readKeywordSink = SynchronizedList<SearchKeywordListener>(this)
    val watchKeywordSink = SynchronizedList<SearchKeywordListener>(this)
    val podcastKeywordSink = SynchronizedList<SearchKeywordListener>(this)
    val videoKeywordSink = SynchronizedList<SearchKeywordListener>(this)
    val articleKeywordSink = SynchronizedList<SearchKeywordListener>(this)

    /**
     * Empty keywords are not rejected here; callers check for empty text first.
     */
    fun setKeyword(keyword: String) {
        query = keyword
        // Sinks are notified in a fixed order: audio, read, watch, podcast, video, article. Each
        // listener receives the current query.
        synchronized(this) {
            audioKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
            readKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
            watchKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
            podcastKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
            videoKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
            articleKeywordSink.forEachSynchronized {
                it.onKeywordChanged(query)
            }
        }


    }





}
