// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview; not served here, and the tree
// holds only pieces of its internals): a row of dots, one per page, the selected one filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws one dot per page, each 4 dp in radius and centred in a slot 16 dp wide, black for the
 * selected page and light grey for the rest, with no animation.
 */
class PageIndicatorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var pageCount = 0

    private var selectedPage = 0

    fun setCount(count: Int) {
        pageCount = count
        requestLayout()
        invalidate()
    }

    fun setSelection(position: Int) {
        selectedPage = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val radius = RADIUS * resources.displayMetrics.density
        val width = (pageCount * radius * 4).toInt()
        val height = (radius * 2).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = RADIUS * resources.displayMetrics.density
        for (i in 0 until pageCount) {
            paint.color = if (i == selectedPage) Color.BLACK else Color.LTGRAY
            canvas.drawCircle(radius * (4 * i + 2), radius, radius, paint)
        }
    }

    private companion object {
        const val RADIUS = 4f
    }
}
