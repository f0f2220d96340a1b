/*
 * Binds one device-storage disclosure item into a list row by styling and filling the title and
 * optional description and tinting the detail indicator from the style provider.
 */
package io.didomi.sdk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DisclosureItemViewHolder(
    private val binding: DeviceStorageDisclosureBinding,
    private val themeProvider: ButtonStyleProvider
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DeviceStorageDisclosureItem) {
        binding.titleText.apply {
            applyBaseStyle(themeProvider.iconOnlyStyle)
            text = item.title
        }

        binding.descriptionText.apply {
            // A null, empty or whitespace-only description hides the view, so no blank line or
            // leftover text from a recycled row is shown.
            if (item.description.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                applyBaseStyle(themeProvider.iconOnlyAltStyle)
                text = item.description
                visibility = View.VISIBLE
            }
        }

        binding.disclosureItemDetailIndicator.apply {
            setTint(themeProvider.primaryTextColor)
        }
    }
}
