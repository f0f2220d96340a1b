/*
 * Shows a list of audio entries as cards in a RecyclerView and hands each click to
 * ItemClickListener with type 0. onCreateViewHolder inflates the item layout, looks up its child
 * views one by one and throws if any is missing. onBindViewHolder fills the texts, queues the
 * artist image with Coil and attaches the click handler. ItemClickListener reads back the player,
 * component, items and fragmentName when an entry is clicked. It uses them to notify listener,
 * load the list into the player and name the screen in the access dialog.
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
import app.items.AudioListItem.ItemsAudioViewEntity
import app.items.ComponentEntity
import app.media2.PlayerController
import app.ui.binding.HeaderPlaylistBinding
import com.google.android.material.card.MaterialCardView
import com.prisaradio.replicapp.loscuarenta.R
import java.util.ArrayList

class AudioAdapter(
    val fragmentName: String,
    val player: PlayerController,
    val component: ComponentEntity.AudioEntity2,
    val items: ArrayList<ItemsAudioViewEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnAudioClickListener {
        fun onItemClick(component: ComponentEntity.AudioEntity2, item: ItemsAudioViewEntity)
    }

    /**
     * Null until the owner sets it; ItemClickListener skips the callback while it is null.
     */
    var listener: OnAudioClickListener? = null

    inner class AudioViewHolder(val binding: HeaderPlaylistBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_audio_item, parent, false)
        // Id of the view that is looked up; reported if it is missing
        var missingId = R.id.clAudio
        if ((ViewBindings.findChildViewById<View>(view, R.id.clAudio) as ConstraintLayout?) != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.cvAudio
            if ((ViewBindings.findChildViewById<View>(view, R.id.cvAudio) as MaterialCardView?) != null) {
                missingId = R.id.ivArtist
                val artistImage = ViewBindings.findChildViewById<View>(view, R.id.ivArtist) as ImageView?
                if (artistImage != null) {
                    missingId = R.id.tvAudioTitle
                    val headerTitleText = ViewBindings.findChildViewById<View>(view, R.id.tvAudioTitle) as TextView?
                    if (headerTitleText != null) {
                        missingId = R.id.tvDescriptionTitleAudio
                        val titleText = ViewBindings.findChildViewById<View>(view, R.id.tvDescriptionTitleAudio) as TextView?
                        if (titleText != null) {
                            missingId = R.id.tvSubtitleAudio
                            val principalContainer = ViewBindings.findChildViewById<View>(view, R.id.tvSubtitleAudio) as TextView?
                            if (principalContainer != null) {
                                // The root ConstraintLayout fills the first two binding slots.
                                val binding = HeaderPlaylistBinding(layout, layout, artistImage, headerTitleText, titleText, principalContainer)
                                return AudioViewHolder(binding)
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

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AudioViewHolder
        val item = items[position]
        viewHolder.binding.apply {
            headerTitleText.text = item.titlePrincipal
            titleText.text = item.titleItem
            (principalView as TextView).text = item.subtitle
            val urlImg = item.urlImg
            val imageLoader = Coil.imageLoader(artistImage.context)
            val request = ImageRequest.Builder(artistImage.context)
            request.data(urlImg)
            request.target(artistImage)
            // enqueue returns at once, and the image reaches artistImage after this method has
            // returned.
            imageLoader.enqueue(request.build())
            // The argument order matches the casts in ItemClickListener's type 0 branch: target is
            // the entry, item is this adapter and viewHolder is the holder.
            itemHeaderMusic.setOnClickListener(ItemClickListener(0, item, this@AudioAdapter, viewHolder))
        }
    }
}
