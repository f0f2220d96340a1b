/*
 * A save-button cell that inflates its layout in onFinishInflate, then styles the description text
 * and tints the logo from the injected ButtonStyleProvider. Injection runs in init, so
 * themeProvider is set before onFinishInflate reads it. The live binding is cleared on detach and
 * restored from the kept inflated binding on reattach, so calls made while detached do nothing.
 * showDescription and hideDescription switch the description's visibility together with the
 * button's enabled state.
 */
package io.didomi.sdk.purpose.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.didomi.sdk.ButtonStyleProvider
import io.didomi.sdk.Didomi
import io.didomi.sdk.ViewPurposeSaveBinding
import io.didomi.sdk.applyAccessibilityDetails
import io.didomi.sdk.applyBaseStyle
import io.didomi.sdk.disableView
import io.didomi.sdk.enableView
import io.didomi.sdk.setTint
import javax.inject.Inject

/**
 * The save consent button cell
 */
internal class PurposeSaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Null until onFinishInflate and again while detached, so every accessor below does nothing
     * then.
     */
    private var binding: ViewPurposeSaveBinding? = null

    /**
     * Keeps the binding from onFinishInflate so onAttachedToWindow can restore binding after a
     * detach has cleared it.
     */
    private var inflatedBinding: ViewPurposeSaveBinding? = null

    @Inject
    lateinit var themeProvider: ButtonStyleProvider

    internal val saveButton: Button?
        get() = binding?.buttonPurposeSave

    internal val logoImage: ImageView?
        get() = binding?.imagePurposeSaveLogo

    init {
        Didomi.getInstance().component.inject(this)
    }

    var descriptionText: String? = null
        set(value) {
            field = value
            // Text only reaches the view while it is visible; while hidden the value is just
            // stored, and showDescription applies it later.
            binding?.textPurposeSaveDescription?.takeIf { it.visibility == View.VISIBLE }?.run {
                text = value
                this@PurposeSaveView.requestLayout()
            }
        }

    fun setButtonText(title: String, contentDescription: String) = saveButton?.applyAccessibilityDetails(title, contentDescription)

    fun showDescription() {
        // The button stays disabled while the description shows and is enabled again by
        // hideDescription.
        saveButton?.disableView()

        binding?.textPurposeSaveDescription?.run {
            text = descriptionText
            visibility = View.VISIBLE
        }
    }

    fun hideDescription() {
        saveButton?.enableView()

        binding?.textPurposeSaveDescription?.run {
            text = null
            visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach binding is already set by onFinishInflate, so this only runs after a
        // detach; text changed while detached is reapplied if the description is visible.
        if (binding == null) {
            binding = inflatedBinding
            binding?.textPurposeSaveDescription?.takeIf { it.visibility == View.VISIBLE }?.text = descriptionText
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Passing true attaches the inflated layout as children of this ConstraintLayout.
        binding = ViewPurposeSaveBinding.inflate(LayoutInflater.from(context), this, true)
        inflatedBinding = binding
        binding?.textPurposeSaveDescription?.applyBaseStyle(themeProvider.getIconOnlyAltStyle())
        logoImage?.setTint(themeProvider.getBorderColor())
    }
}
