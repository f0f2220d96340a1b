/*
 * Lists podcasts with title, description, subtitle and remote image, and sends taps on each row's
 * click area to an optional OnPodcastClickListener. It follows the same inflate, check and bind
 * steps as the other adapters in this package, but its view holder takes binding.container as the
 * item view. As a KoinComponent it can fetch an AnalyticsTracker lazily.
 */
package adapters

import analytics2.AnalyticsTracker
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
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.PodcastItemBinding
import org.koin.core.component.KoinComponent
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R

/**
 * KoinComponent supplies the getKoin() call used by the lazy tracker below.
 */
class PodcastAdapter(
    private val items: ArrayList<AudioListItem.ItemsPodcastViewEntity>,
    private val player: PlayerController,
    private val component: ComponentEntity,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Read at tap time; while null, taps on the click area are ignored.
     */
    var listener: OnPodcastClickListener? = null
    var selected = false
    /**
     * Resolved from Koin on first access and cached; LazyThreadSafetyMode.NONE adds no locking, so
     * first access must not race across threads, and it throws if Koin has no AnalyticsTracker
     * definition.
     */
    private val lazyRepository: Lazy<AnalyticsTracker> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AnalyticsTracker>()
    }

    interface OnPodcastClickListener {
        fun onPodcastClick(item: AudioListItem.ItemsPodcastViewEntity)
    }

    /**
     * The item view comes from binding.container rather than a root property.
     */
    inner class PodcastViewHolder(val binding: PodcastItemBinding) :
        RecyclerView.ViewHolder(binding.container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_podcast_item, parent, false)
        // Every required child view must exist; the first missing id is reported
        var missingId = R.id.clPodcast
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPodcast) != null) {
            // The root cast follows the clPodcast check, so a root that is not a ConstraintLayout
            // fails here before the card lookup.
            val layout = view as ConstraintLayout
            missingId = R.id.cvPodcast
            val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvPodcast)
            if (cardView != null) {
                missingId = R.id.ivArtistPodcast
                val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArtistPodcast)
                if (image != null) {
                    missingId = R.id.tvDescriptionTitlePodcast
                    val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescriptionTitlePodcast)
                    if (descriptionView != null) {
                        missingId = R.id.tvPodcastTitle
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvPodcastTitle)
                        if (titleView != null) {
                            missingId = R.id.tvSubtitlePodcast
                            val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitlePodcast)
                            if (subtitleView != null) {
                                // Argument order is the root twice, then card, image, description,
                                // title and subtitle views.
                                val viewHolder = PodcastViewHolder(
                                    PodcastItemBinding(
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
        /**
         * missingId names the failed lookup, for example R.id.tvSubtitlePodcast when all earlier
         * views exist but the subtitle does not.
         */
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
                // Coil loads urlImg into image asynchronously; enqueue returns before the image is
                // shown.
                val imageLoader = Coil.imageLoader(image.context)
                val requestBuilder = ImageRequest.Builder(image.context)
                requestBuilder.data(item.urlImg)
                requestBuilder.target(image)
                imageLoader.enqueue(requestBuilder.build())
                // This bind sets a handler only on clickArea, capturing this row's item and
                // replacing any earlier handler.
                clickArea.setOnClickListener { listener?.onPodcastClick(item) }
            }
        }
    }
}
