/*
 * Only forwards the Paint and SlideConfig to PaintRenderer; nothing is added.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class FillRenderer extends PaintRenderer {
    public FillRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
