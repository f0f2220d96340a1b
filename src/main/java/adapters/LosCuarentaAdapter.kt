/*
 * Shows a list of entries, each with a title, subtitle and remote image, and reports taps on an
 * entry's container to an optional listener together with the adapter's category string.
 * onCreateViewHolder inflates one layout and checks its child views before building the binding.
 * onBindViewHolder fills the texts, enqueues a Coil image load and sets the click handler. Items
 * are read by position from the list given at construction.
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
import app.ui.binding.LosCuarentaItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

class LosCuarentaAdapter(
    val category: String,
    private val items: ArrayList<AudioListItem.ItemsLosCuarentaViewEntity>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a tap happens, not at bind time, so it can be set or replaced after rows are
     * bound; while null, taps do nothing.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: AudioListItem.ItemsLosCuarentaViewEntity, category: String)
    }

    inner class LosCuarentaViewHolder(val binding: LosCuarentaItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_los_cuarenta_item, parent, false)
        /**
         * The layout root must be a ConstraintLayout; any other root throws ClassCastException
         * before the child checks run.
         */
        val layout = view as ConstraintLayout
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.cvLos40
        /**
         * The card is only checked for presence; it is not handed to the binding.
         */
        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvLos40) != null) {
            missingId = R.id.ivArtistLos40
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArtistLos40)
            if (image != null) {
                missingId = R.id.tvLos40Subtitle
                val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvLos40Subtitle)
                if (subtitleView != null) {
                    missingId = R.id.tvLos40Title
                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvLos40Title)
                    if (titleView != null) {
                        // The root layout fills both of the binding's first two arguments.
                        val viewHolder = LosCuarentaViewHolder(
                            LosCuarentaItemBinding(layout, layout, image, subtitleView, titleView)
                        )
                        return viewHolder
                    }
                }
            }
        }
        /**
         * Reached when a lookup fails; missingId then names it, for example R.id.tvLos40Subtitle
         * when card and image exist but the subtitle does not.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LosCuarentaViewHolder).let {
            val item = items[position]
            with(holder.binding) {
                firstText.text = item.titleItem
                secondText.text = item.subtitleItem
                // Coil loads urlImg into image asynchronously; enqueue returns at once and the row
                // is bound before the image arrives.
                val imageLoader = Coil.imageLoader(image.context)
                val requestBuilder = ImageRequest.Builder(image.context)
                requestBuilder.data(item.urlImg)
                requestBuilder.target(image)
                imageLoader.enqueue(requestBuilder.build())
                // The lambda captures this position's item, so each rebind replaces the handler
                // with one for the newly bound entry.
                container.setOnClickListener { listener?.onItemClick(item, category) }
            }
        }
    }

}
