package app.register.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ViewFinder
import com.nordetor.radio.databinding.PrivacyPolicyResumeDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Checks six required children in layout order. missingId moves forward before each lookup, so the
 * thrown NullPointerException names the first one that is absent.
 */
internal object PrivacyPolicyResumeDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrivacyPolicyResumeDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrivacyPolicyResumeDialogBinding {
        // Inflated without attaching so the root view is returned. When attachToParent is true,
        // parent must be non-null or the !! throws.
        val view = inflater.inflate(R.layout.privacy_policy_resume_dialog, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Tracks the view being looked up so a failure reports the first missing one
        var missingId = R.id.clHead
        val clHead = ViewFinder.findChildViewById(R.id.clHead, view) as ConstraintLayout?
        if (clHead != null) {
            missingId = R.id.ivClosePrivatePolicy
            val ivClosePrivatePolicy = ViewFinder.findChildViewById(R.id.ivClosePrivatePolicy, view) as ImageView?
            if (ivClosePrivatePolicy != null) {
                missingId = R.id.ivCloseWebView
                val ivCloseWebView = ViewFinder.findChildViewById(R.id.ivCloseWebView, view) as ImageView?
                if (ivCloseWebView != null) {
                    missingId = R.id.ivPrivacyPolicy
                    // ivPrivacyPolicy must exist, although it is not kept in the binding.
                    if ((ViewFinder.findChildViewById(R.id.ivPrivacyPolicy, view) as ImageView?) != null) {
                        missingId = R.id.tvTitlePrivacyPolicy
                        val tvTitlePrivacyPolicy = ViewFinder.findChildViewById(R.id.tvTitlePrivacyPolicy, view) as TextView?
                        if (tvTitlePrivacyPolicy != null) {
                            missingId = R.id.wvConditions
                            val wvConditions = ViewFinder.findChildViewById(R.id.wvConditions, view) as WebView?
                            if (wvConditions != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return PrivacyPolicyResumeDialogBinding(
                                    view as ConstraintLayout,
                                    clHead,
                                    ivClosePrivatePolicy,
                                    ivCloseWebView,
                                    tvTitlePrivacyPolicy,
                                    wvConditions
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
