/*
 * Shows a fixed list of videos, setting the titles and subtitle as text and loading each thumbnail
 * from its URL through Coil's shared image loader. Tapping a row passes that row's item to
 * listener, if one is set.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.items.AudioListItem.ItemsVideoViewEntity
import app.ui.binding.ItemVideoBinding
import coil.Coil
import coil.request.ImageRequest

class VideoAdapter(val items: ArrayList<ItemsVideoViewEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var listener: OnVideoClickListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return VideoViewHolder(
      ItemVideoBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val view = holder as VideoViewHolder
    val item = items[position]
    view.binding.tvVideoTitle.text = item.titlePrincipal
    view.binding.tvDescriptionTitleVideo.text = item.titleItem
    view.binding.tvSubtitleVideo.text = item.subtitle

    val imageView = view.binding.ivArtistVideo
    val imageLoader = Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
      .data(item.urlImg)
      .target(imageView)
      .build()
    // The request loads asynchronously into the target view, so binding does not wait for the
    // image.
    imageLoader.enqueue(request)

    // listener is read when the row is tapped, so a listener set after binding is still used.
    view.binding.clVideo.setOnClickListener { listener?.onVideoClick(item) }
  }

  override fun getItemCount(): Int = items.size

  inner class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root)

  interface OnVideoClickListener {
    fun onVideoClick(item: ItemsVideoViewEntity?)
  }
}
