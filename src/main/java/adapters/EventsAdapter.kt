/*
 * Shows event cards with an image, date, place and title in a RecyclerView. onCreateViewHolder
 * inflates the event layout, casts its root to ConstraintLayout and looks up each child in a fixed
 * order, throwing with the id of the first one missing. onBindViewHolder fills the views and sets
 * a type 0 ActionClickListener, which calls listener.onEventClick with the bound event.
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
import app.items.AudioListItem.ItemsEventViewEntity
import app.ui.binding.HeaderPodcastBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R
import java.util.ArrayList

class EventsAdapter(
	val events: ArrayList<ItemsEventViewEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	interface OnEventClickListener {
		fun onEventClick(event: ItemsEventViewEntity)
	}

	/**
	 * While this is null, clicks on an event card do nothing.
	 */
	var listener: OnEventClickListener? = null

	inner class EventViewHolder(val binding: HeaderPodcastBinding) : RecyclerView.ViewHolder(binding.root)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.component_events_item, parent, false)
		/**
		 * This cast happens before any lookup, so a root that is not a ConstraintLayout throws
		 * ClassCastException instead of the missing-view error below.
		 */
		val layout = view as ConstraintLayout
		// Id of the view that is looked up; reported if it is missing
		var missingId = R.id.cvEvent
		if ((ViewBindings.findChildViewById<View>(view, R.id.cvEvent) as MaterialCardView?) != null) {
			missingId = R.id.ivArtistEvents
			val artistImage = ViewBindings.findChildViewById<View>(view, R.id.ivArtistEvents) as ImageView?
			if (artistImage != null) {
				missingId = R.id.ivEventsDate
				val dateImage = ViewBindings.findChildViewById<View>(view, R.id.ivEventsDate) as ImageView?
				if (dateImage != null) {
					missingId = R.id.ivEventsPlace
					val placeImage = ViewBindings.findChildViewById<View>(view, R.id.ivEventsPlace) as ImageView?
					if (placeImage != null) {
						missingId = R.id.tvEventDate
						val headerSubtitleText = ViewBindings.findChildViewById<View>(view, R.id.tvEventDate) as TextView?
						if (headerSubtitleText != null) {
							missingId = R.id.tvEventPlace
							val headerTitleText = ViewBindings.findChildViewById<View>(view, R.id.tvEventPlace) as TextView?
							if (headerTitleText != null) {
								missingId = R.id.tvEventsTitle
								val titleText = ViewBindings.findChildViewById<View>(view, R.id.tvEventsTitle) as TextView?
								if (titleText != null) {
									// The root layout fills the first two binding slots.
									val binding = HeaderPodcastBinding(
										layout, layout, artistImage, dateImage, placeImage,
										headerSubtitleText, headerTitleText, titleText, 0
									)
									return EventViewHolder(binding)
								}
							}
						}
					}
				}
			}
		}
		/**
		 * Reached only when one of the lookups returned null.
		 */
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun getItemCount(): Int = events.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val viewHolder = holder as EventViewHolder
		val event = events[position]
		viewHolder.binding.apply {
			val urlImg = event.urlImg
			// Coil loads the image asynchronously, and the texts below are set without waiting for
			// it.
			val imageLoader = Coil.imageLoader(artistImage.context)
			val request = ImageRequest.Builder(artistImage.context)
			request.data(urlImg)
			request.target(artistImage)
			imageLoader.enqueue(request.build())
			titleText.text = event.titlePrincipal
			// The date goes into headerSubtitleText and the place into headerTitleText, which are
			// the views found under tvEventDate and tvEventPlace.
			headerSubtitleText.text = event.date
			headerTitleText.text = event.place
			headerContainer.setOnClickListener(ActionClickListener(target = this@EventsAdapter, item = event, type = 0))
		}
	}
}
