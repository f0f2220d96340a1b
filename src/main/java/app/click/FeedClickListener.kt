/*
 * Routes a click to one of two adapters, chosen by the integer flag fixed at construction. Flag 0
 * reports a feed item to HomeFeedAdapter2's listener with the type "noticias". Any other value
 * toggles the PodcastHeaderAdapter program in its favourites manager.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.PodcastHeaderAdapter
import app.items.ComponentEntity

class FeedClickListener(private val listener: RecyclerView.Adapter<*>, private val data: Any, private val flag: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (flag){
            0 -> {
                val adapter = listener as HomeFeedAdapter2
                val item = data as ComponentEntity
                adapter.listener?.onItemClick(item, "noticias")
            }
          else -> {
              // Any non-zero flag must come with a PodcastHeaderAdapter and its HeaderViewHolder,
              // or these casts throw ClassCastException on click.
              val adapter = listener as PodcastHeaderAdapter
              val holder = data as PodcastHeaderAdapter.HeaderViewHolder
              val favouritesManager = adapter.favouritesManager
              val program = adapter.itemProgram
              // The current state is checked first, so each click flips it: the program is added,
              // using the holder view's context, when absent, and removed otherwise.
              if (!favouritesManager.isFavourite(program)) {
                  val context = holder.itemView.context
                  favouritesManager.addFavourite(program, context)


              } else {
                  favouritesManager.removeFavourite(program)
              }
          }
        }
    }
}
