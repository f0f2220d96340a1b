/*
 * Forwards each scroll of a list to the callback of the list given at construction, passing the
 * event list's current vertical scroll offset in pixels.
 */
package newsdetail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.nordetor.radio.presentation.typeslivescomponents.news.recyclerNewsDetail.NewsDetailRecyclerView

class NewsDetailScrollListener(private val recyclerView: NewsDetailRecyclerView) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val scrollY =
            recyclerView.computeVerticalScrollOffset()

        this.recyclerView.onNewsDetailCallback?.onScrolled(scrollY)
    }
}
