/*
 * Inflates the privacy info layout and checks four required children, in a fixed order, before
 * passing the root to the generated binding's bind. The first view that is absent stops the
 * checks, and its resource name goes into a NullPointerException. A layout edit that drops or
 * renames one of these ids therefore fails at inflation and names the id.
 */
package app.register.callbacks

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.databinding.PrivacyAditionalInfoDialogBinding
import com.prisaradio.replicapp.loscuarenta.R

internal object PrivacyAdditionalInfoDialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrivacyAditionalInfoDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrivacyAditionalInfoDialogBinding {
        // Inflating with attach false returns the layout's own root, not the parent. Attaching by
        // hand next keeps that root as the view that gets bound.
        val view = inflater.inflate(R.layout.privacy_aditional_info_dialog, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or the !! throws.
            parent!!.addView(view)
        }
        // Tracks the view being looked up so a failure reports the first missing one
        var missingId = R.id.clBodyDialog
        // Example: if clBodyDialog and ivBack exist but tvDescription does not, missingId stops at
        // tvDescription and that name is reported.
        if ((ViewBindings.findChildViewById<View>(view, R.id.clBodyDialog) as ConstraintLayout?) != null) {
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<View>(view, R.id.ivBack) as ImageView?
            if (ivBack != null) {
                missingId = R.id.tvDescription
                val tvDescription = ViewBindings.findChildViewById<View>(view, R.id.tvDescription) as AppCompatTextView?
                if (tvDescription != null) {
                    missingId = R.id.tvTitle
                    if ((ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                        return PrivacyAditionalInfoDialogBinding.bind(view)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
