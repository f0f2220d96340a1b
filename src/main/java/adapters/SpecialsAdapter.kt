/*
 * Shows special entries as image cards. onCreateViewHolder inflates the item layout and builds its
 * binding by hand, and onBindViewHolder fills three texts and loads the image with Coil, rounding
 * the top-right corner with a larger radius than the others. The list is fixed at construction,
 * and no click handling is set up.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SpecialsItemBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.prisaradio.replicapp.loscuarenta.R
import app.items.AudioListItem

/**
 * Items are read by position only, and the adapter never changes the list.
 */
class SpecialsAdapter(private val items: ArrayList<AudioListItem.ItemsSpecialsViewEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SpecialsItemViewHolder(val binding: SpecialsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * attachToRoot is false because the RecyclerView adds the item view to the parent itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_specials_item, parent, false)
        // Binds every required child view; the first one missing is reported by its resource name
        var missingId = R.id.clRootSpecialComponent
        val rootSpecial = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clRootSpecialComponent)
        if (rootSpecial != null) {
            missingId = R.id.ivSpecial
            val ivSpecial = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSpecial)
            if (ivSpecial != null) {
                missingId = R.id.tvDescriptionTitleSpecials
                val tvDescriptionTitleSpecials = ViewBindings.findChildViewById<TextView>(view, R.id.tvDescriptionTitleSpecials)
                if (tvDescriptionTitleSpecials != null) {
                    missingId = R.id.tvSpecialTitle
                    val tvSpecialTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSpecialTitle)
                    if (tvSpecialTitle != null) {
                        missingId = R.id.tvSubtitleSpecial
                        val tvSubtitleSpecial = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitleSpecial)
                        if (tvSubtitleSpecial != null) {
                            // The root cast needs the layout's top view to be a ConstraintLayout.
                            // Otherwise it throws ClassCastException rather than the missing-view
                            // error.
                            val binding = SpecialsItemBinding(
                                view as ConstraintLayout,
                                rootSpecial,
                                ivSpecial,
                                tvDescriptionTitleSpecials,
                                tvSpecialTitle,
                                tvSubtitleSpecial
                            )
                            return SpecialsItemViewHolder(binding)
                        }
                    }
                }
            }
        }
        /**
         * Reached only when a lookup returned null. For example, with ivSpecial absent, missingId
         * was set to R.id.ivSpecial just before that lookup, so its name is reported.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SpecialsItemViewHolder
        val item = items[position]
        // Both radii are read on every bind as whole pixels for the current density and then
        // widened to Float for the transformation.
        val cornerRadius: Float = viewHolder.itemView.resources.getDimensionPixelSize(R.dimen.default_radius).toFloat()
        val bigRadius: Float = viewHolder.itemView.resources.getDimensionPixelSize(R.dimen.header_radius).toFloat()

        viewHolder.binding.tvSpecialTitle.text = item.titlePrincipal
        viewHolder.binding.tvDescriptionTitleSpecials.text = item.titleItem

        viewHolder.binding.tvSubtitleSpecial.text = item.subtitle
        // Coil loads urlImg into the view asynchronously. Only the top-right corner uses the
        // larger header radius.
        viewHolder.binding.ivSpecial.load(item.urlImg) {
            transformations(
                RoundedCornersTransformation(
                    topLeft = cornerRadius,
                    topRight = bigRadius,
                    bottomRight = cornerRadius,
                    bottomLeft = cornerRadius,
                )
            )
        }
    }
}
