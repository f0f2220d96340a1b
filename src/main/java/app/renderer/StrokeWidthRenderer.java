/*
 * Adds an anti-aliased stroke-style Paint whose width comes from the SlideConfig at construction.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class StrokeWidthRenderer extends PaintRenderer {
    public final Paint strokePaint = new Paint();

    public StrokeWidthRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        // The int minItems is widened to float, so 3 gives a stroke width of 3.0.
        this.strokePaint.setStrokeWidth(slideConfig.minItems);
    }
}
