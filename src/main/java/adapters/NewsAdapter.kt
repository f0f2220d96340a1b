package adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.items.AudioListItem
import app.ui.binding.ListItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Unlike the other adapters, clicks report only the item and carry no category or section.
 */
class NewsAdapter(
    private val items: ArrayList<AudioListItem.ItemsNewsViewEntity>,
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    var listener: OnNewsClickListener? = null

    class NewsViewHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType = 0
        }
    }

    interface OnNewsClickListener {
        fun onItemClick(item: AudioListItem.ItemsNewsViewEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = android.support.v4.media.h_2.d(parent, R.layout.component_news_item, parent, false)
        // A root that is not a ConstraintLayout fails here with ClassCastException, before the
        // child checks.
        val layout = view as ConstraintLayout
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.clNews
        // clNews is only checked for presence. The binding takes the root layout instead.
        if (a4.a_2.l<ConstraintLayout>(R.id.clNews, view) != null) {
            missingId = R.id.cvNews
            if (a4.a_2.l<MaterialCardView>(R.id.cvNews, view) != null) {
                missingId = R.id.ivArtistNews
                val image = a4.a_2.l<ImageView>(R.id.ivArtistNews, view)
                if (image != null) {
                    missingId = R.id.ivCalendarNews
                    // The calendar and timer icons must exist, but the binding does not keep them.
                    // A layout without them fails when the row is created, not later.
                    if (a4.a_2.l<ImageView>(R.id.ivCalendarNews, view) != null) {
                        missingId = R.id.ivTimerNews
                        if (a4.a_2.l<ImageView>(R.id.ivTimerNews, view) != null) {
                            missingId = R.id.tvDateNews
                            val dateView = a4.a_2.l<TextView>(R.id.tvDateNews, view)
                            if (dateView != null) {
                                missingId = R.id.tvDescriptionTitleNews
                                val descriptionView = a4.a_2.l<TextView>(R.id.tvDescriptionTitleNews, view)
                                if (descriptionView != null) {
                                    missingId = R.id.tvNewsTitle
                                    val titleView = a4.a_2.l<TextView>(R.id.tvNewsTitle, view)
                                    if (titleView != null) {
                                        missingId = R.id.tvTimeNews
                                        val timeView = a4.a_2.l<TextView>(R.id.tvTimeNews, view)
                                        if (timeView != null) {
                                            // The arguments are positional. The root goes in
                                            // twice, then image, date, description, title and
                                            // time; reordering them puts text in the wrong views.
                                            val viewHolder = NewsViewHolder(
                                                ListItemBinding(
                                                    layout, layout, image, dateView,
                                                    descriptionView, titleView, timeView
                                                )
                                            )
                                            return viewHolder
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.let { holder ->
            val item = items[position]
            with(holder.binding) {
                // Each entity field goes to one numbered text view. Swapping two of these lines
                // swaps what the row shows.
                thirdText.text = item.titlePrincipal
                secondText.text = item.titleItem
                firstText.text = item.date
                fourthText.text = item.time
                val imageLoader = x2.a_2.k(image.context)
                val requestBuilder = h3.h_2.a_2(image.context)
                requestBuilder.c = item.urlImg
                requestBuilder.c(image)
                imageLoader.a(requestBuilder.a())
                // Rebinding replaces the previous listener, so a click on a recycled row reports
                // the item now shown.
                container.setOnClickListener { listener?.onItemClick(item) }
            }
        }
    }

}
