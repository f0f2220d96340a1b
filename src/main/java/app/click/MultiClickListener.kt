/*
 * Handles a click by flag. With 0, an event header goes to HomeFeedAdapter2's listener with type
 * "eventos". With any other value, a related news item's newsId goes to a NewsDetailCallback.
 */
package app.click

import android.os.Parcelable
import android.view.View
import app.currentprogram.RelatedNewsViewEntity
import app.items.ComponentEntity
import newsdetail.NewsDetailCallback

class MultiClickListener(private val owner: Any?, private val data: Parcelable, private val flag: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                val adapter = owner as HomeFeedAdapter2
                val header = data as ComponentEntity
                adapter.listener?.onItemClick(header, "eventos")
            }
            else -> {
                // This nullable cast means a null owner skips the callback here, while in the flag
                // 0 branch a null owner throws.
                val callback = owner as NewsDetailCallback?
                val item = data as RelatedNewsViewEntity
                callback?.onNewsDetailClicked(item.newsId)
            }
        }
    }
}
