/*
 * Shows a playlist in a RecyclerView: a header at position 0, chart rows, and ad rows whose
 * typeItem is "publicidad". getItemViewType picks the layout per position, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts it back and fills it. Callers assign
 * headerItem, items and listener directly, and clicks are forwarded to listener. Ad loads are
 * numbered by the order in which each ad position first appears, using shownAdPositions.
 */
package app.playlist

import androidx.viewbinding.ViewBindings
import android.view.View
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.items.AudioListItem.ItemsPlaylistViewEntity
import app.items.ComponentEntity.PlaylistEntity
import app.media2.PlayerController
import app.ui.binding.ConstraintAdBinding
import coil.load
import com.nordetor.ads.RobapaginasAdView
import com.prisaradio.replicapp.loscuarenta.R
import com.prisaradio.replicapp.loscuarenta.databinding.TypePlaylistHeaderItemBinding
import com.prisaradio.replicapp.loscuarenta.databinding.TypePlaylistItemBinding
import image.loadRoundedImage

class PlaylistAdapter(val name: String?, val player: PlayerController) :
    RecyclerView.Adapter<PlaylistAdapter.BaseViewHolder>() {
    /**
     * Read when the header binds and again when an item menu is clicked. Assigning it does not
     * notify the adapter.
     */
    var headerItem: PlaylistEntity? = null
    var listener: PlaylistListener? = null
    /**
     * getItemCount is items.size and position 0 always shows the header, so the entry at index 0
     * is never drawn as a row.
     */
    var items: ArrayList<ItemsPlaylistViewEntity> = arrayListOf()

    /** Para no repetir el anuncio al hacer scroll, mantenemos
        una lista de los índices en los que ya se ha cargado el anuncio. */
    val shownAdPositions = arrayListOf<Int>()

    open inner class BaseViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(val binding: TypePlaylistHeaderItemBinding) : BaseViewHolder(binding.root)

    inner class ItemViewHolder(val binding: TypePlaylistItemBinding) : BaseViewHolder(binding.root)

    /**
     * Starts at -1, which matches no adapter position, so the first bind of a new holder always
     * loads an ad.
     */
    inner class AdViewHolder(val binding: ConstraintAdBinding) : BaseViewHolder(binding.rootView) {
        var boundAdPosition = -1
    }

    // 0: publicidad, 1: elemento de la lista, 2: cabecera (siempre en la posición 0)
    override fun getItemViewType(position: Int): Int = if (position == 0) 2 else if(items[position].typeItem == "publicidad") 0 else 1

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val adHolder = holder as AdViewHolder
                val item = items[position]
                // A holder that already shows this position's ad skips the load; a recycled or new
                // holder loads it again.
                if (adHolder.boundAdPosition != position) {
                    val adView = adHolder.binding.adView
                    // Example: ads first shown at positions 5 and 12 give [5, 12]. Rebinding 12
                    // finds index 1 and passes 2. A new ad at 20 passes size + 1 = 3 and is then
                    // appended.
                    val shownIndex = shownAdPositions.indexOf(position)
                    AdUtils.loadRobapaginasAd(
                        adView,
                        item.titlePrincipal,
                        if (shownIndex >= 0) shownIndex + 1 else shownAdPositions.size + 1
                    )
                    // Recorded after the load call, so if loadRobapaginasAd throws, the position stays
                    // eligible for another try.
                    if (shownIndex < 0) shownAdPositions += position
                    adHolder.boundAdPosition = position
                }
            }

            2 -> {
                val holder = holder as HeaderViewHolder
                val header = headerItem

                with(holder.binding) {
                    tvTitleTypePlaylistHeader.text = header?.headerTitle
                    tvSubtitleTypePlaylitHeader.text = header?.subtitle
                    // isNullOrEmpty is also true when header is null, so a missing header gets the
                    // fallback color too.
                    if (header?.urlImage.isNullOrEmpty()) {
                        val colorPrimary = ContextCompat.getColor(holder.itemView.context, R.color.tomato)
                        clTypePlaylistHeader.setBackgroundColor(colorPrimary)
                    }
                    // The corner value is 72 scaled by the system display density. At density 3.0
                    // that is 216 pixels.
                    if (header != null) {
                        loadRoundedImage(
                            ivTypePlaylistHeader,
                            header.urlImage,
                            Resources.getSystem().displayMetrics.density * 72f
                        )
                    }
                    ivTypePlaylistMenu.setOnClickListener {
                        listener?.onNavigateBack()
                    }
                    ivTypePlaylistBack.setOnClickListener {
                        listener?.onOptionsClick()
                    }
                }
            }

            else -> {
                val holder = holder as ItemViewHolder
                val item = items[position]

                with(holder.binding) {
                    if (item.urlImg != "") {
                        ivTypePlaylistItem.load(item.urlImg)
                    }

                    tvTitleTypePlaylistItem.text = item.titleItem
                    tvSubtitleTypePlaylistItem.text = item.titlePrincipal

                    // This local shadows the adapter position and holds the chart rank from the
                    // item.
                    val position = item.listPosition
                    val iconImage = ivStateOfSongTypePlaylistItem
                    val textHeaderSubtitle = tvPositionTypelistItem

                    // A rank of 0 hides both the rank text and the status icon. Any other rank
                    // shows them.
                    if (position != 0) {
                        iconImage.isVisible = true
                        textHeaderSubtitle.isVisible = true
                        textHeaderSubtitle.text = item.listPosition.toString()

                        // Only these four status strings map to an icon. Any other status leaves
                        // the icon's current background in place.
                        val icon = when (item.listStatus) {
                            "nuevo" -> R.drawable.ic_new
                            "sube" -> R.drawable.ic_up
                            "igual" -> R.drawable.ic_equal
                            "baja" -> R.drawable.ic_down
                            else -> null
                        }
                        icon?.let { safeIcon ->
                            iconImage.background = ContextCompat.getDrawable(holder.itemView.context, safeIcon)
                        }
                    }else{
                        iconImage.isVisible = false
                        textHeaderSubtitle.isVisible = false
                    }

                    // The lambda captures the item bound here, so a click reports the row's item
                    // from its last bind.
                    clTypePlaylistItem.setOnClickListener {
                        listener?.onItemClick(item)
                    }
                    ivMenuSongTypePlaylistItem.setOnClickListener {
                        // headerItem is read at click time, so the menu gets the current header.
                        // Without a header the click does nothing.
                        headerItem?.let { listener?.onItemMenuClick(it, item) }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Se enlazan las vistas del layout; si falta alguna se lanza una excepción con su ID
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.type_advertising_item, parent, false)
                val rpView = ViewBindings.findChildViewById<View>(view, R.id.rpView) as RobapaginasAdView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.rpView)
                    )
                // The root of type_advertising_item must be a ConstraintLayout, or this cast
                // throws.
                val layout = view as ConstraintLayout
                return AdViewHolder(ConstraintAdBinding(layout, rpView))
            }
            // Header and item rows use generated bindings, while the ad row above is bound by
            // hand.
            2 -> return HeaderViewHolder(TypePlaylistHeaderItemBinding.inflate(inflater, parent, false))
            else -> return ItemViewHolder(TypePlaylistItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Implemented by the host to receive header and row clicks. Each method is invoked from a view
     * click listener set in onBindViewHolder.
     */
    interface PlaylistListener {
        fun onOptionsClick()

        fun onNavigateBack()

        fun onItemClick(entity: ItemsPlaylistViewEntity)

        fun onItemMenuClick(header: PlaylistEntity, entity: ItemsPlaylistViewEntity)
    }
}
