/*
 * A dialog in which the user picks a maximum download size from a fixed list. The adapter's
 * selection callback updates selectedSize. Accept passes that value to onAcceptClick and
 * dismisses. Cancel calls onCancelClick and dismisses.
 */
package app.downloadsize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prisaradio.replicapp.loscuarenta.databinding.DialogDownloadMaxSizeBinding
import com.prisaradio.replicapp.loscuarenta.R

class DownloadSizeDialog(
    var selectedSize: Long = DEFAULT_SIZE, // Bytes
    val onAcceptClick: (Long) -> Unit = {},
    val onCancelClick: () -> Unit = {}
) : DialogFragment() {
    // Holds a value only between onCreateView and onDestroyView; the binding!! calls rely on this.
    private var binding: DialogDownloadMaxSizeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_download_max_size, null, false).apply {
            binding = DialogDownloadMaxSizeBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the accept and cancel buttons close the dialog
        setCancelable(false)

        // List of sizes (1 MB, 256 MB, 512 MB, 1 GB, 2 GB, 4 GB)
        binding!!.sizes.adapter = DownloadSizeAdapter(
            selectedSize = selectedSize,
            onSizeSelected = {
                selectedSize = it
            }
        ).apply {
            // Values use decimal units, so 1000000000L is 1 GB.
            submitList(listOf(1000000L, 256000000L, 512000000L, 1000000000L, 2000000000L, 4000000000L))
        }


        // Click listeners
        binding!!.accept.setOnClickListener {
            // Sends the last size tapped, or the initial selectedSize if no row was tapped.
            onAcceptClick(selectedSize)
            dismiss()
        }
        binding!!.cancel.setOnClickListener {
            onCancelClick()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not kept alive.
        binding = null
    }

    companion object {
        private const val DEFAULT_SIZE = 1000000L
    }
}
