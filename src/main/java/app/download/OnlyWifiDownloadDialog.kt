package app.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prisaradio.replicapp.loscuarenta.R

class OnlyWifiDownloadDialog(
    private val acceptClick: () -> Unit = {},
    private val cancelClick: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme)
        // Rebuilt after a rotation or a process restore, the sheet has lost the caller's callbacks: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.only_wifi_download_dialog, container, false)
        // Back and outside taps do not close the sheet; each button runs its callback, then
        // closes it, as the other download dialogs do. The defaults do nothing.
        isCancelable = false

        val btnAccept: Button = root.findViewById<Button>(R.id.btnAccept)!!
        val btnCancel: Button = root.findViewById<Button>(R.id.btnCancel)!!

        btnAccept.setOnClickListener { acceptClick(); dismiss() }
        btnCancel.setOnClickListener { cancelClick(); dismiss() }

        return root
    }
}
