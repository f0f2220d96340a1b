/*
 * Passes its Paint and SlideConfig straight to PaintRenderer and adds no behaviour of its own.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class BitmapRenderer extends PaintRenderer {
    public BitmapRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
