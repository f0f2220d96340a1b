package io.didomi.sdk

import android.graphics.Color
import j0.a_2
import java.util.regex.Pattern

/**
 * Helper object for color operations including validation, parsing, and contrast calculation.
 */
@Suppress("TooGenericExceptionCaught")
internal object ColorContrastHelper {

    /**
     * Checks if a string is a valid hex color format.
     * Accepts formats: #RGB or #RRGGBB
     */
    private fun isValidHexColor(value: String): Boolean {
        // Anchored, so only exactly 3 or 6 hex digits after "#" pass. An eight-digit alpha color
        // is rejected.
        val pattern = Pattern.compile(
            "^#([0-9a-f]{6}|[0-9a-f]{3})$",
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )
        return pattern.matcher(value).matches()
    }

    /**
     * Parses a hex color string to an Int, returning the default color if parsing fails.
     * Supports both #RGB and #RRGGBB formats.
     */
    fun parseColorOrDefault(colorString: String): Int {
        // Check if it's a 3-digit hex color and expand it
        val processedColor = if (Pattern.compile(
                "#[0-9a-f][0-9a-f][0-9a-f]",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
            )
                .matcher(colorString)
                .matches()) {
            // Expands "#abc" to "#aabbcc", because Color.parseColor does not accept the
            // three-digit form.
            val pattern = Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
            pattern.matcher(colorString).replaceAll("#\$1\$1\$2\$2\$3\$3")
        } else if (isValidHexColor(colorString)) {
            colorString
        } else {
            // If we have neither a 3 character nor 6 character string, return default value
            "#05687b"
        }

        // Any parse failure falls back to the same default used for malformed input.
        return try {
            Color.parseColor(processedColor)
        } catch (e: Exception) {
            Log.e("Error parsing color $colorString")
            Color.parseColor("#05687b")
        }
    }

    /**
     * Returns white (#ffffff) when the contrast ratio between the given color and black
     * is below 4.5, black (#000000) otherwise or when the color is not a valid hex color.
     */
    fun getContrastingTextColor(color: String): String {
        // Invalid input returns black here, so the parse fallback color is never used for
        // contrast.
        if (!isValidHexColor(color)) {
            return "#000000"
        }
        
        val backgroundColor = parseColorOrDefault(color)
        val textColor = android.graphics.Color.BLACK
        val contrastRatio: Double = a_2.b(backgroundColor, textColor)
        return if (contrastRatio < 4.5) "#ffffff" else "#000000"
    }
}
