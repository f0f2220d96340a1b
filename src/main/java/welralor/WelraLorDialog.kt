/*
 * Shows a bottom sheet built from memory_download_dialog. Its accept button runs the given
 * callback and then closes the sheet, through ClickHandler code 0.
 */
package welralor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prisaradio.replicapp.loscuarenta.R

class WelraLorDialog(
    val acceptClick: () -> Unit = EmptyAcceptAction,
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is built, so that the theme applies.
        setStyle(STYLE_NORMAL, R.style.ContextualBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.memory_download_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not close the sheet.
        isCancelable = false

        // The !! throws if the layout has no btnAccept.
        val btnAccept = view.findViewById<Button>(R.id.btnAccept)!!
        btnAccept.setOnClickListener(ClickHandler(this,0))
    }
}
