/*
 * Binds each platform row's name, switch and drag handle, and forwards user actions to a
 * PlatformActionListener. A switch change writes the item's flag, then calls the enable or disable
 * callback followed by onPlatformsChanged, passing the adapter's own list. Touching the handle
 * asks the listener to start a drag. moveItem exchanges two rows and also reports the changed
 * list.
 */
package app.platform

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.currentprogram.PreferenceItemViewEntity
import app.ui.binding.PlatformItemBinding
import app.imageloader.ImageUtils
import com.prisaradio.replicapp.loscuarenta.R

class PlatformAdapter(
    var items: ArrayList<PreferenceItemViewEntity> = arrayListOf()
) : RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder>() {

    /**
     * While this is null, every callback is skipped.
     */
    var listener: PlatformActionListener? = null

    inner class PlatformViewHolder(
        val binding: PlatformItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    interface PlatformActionListener {

        fun onPlatformEnabled(holder: PlatformViewHolder, plataformList: ArrayList<PreferenceItemViewEntity>, item: PreferenceItemViewEntity)
        fun onPlatformDisabled(holder: PlatformViewHolder, plataformList: ArrayList<PreferenceItemViewEntity>, item: PreferenceItemViewEntity)
        fun onPlatformsChanged(data: ArrayList<PreferenceItemViewEntity>)
        fun onDragStarted(holder: PlatformViewHolder)
    }

    override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvPlatformItem.text = item.name
        // Cleared first, so setting isChecked on a recycled row does not fire the previous item's
        // callback.
        holder.binding.swPlatform.setOnCheckedChangeListener(null)
        holder.binding.swPlatform.isChecked = item.value
        ImageUtils.tintSwitch(holder.binding.swPlatform)
        holder.binding.swPlatform.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                item.value = true
                listener?.onPlatformEnabled(holder, items, item)
            } else {
                item.value = false
                listener?.onPlatformDisabled(holder, items, item)
            }
            // Runs after the enable or disable callback, which may already have called moveItem
            // and so onPlatformsChanged once.
            listener?.onPlatformsChanged(items)
        }

        holder.binding.ivPlatformSelector.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN)
                listener?.onDragStarted(holder)

            // Consumes every touch on the handle, so the handle's own click handling does not run.
            return@setOnTouchListener true
        }

        holder.binding.root.setOnClickListener {
            // A tap on the row goes through the switch and triggers the checked-change listener
            // above.
            holder.binding.swPlatform.performClick()
        }
        // Each bind reports the full list again.
        listener?.onPlatformsChanged(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlatformViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.profile_platform_item, parent, false)
        // Binds the inflated row, failing with the id of the first missing view
        var missingId = R.id.clCountryItem
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clCountryItem) != null) {
            missingId = R.id.ivDivider
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDivider) != null) {
                missingId = R.id.ivPlatformSelector
                val platformSelector = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPlatformSelector)
                if (platformSelector != null) {
                    missingId = R.id.swPlatform
                    val platformSwitch = ViewBindings.findChildViewById<Switch>(view, R.id.swPlatform)
                    if (platformSwitch != null) {
                        missingId = R.id.tvPlatformItem
                        val platformName = ViewBindings.findChildViewById<TextView>(view, R.id.tvPlatformItem)
                        if (platformName != null) {
                            // The clCountryItem lookup only checks that the view is present, and
                            // the root is cast to LinearLayout.
                            return PlatformViewHolder(
                                PlatformItemBinding(view as LinearLayout, platformSelector, platformSwitch, platformName)
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.count()

    /**
     * Swaps the rows at the two positions. Removing the higher index first keeps the lower one
     * valid: for [A,B,C,D] and moveItem(3,1), removing 3 and then 1 leaves [A,C], and adding D at
     * 1 and B at 3 gives [A,D,C,B].
     */
    fun moveItem(oldPos: Int, newPos: Int) {
        val min = minOf(oldPos, newPos)
        val max = maxOf(oldPos, newPos)
        val minValue = items.removeAt(max)
        val maxValue = items.removeAt(min)
        items.add(min, minValue)
        items.add(max, maxValue)
        notifyItemMoved(min, max)
        // The first notice shows [A,C,D,B]. When the gap is more than one, moving position 2 back
        // to 1 makes the display match [A,D,C,B].
        if (max - min > 1) notifyItemMoved(max - 1, min)
        listener?.onPlatformsChanged(items)
    }
}
