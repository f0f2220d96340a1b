/*
 * Shows byte sizes as rows, each formatted as a short file size, with a check mark on the row
 * whose value equals selectedSize. Rows are inflated into the view binding. Each row's click
 * handling receives its holder and size.
 */
package app.downloadsize

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prisaradio.replicapp.loscuarenta.databinding.ViewHolderDownloadMaxSizeBinding
import com.prisaradio.replicapp.loscuarenta.R

class DownloadSizeAdapter(
    var selectedSize: Long,
    val onSizeSelected: (Long) -> Unit,
) : ListAdapter<Long, DownloadSizeAdapter.SizeViewHolder>(IdDiffCallback()) {
    inner class SizeViewHolder(val binding: ViewHolderDownloadMaxSizeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Lets code that holds only a view holder reach the adapter that owns it.
         */
        val adapter get() = this@DownloadSizeAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder {
        return SizeViewHolder(
            ViewHolderDownloadMaxSizeBinding.bind(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_holder_download_max_size, parent, false)
        )
        )
    }

    override fun onBindViewHolder(holder: SizeViewHolder, position: Int) {
        val item =  getItem(position)
        with (holder.binding) {
            // Formats the raw byte count for display; for example, 256000000 shows as about 256
            // MB.
            size.text = Formatter.formatShortFileSize(holder.itemView.context, item)
            // The match must be exact, so a selectedSize missing from the list ticks no row.
            // INVISIBLE keeps the tick's space, so rows stay aligned.
            check.visibility = if (item != this@DownloadSizeAdapter.selectedSize) View.INVISIBLE else View.VISIBLE
            root.setOnClickListener(ItemClickListener(holder, item))
        }
    }
}
