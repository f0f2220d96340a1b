/*
 * Keeps the latest search keyword and sends it to six listener lists, one per content kind. Each
 * list is created with this object. setKeyword notifies the lists in a fixed order: audio, read,
 * watch, podcast, video, then article. The whole broadcast runs inside synchronized(this).
 */
package app.search.navigation

import android.support.v4.media.session.MediaControllerCompat
import app.sync.SynchronizedList

class SearchKeywordCallback() : MediaControllerCompat.Callback() {

    /**
     * Starts empty and then holds the last keyword passed to setKeyword.
     */
    var query = ""
    val audioKeywordSink = SynchronizedList<QueryListener>(this)
    val readKeywordSink = SynchronizedList<QueryListener>(this)
    val watchKeywordSink = SynchronizedList<QueryListener>(this)
    val podcastKeywordSink = SynchronizedList<QueryListener>(this)
    val videoKeywordSink = SynchronizedList<QueryListener>(this)
    val articleKeywordSink = SynchronizedList<QueryListener>(this)

    fun setKeyword(keyword: String) {
        // query is assigned before the lock is taken, and every listener is handed this field's
        // value at the moment it is called.
        query = keyword
        synchronized(this) {
            audioKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
            readKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
            watchKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
            podcastKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
            videoKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
            articleKeywordSink.forEachSynchronized {
                it.onQueryChanged(query)
            }
        }


    }





}
