/*
 * Adds nothing to PaintRenderer beyond passing the paint and slide settings up.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class GradientRenderer extends PaintRenderer {
    public GradientRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
