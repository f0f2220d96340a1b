package adapters

import analytics2.AnalyticsTracker
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.items.AudioListItem
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.LivePlayerViewBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

class PodcastAdapter(
    private val items: ArrayList<AudioListItem.ItemsPodcastViewEntity>,
    private val player: PlayerController,
    private val component: ComponentEntity,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), gw.e_2 {

    var listener: OnPodcastClickListener? = null
    var selected = false
    /**
     * Resolved on first use, not at construction. LazyThreadSafetyMode.NONE adds no locking, so it
     * must first be touched from one thread only.
     */
    private val lazyRepository: Lazy<AnalyticsTracker> = lazy(LazyThreadSafetyMode.NONE) {
        (t2().a as pw.b_2).c().a(null, AnalyticsTracker::class, null) as AnalyticsTracker
    }

    interface OnPodcastClickListener {
        fun onPodcastClick(item: AudioListItem.ItemsPodcastViewEntity)
    }

    inner class PodcastViewHolder(val binding: LivePlayerViewBinding) :
        RecyclerView.ViewHolder(binding.container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.support.v4.media.h_2.d(parent, R.layout.component_podcast_item, parent, false)
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.clPodcast
        if (a4.a_2.l<ConstraintLayout>(R.id.clPodcast, view) != null) {
            // The cast runs after clPodcast is found. A root of another type throws
            // ClassCastException here.
            val layout = view as ConstraintLayout
            missingId = R.id.cvPodcast
            val cardView = a4.a_2.l<MaterialCardView>(R.id.cvPodcast, view)
            if (cardView != null) {
                missingId = R.id.ivArtistPodcast
                val image = a4.a_2.l<ImageView>(R.id.ivArtistPodcast, view)
                if (image != null) {
                    missingId = R.id.tvDescriptionTitlePodcast
                    val descriptionView = a4.a_2.l<TextView>(R.id.tvDescriptionTitlePodcast, view)
                    if (descriptionView != null) {
                        missingId = R.id.tvPodcastTitle
                        val titleView = a4.a_2.l<TextView>(R.id.tvPodcastTitle, view)
                        if (titleView != null) {
                            missingId = R.id.tvSubtitlePodcast
                            val subtitleView = a4.a_2.l<TextView>(R.id.tvSubtitlePodcast, view)
                            if (subtitleView != null) {
                                val viewHolder = PodcastViewHolder(
                                    LivePlayerViewBinding(
                                        layout, layout, cardView, image,
                                        descriptionView, titleView, subtitleView
                                    )
                                )
                                return viewHolder
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PodcastViewHolder).let {
            val item = items[position]
            with(holder.binding) {
                title.text = item.titlePrincipal
                description.text = item.titleItem
                subtitle.text = item.subtitle
                val imageLoader = x2.a_2.k(image.context)
                val requestBuilder = h3.h_2.a_2(image.context)
                requestBuilder.c = item.urlImg
                androidx.recyclerview.widget.d_2.f(requestBuilder, image, imageLoader)
                // Only clickArea reacts to clicks. The listener is replaced on each bind, so a
                // recycled row reports its current item.
                clickArea.setOnClickListener { listener?.onPodcastClick(item) }
            }
        }
    }
}
