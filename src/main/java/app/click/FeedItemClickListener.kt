/*
 * Dispatches a click by the integer s. With 0, a feed item and its string type go to
 * HomeFeedAdapter2's listener. With 1, one list entry goes to SeeMoreAdapter's listener and that
 * holder's see-more layout is hidden. Any other value passes a download model and its holder
 * position to SpaceDownloadAdapter.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download3.SpaceDownloadAdapter
import app.download3.SpaceDownloadModel
import app.feed.ui.SeeMoreAdapter
import app.items.ComponentEntity

class FeedItemClickListener(private val listener: RecyclerView.Adapter<*>, private val data: Any, private val flag: Any, private val s: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (s){
            0 -> {
                val adapter = listener as HomeFeedAdapter2
                val item = data as ComponentEntity
                val type = flag as String
                 adapter.listener?.onItemClick(item,type)
            }
            1 -> {
                val adapter = listener as SeeMoreAdapter
                val item = data as List<ComponentEntity>
                val holder = flag as SeeMoreAdapter.SeeMoreItemViewHolder
                // The index comes from the adapter's position property; an index outside the list
                // throws IndexOutOfBoundsException.
                adapter.listener?.onItemClicked(item.get(adapter.position), "podcast")
                holder.binding.clSeeMore.visibility= View.GONE

            }
          else -> {
              val adapter = listener as SpaceDownloadAdapter
              val it = data as SpaceDownloadModel
              val holder = flag as SpaceDownloadAdapter.SpaceViewHolder
              // adapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1)
              // while the holder's position is pending.
              adapter.onItemSelected.invoke(it, holder.adapterPosition)
          }
        }
    }
}
