/*
 * Fills a RecyclerView with one circle-cropped image tile for each URL in avatars, then adds one
 * trailing tile that shows a plus drawable. getItemViewType picks the tile kind from the position.
 * Both holder kinds inflate the same profile_avatar_item layout, load their image through Coil and
 * attach their click handler in bind. The host sets listener to receive avatar events. It replaces
 * avatars as a whole list and must call a notify method afterwards.
 */
package com.nordetor.radio.presentation.profile.mydata.useravatar

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.content.MultiClickListener
import app.errordialog.DialogClickRouter
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.nordetor.radio.databinding.ProfileAvatarItemBinding
import com.prisaradio.replicapp.loscuarenta.R

class AvatarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  interface AvatarListener {
    fun onAddAvatarClicked()
    fun onBitmapSelected(bitmap: Bitmap)
  }

  /**
   * Null until the host assigns it after building the adapter.
   */
  var listener: AvatarListener? = null

  /**
   * The adapter never notifies itself when this changes, so the code that assigns it must call a
   * notify method.
   */
  var avatars = listOf<String>()

  abstract inner class AvatarViewHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    abstract fun bind()
  }

  inner class AvatarItemViewHolder(val binding: ProfileAvatarItemBinding) : AvatarViewHolder(binding.root) {
    override fun bind() {
      // adapterPosition can be NO_POSITION (-1) while the holder is not tied to an item. Positions
      // past the list belong to the add tile. In both cases nothing is loaded and no click handler
      // is attached.
      if (adapterPosition !in 0 until avatars.size) return
      val ivAvatar = binding.ivAvatar
      val url = avatars[adapterPosition]
      val imageLoader = Coil.imageLoader(ivAvatar.context)
      val builder = ImageRequest.Builder(ivAvatar.context)
      builder.transformations(CircleCropTransformation())
      builder.data(url)
      builder.target(ivAvatar)
      // The request goes onto the shared Coil loader and fills ivAvatar with the circle-cropped
      // image once it loads.
      imageLoader.enqueue(builder.build())
      binding.clAvatarItem.setOnClickListener(MultiClickListener(2, this@AvatarAdapter, this))
    }
  }

  inner class AddAvatarViewHolder(val binding: ProfileAvatarItemBinding) : AvatarViewHolder(binding.root) {
    override fun bind() {
      val ivAvatar = binding.ivAvatar
      val imageLoader = Coil.imageLoader(ivAvatar.context)
      val builder = ImageRequest.Builder(ivAvatar.context)
      builder.transformations(CircleCropTransformation())
      // The request is built the same way as the avatar tile's, but loads a drawable resource
      // instead of a URL.
      builder.data(R.drawable.ic_avatar_plus)
      builder.target(ivAvatar)
      imageLoader.enqueue(builder.build())
      itemView.setOnClickListener(DialogClickRouter(this@AvatarAdapter, 5))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val viewLayout = inflater.inflate(R.layout.profile_avatar_item, parent, false)

    // Both item views have to be present; the first missing one is reported
    var missingId = R.id.clAvatarItem
    val clAvatarItem = ViewBindings.findChildViewById<ConstraintLayout>(viewLayout, R.id.clAvatarItem)
    if (clAvatarItem != null) {
      missingId = R.id.ivAvatar
      val ivAvatar = ViewBindings.findChildViewById<ImageView>(viewLayout, R.id.ivAvatar)
      if (ivAvatar != null) {
        val binding = ProfileAvatarItemBinding.bind(viewLayout)
        // Any unknown view type falls back to the add tile.
        return when (viewType) {
          AVATAR_TYPE -> AvatarItemViewHolder(binding)
          ADD_TYPE -> AddAvatarViewHolder(binding)
          else -> AddAvatarViewHolder(binding)
        }
      }
    }
    val resourceName = viewLayout.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as AvatarViewHolder).bind()
  }

  /**
   * The extra item is the add tile. With 3 URLs there are 4 items.
   */
  override fun getItemCount(): Int {
    return avatars.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    // With 3 URLs, positions 0 to 2 give AVATAR_TYPE and position 3 gives ADD_TYPE.
    return if (position in 0 until avatars.size) AVATAR_TYPE else ADD_TYPE
  }

  companion object {
    const val AVATAR_TYPE = 0
    const val ADD_TYPE = 1
  }
}
