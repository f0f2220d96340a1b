/*
 * Lists news entries with a principal title, item title, date, time and remote image, and forwards
 * container taps to an optional OnNewsClickListener. Each row is built from one inflated layout
 * whose nine looked-up child views must all exist. Four of them are only checked for presence,
 * while the image and four text views go into the ListItemBinding. Binding sets the four texts,
 * enqueues a Coil load for urlImg and attaches a fresh click lambda per row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import app.items.AudioListItem
import app.ui.binding.ListItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Typed on NewsViewHolder, so onBindViewHolder needs no cast, unlike the other adapters in this
 * package.
 */
class NewsAdapter(
    private val items: ArrayList<AudioListItem.ItemsNewsViewEntity>,
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    /**
     * Looked up when a tap happens; while it is null, taps are ignored.
     */
    var listener: OnNewsClickListener? = null

    /**
     * Nested rather than inner, so the holder keeps no reference to the adapter.
     */
    class NewsViewHolder(val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * getItemViewType is not overridden here, so RecyclerView's default view type passed
             * to onCreateViewHolder is 0 as well.
             */
            val viewType = 0
        }
    }

    interface OnNewsClickListener {
        fun onItemClick(item: AudioListItem.ItemsNewsViewEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_news_item, parent, false)
        // A root that is not a ConstraintLayout fails here with ClassCastException before any
        // child check.
        val layout = view as ConstraintLayout
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.clNews
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clNews) != null) {
            missingId = R.id.cvNews
            if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvNews) != null) {
                missingId = R.id.ivArtistNews
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArtistNews)
                if (image != null) {
                    missingId = R.id.ivCalendarNews
                    // Calendar and timer icons are required by the checks but are not stored in
                    // the binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivCalendarNews) != null) {
                        missingId = R.id.ivTimerNews
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivTimerNews) != null) {
                            missingId = R.id.tvDateNews
                            val dateView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDateNews)
                            if (dateView != null) {
                                missingId = R.id.tvDescriptionTitleNews
                                val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescriptionTitleNews)
                                if (descriptionView != null) {
                                    missingId = R.id.tvNewsTitle
                                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvNewsTitle)
                                    if (titleView != null) {
                                        missingId = R.id.tvTimeNews
                                        val timeView = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimeNews)
                                        if (timeView != null) {
                                            // Argument order is the root twice, then image, date,
                                            // description, title and time views.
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
        // missingId holds the id of the failed lookup, for example R.id.tvNewsTitle when every
        // view before it exists but the title does not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // let only renames the holder; no null check is involved because the parameter is
        // non-null.
        holder.let { holder ->
            val item = items[position]
            with(holder.binding) {
                // All four texts are assigned on every bind, so a recycled row keeps none of the
                // previous entry's text.
                thirdText.text = item.titlePrincipal
                secondText.text = item.titleItem
                firstText.text = item.date
                fourthText.text = item.time
                val imageLoader = Coil.imageLoader(image.context)
                val requestBuilder = ImageRequest.Builder(image.context)
                requestBuilder.data(item.urlImg)
                requestBuilder.target(image)
                imageLoader.enqueue(requestBuilder.build())
                // The handler captures this row's item and replaces any handler from an earlier
                // bind.
                container.setOnClickListener { listener?.onItemClick(item) }
            }
        }
    }

}
