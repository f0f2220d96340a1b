/*
 * Inflates the privacy resume layout and checks six required children in a fixed order: clHead,
 * the two close icons, ivPrivacyPolicy, the title and the WebView. Only when all six are present
 * is the root passed to the generated binding's bind. The first absent view stops the checks, and
 * its resource name is reported in a NullPointerException.
 */
package app.register.callbacks

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.databinding.PrivacyPolicyResumeDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

internal object PrivacyPolicyResumeDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrivacyPolicyResumeDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrivacyPolicyResumeDialogBinding {
        // Inflating with attach false returns the layout root, and attaching is done by hand;
        // attachToParent true with a null parent fails at the !!.
        val view = inflater.inflate(R.layout.privacy_policy_resume_dialog, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Tracks the view being looked up so a failure reports the first missing one
        var missingId = R.id.clHead
        // Example: if the first four views exist but tvTitlePrivacyPolicy does not, missingId
        // stops at that id, and wvConditions is never checked.
        val clHead = ViewBindings.findChildViewById<View>(view, R.id.clHead) as ConstraintLayout?
        if (clHead != null) {
            missingId = R.id.ivClosePrivatePolicy
            val ivClosePrivatePolicy = ViewBindings.findChildViewById<View>(view, R.id.ivClosePrivatePolicy) as ImageView?
            if (ivClosePrivatePolicy != null) {
                missingId = R.id.ivCloseWebView
                val ivCloseWebView = ViewBindings.findChildViewById<View>(view, R.id.ivCloseWebView) as ImageView?
                if (ivCloseWebView != null) {
                    missingId = R.id.ivPrivacyPolicy
                    if ((ViewBindings.findChildViewById<View>(view, R.id.ivPrivacyPolicy) as ImageView?) != null) {
                        missingId = R.id.tvTitlePrivacyPolicy
                        val tvTitlePrivacyPolicy = ViewBindings.findChildViewById<View>(view, R.id.tvTitlePrivacyPolicy) as TextView?
                        if (tvTitlePrivacyPolicy != null) {
                            missingId = R.id.wvConditions
                            val wvConditions = ViewBindings.findChildViewById<View>(view, R.id.wvConditions) as WebView?
                            if (wvConditions != null) {
                                return PrivacyPolicyResumeDialogBinding.bind(view)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId names the view that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
