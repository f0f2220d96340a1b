/*
 * A RecyclerView adapter that shows podcast detail entries, each row with three text fields and an
 * image loaded through Coil. onCreateViewHolder inflates the row layout and builds its binding by
 * hand, looking up each required child in turn. onBindViewHolder fills the row and attaches an
 * ItemClickHandler with method 0. That handler reaches back through the holder to this adapter's
 * listener, items, player and component when tapped. Because the handler reads items at click
 * time, changes to the shared list affect later taps.
 */
package adapters

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import app.ui.binding.PodcastAudioItemBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController

class PodcastAudioAdapter(
    val items: ArrayList<AudioListItem.ItemsPodcastDetailViewEntity>,
    val player: PlayerController,
    val component: ComponentEntity.PodcastAudioEntity
): RecyclerView.Adapter<PodcastAudioAdapter.PodcastAudioViewHolder>() {

    /**
     * It may be null. The click handler then skips the notification but still starts playback for
     * matching entries.
     */
    var listener: OnItemSelectedListener? = null

    override fun onBindViewHolder(holder: PodcastAudioViewHolder, position: Int) {
        val item = items[position]

        with(holder.binding) {
            tvPodcastAudioItemTitle.text = item.titlePrincipal
            tvPodcastAudioTitleItem.text = item.titleItem
            tvPodcastAudioItemDescription.text = item.subtitle
            val imgView = ivArtistPodcastAudioItem
            val url = item.urlImg
            // Each bind enqueues a new request on Coil's image loader, and the request targets the
            // ImageView, so the loaded image is set into it.
            val imageLoader = Coil.imageLoader(imgView.context)

            val requestBuilder = ImageRequest.Builder(imgView.context)
            requestBuilder.data(url)
            requestBuilder.target(imgView)

            val request = requestBuilder.build()

            imageLoader.enqueue(request)
            // A new handler is created on every bind and holds this holder and the current item,
            // so a recycled row's tap refers to the item it was last bound to.
            val handler = ItemClickHandler(0, holder, item)
            clPodcastAudioItem.setOnClickListener(handler)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastAudioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_podcast_audio_item, parent, false)
        // Id of the first required child that could not be found
        val missingId: Int
        // The lookups are nested, so the first missing child stops the chain and its id is
        // recorded. For example, if clPodcastAudioItem is found but cvPodcastAudioItem is not,
        // missingId becomes cvPodcastAudioItem and the NullPointerException below names that
        // resource.
        val clPodcast = ViewBindings.findChildViewById<View>(view, R.id.clPodcastAudioItem) as ConstraintLayout?
        if (clPodcast != null) {
            val cvPodcast = ViewBindings.findChildViewById<View>(view, R.id.cvPodcastAudioItem) as MaterialCardView?
            if (cvPodcast != null) {
                val ivPodcastImg = ViewBindings.findChildViewById<View>(view, R.id.ivArtistPodcastAudioItem) as ImageView?
                if (ivPodcastImg != null) {
                    val tvPodcastTitle = ViewBindings.findChildViewById<View>(view, R.id.tvPodcastAudioItemDescription) as TextView?
                    if (tvPodcastTitle != null) {
                        val tvPodcastDescription = ViewBindings.findChildViewById<View>(view, R.id.tvPodcastAudioItemTitle) as TextView?
                        if (tvPodcastDescription != null) {
                            val tvPodcastDate = ViewBindings.findChildViewById<View>(view, R.id.tvPodcastAudioTitleItem) as TextView?
                            if (tvPodcastDate != null) {
                                // The inflated root is cast to ConstraintLayout, so a layout with
                                // a different root type throws ClassCastException here.
                                val binding = PodcastAudioItemBinding(
                                    view as ConstraintLayout,
                                    clPodcast,
                                    ivPodcastImg,
                                    tvPodcastTitle,
                                    tvPodcastDescription,
                                    tvPodcastDate
                                )
                                return PodcastAudioViewHolder(binding)
                            } else {
                                missingId = R.id.tvPodcastAudioTitleItem
                            }
                        } else {
                            missingId = R.id.tvPodcastAudioItemTitle
                        }
                    } else {
                        missingId = R.id.tvPodcastAudioItemDescription
                    }
                } else {
                    missingId = R.id.ivArtistPodcastAudioItem
                }
            } else {
                missingId = R.id.cvPodcastAudioItem
            }
        } else {
            missingId = R.id.clPodcastAudioItem
        }
        // This is reached only when a lookup failed. getResourceName turns the recorded id into
        // its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    interface OnItemSelectedListener {
        fun onItemSelected(component: ComponentEntity.PodcastAudioEntity, item: AudioListItem.ItemsPodcastDetailViewEntity)
    }

    inner class PodcastAudioViewHolder(val binding: PodcastAudioItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * The holder is an inner class, so the click handler can reach the outer adapter instance
         * through this property.
         */
        val adapter: PodcastAudioAdapter
            get() = this@PodcastAudioAdapter
    }
}
