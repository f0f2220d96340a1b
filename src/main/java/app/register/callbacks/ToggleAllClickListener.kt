package app.register.callbacks

import android.view.View
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailFragment
import io.didomi.sdk.gi_2
import io.didomi.sdk.m9_2
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity

/**
 * One listener serves several unrelated screens. callbackId picks the branch, and target must be
 * of that branch's type or the cast throws ClassCastException.
 */
internal class ToggleAllClickListener(
    private val target: Any,
    private val callbackId: Int
) : View.OnClickListener {
    /**
     * Covers the cast of target to a function type in branch 2, which cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (callbackId) {
            0 -> {
                val dialog = target as LegalTermsDialog
                // Selects every primary term and clears every secondary term before reporting both groups
                for (term in dialog.primaryTerms) {
                    term.isSelected = true
                    dialog.updatedPrimaryTerms.add(term)
                }
                for (term in dialog.secondaryTerms) {
                    term.isSelected = false
                    dialog.updatedSecondaryTerms.add(term)
                }
                dialog.listener?.onTermsUpdated(dialog.updatedPrimaryTerms, dialog.updatedSecondaryTerms)
                dialog.dismiss()
            }
            1 -> (target as TypeNewsDetailFragment).activity?.onBackPressed()
            2 -> gi_2.c(target as () -> Unit, view)
            3 -> m9_2.q0(target as m9_2, view)
            else -> TVPreferencesDialogActivity.z(target as TVPreferencesDialogActivity, view)
        }
    }
}
