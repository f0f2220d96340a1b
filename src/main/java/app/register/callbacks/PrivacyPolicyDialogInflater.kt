/*
 * Inflates the privacy policy layout, attaches it to the parent if asked, and binds it only when
 * the wvConditions WebView is found. Otherwise it throws a NullPointerException that names that
 * id.
 */
package app.register.callbacks

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.databinding.PrivacyPolicyPreferenceDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

internal object PrivacyPolicyDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrivacyPolicyPreferenceDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrivacyPolicyPreferenceDialogBinding {
        // Inflating with attach false returns the layout root. Attaching is done by hand next, so
        // a null parent with attachToParent true fails at the !!.
        val inflate = inflater.inflate(R.layout.privacy_policy_preference_dialog, parent, false)
        if (attachToParent) {
            parent!!.addView(inflate)
        }
        val wvConditions = ViewBindings.findChildViewById<View>(inflate, R.id.wvConditions) as WebView?
        if (wvConditions != null) {
            return PrivacyPolicyPreferenceDialogBinding.bind(inflate)
        } else {
            val resourceName = inflate.resources.getResourceName(R.id.wvConditions)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
