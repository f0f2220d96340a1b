/*
 * Runs one of four click actions on target, picked by callbackId: declining every legal term,
 * sharing the current news URL as plain text, toggling play and pause in the maximized player, or
 * moving the walkthrough to its next screen.
 */
package app.register.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailFragment
import com.nordetor.radio.presentation.views.players.maximized.MaximizedPlayerFragment
import com.nordetor.radio.presentation.walkthrough.WalkThroughActivity

/**
 * Uses the same dispatch scheme as the other toggle listener. target must match the branch chosen
 * by callbackId.
 */
internal class InverseToggleClickListener(
    private val target: Any,
    private val callbackId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any callbackId other than 0 to 3 makes the click do nothing, and a target of the wrong
        // type throws ClassCastException at the cast.
        when (callbackId) {
            // Declines every term.
            0 -> (target as LegalTermsDialog).onAllSelectionChanged(false)
            1 -> {
                val fragment = target as TypeNewsDetailFragment
                val context: Context? = fragment.context
                // A fragment with no context cannot start the share sheet, so the click is dropped
                // without error.
                if (context != null) {
                    val text = "Estoy viendo ${fragment.currentUrl} en la app de Radio Demo"
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    // The chooser has no title and lets the user pick the receiving app; the
                    // NEW_DOCUMENT flag is on the inner intent, so it applies to the app that is
                    // picked.
                    ContextCompat.startActivity(context, Intent.createChooser(intent, null), null)
                }
            }
            2 -> (target as MaximizedPlayerFragment).viewModel.player.playPause()
            3 -> (target as WalkThroughActivity).getViewModel().navigateToNextScreen()
        }
    }
}
