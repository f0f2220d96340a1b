package io.didomi.sdk.view.mobile

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import io.didomi.sdk.ButtonStyleProvider
import io.didomi.sdk.Didomi
import io.didomi.sdk.HeaderViewBinding
import io.didomi.sdk.LogoProvider
import io.didomi.sdk.R
import io.didomi.sdk.ResourcesHelper
import io.didomi.sdk.applyBaseStyle
import javax.inject.Inject

/**
 * Header that shows either a logo image or a title text, never both once a logo callback has run.
 */
internal class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = HeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var themeProvider: ButtonStyleProvider

    @Inject
    lateinit var resourcesHelper: ResourcesHelper

    init {
        Didomi.getInstance().component.inject(this)
    }

    fun updatePadding() {
        // When this check is true, the existing padding is left unchanged.
        if (resourcesHelper.shouldSkipCrossPadding()) {
            return
        }

        resources.getDimensionPixelOffset(
            R.dimen.didomi_title_horizontal_padding_with_cross
        ).also { paddingHorizontal ->
            if (binding.title.gravity == Gravity.CENTER) {
                setPadding(
                    // Add to the horizontal padding
                    paddingHorizontal,
                    paddingTop,
                    paddingHorizontal,
                    paddingBottom
                )
            } else {
                // Only add padding to the right
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingHorizontal,
                    paddingBottom
                )
            }
        }
    }

    /**
     * Bind logo when available or fallback to title text
     *
     * @param logoProvider the logo provider used to get the logo
     * @param lifecycleOwner the lifecycle owner used to observe logo changes
     * @param title the title for accessibility and fallback display
     * @param hint contextual hint for accessibility
     */
    fun bindLogo(
        logoProvider: LogoProvider,
        lifecycleOwner: LifecycleOwner,
        title: String,
        hint: String? = null
    ) {
        // Update accessibility
        binding.title.run {
            text = title
            // The hint is set only when both title and hint are non-blank, otherwise null. For
            // example, title "" with hint "x" gives a null hint.
            this.hint = title
                .takeIf { it.isNotBlank() }
                ?.let {
                    hint?.takeIf { it.isNotBlank() }
                }

            // Apply text style from theme
            applyBaseStyle(themeProvider.getTertiaryOutlineStyle())
        }

        // Hide logo by default
        binding.imageHeaderLogo.visibility = GONE

        // React to logo loading
        // Just show the title if we do not have the logo
        logoProvider.updateLogo(lifecycleOwner, ::onBitmapLogo, ::onResourceLogo, ::onLogoAbsent)
    }

    /**
     * `updatePadding` reads the title gravity, so call this first when gravity matters for
     * padding.
     */
    fun setTitle(title: String, hint: String? = null, gravity: Int = Gravity.CENTER) {
        // Hide logo
        binding.imageHeaderLogo.visibility = GONE

        // Update title content
        binding.title.run {
            text = title
            this.hint = title
                .takeIf { it.isNotBlank() }
                ?.let {
                    hint?.takeIf { it.isNotBlank() }
                }

            // Apply text style from theme
            applyBaseStyle(themeProvider.getTertiaryOutlineStyle())
            this.gravity = gravity
            visibility = VISIBLE
        }
    }

    private fun onBitmapLogo(logo: Bitmap) {
        // Hide title
        binding.title.visibility = GONE

        // Set logo and show it
        binding.imageHeaderLogo.run {
            setImageBitmap(logo)
            visibility = VISIBLE
        }
    }

    private fun onResourceLogo(@DrawableRes logo: Int) {
        // Hide title
        binding.title.visibility = GONE

        // Set logo and show it
        binding.imageHeaderLogo.run {
            setImageResource(logo)
            visibility = VISIBLE
        }
    }

    /**
     * Only the title is shown again; the logo stays GONE from `bindLogo`.
     */
    private fun onLogoAbsent() {
        binding.title.visibility = VISIBLE
    }
}
