/*
 * Shows each download-size option as a row with its size text, and ties the row's background to
 * that model's selection LiveData. Binding a row first drops the observer left by the holder's
 * previous item. It then observes the new item's flag under the adapter's lifecycle owner and
 * stores a remover in the holder. Taps go to FeedItemClickListener.
 */
package app.download3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.FeedItemClickListener
import app.ui.binding.ItemViewBinding
import com.prisaradio.replicapp.loscuarenta.R

class SpaceDownloadAdapter(val lifecycleOwner: LifecycleOwner, val onItemSelected: (SpaceDownloadModel, Int) -> Unit) : ListAdapter<SpaceDownloadModel, RecyclerView.ViewHolder>(
    SpaceDiffCallback
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SpaceViewHolder).apply {
            val item = getItem(position) ?: return@apply
            binding.tvSizeDownload.text = item.sizeText
            itemView.setOnClickListener(FeedItemClickListener(this@SpaceDownloadAdapter, item, this, 2))
            // Without this removal, a recycled holder would keep reacting to its old item's flag,
            // and two observers would fight over the same background.
            unbindSelection?.invoke()
            val selectedLiveData = item.selectedLiveData
            val selectionObserver = CallbackObserver(0,SelectionBackgroundFunction(this))
            selectedLiveData.observe(lifecycleOwner,selectionObserver)
            // The remover captures this exact LiveData and observer pair, so it still targets the
            // old item after the holder is rebound to a different one.
            unbindSelection = { selectedLiveData.removeObserver(selectionObserver) }
        }
    }

    /**
     * Both checks use data-class equality on size and sizeText only. selectedLiveData is a body
     * property, so a change in selection alone never counts as a content change.
     */
    object SpaceDiffCallback : DiffUtil.ItemCallback<SpaceDownloadModel>() {
        override fun areContentsTheSame(
            oldItem: SpaceDownloadModel,
            newItem: SpaceDownloadModel
        ) = oldItem == newItem

        override fun areItemsTheSame(oldItem: SpaceDownloadModel, newItem: SpaceDownloadModel) =
            oldItem == newItem
    }

    inner class SpaceViewHolder(val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.rootView) {
        var unbindSelection: (() -> Unit)? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_space_download_item, parent, false)
        val layout = view as ConstraintLayout
        // Fails with the resource name if the inflated layout has no tvSizeDownload child.
        val sizeView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSizeDownload)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSizeDownload)
            )
        return SpaceViewHolder(
            ItemViewBinding(
                layout,
                layout,
                sizeView,
                1
            )
        )
    }
}
