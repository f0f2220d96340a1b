/*
 * Adds a second, anti-aliased stroke-style Paint alongside the one given to PaintRenderer. Its
 * width stays at the Paint default of 0, a hairline.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class StrokeRenderer extends PaintRenderer {
    public final Paint strokePaint = new Paint();

    public StrokeRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
    }
}
