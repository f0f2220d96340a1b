package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.ui.clicks2.ActivityClickListener
import app.ui.clicks2.FragmentClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Both callbacks default to no-ops. If the system recreates the fragment, it uses the no-argument
 * constructor, so the callbacks revert to the no-op defaults and onCreate closes the rebuilt sheet.
 */
class ConfirmDownloadDialog(
    val acceptClick: () -> Unit = NoOpAcceptAction,
    val cancelClick: () -> Unit = NoOpCancelAction
): BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.confirm_download_dialog, container, false)
        // Back presses and taps outside the sheet do not dismiss it.
        this.setCancelable(false)
        val btnAccept = rootView.findViewById<Button>(R.id.btnAccept)
        val btnCancel = rootView.findViewById<Button>(R.id.btnCancel)
        btnAccept?.setOnClickListener(FragmentClickListener(this, 1))
        btnCancel?.setOnClickListener(ActivityClickListener(this, 2))
        return rootView
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme)
        if (savedInstanceState != null) dismiss()
    }
}
