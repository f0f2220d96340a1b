/*
 * Gives an ImageView a rectangular background with corner radii, filled with a linear gradient
 * that runs from the top-left corner to the bottom-right corner.
 */
package app.view

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.widget.ImageView

object GradientBackground {
    fun applyGradientBackground(view: ImageView, colors: List<String>, positions: List<Number>, radius: List<Number>) {
        // Fewer than two colors or stops, or unequal counts, leave the background unchanged. The
        // radius list is not checked here.
        if (colors.size < 2 || positions.size < 2 || colors.size != positions.size) {
            return
        }
        // Color.parseColor throws IllegalArgumentException on an unknown color string, before the
        // background is touched.
        val intColors = colors.map { Color.parseColor(it) }.toIntArray()
        val intStops = positions.map { it.toFloat() }.toFloatArray()
        val intRadius = radius.map { it.toFloat() }.toFloatArray()

        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // The shader is rebuilt on each resize, so the gradient spans the drawable's current
            // size. CLAMP extends the end colors; with stops 0 and 0.5, the second color fills the
            // area from halfway to the corner.
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    intColors,
                    intStops,
                    Shader.TileMode.CLAMP
                )
            }
        }

        val paintDrawable = PaintDrawable().apply {
            shape = RectShape()
            this.shaderFactory = shaderFactory
            setCornerRadii(intRadius)
        }

        view.background = paintDrawable
    }
}
