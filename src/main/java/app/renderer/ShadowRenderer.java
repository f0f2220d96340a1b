/*
 * Forwards the Paint and SlideConfig to PaintRenderer and defines no behaviour of its own.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class ShadowRenderer extends PaintRenderer {
    public ShadowRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
