/*
 * A plain PaintRenderer subclass whose constructor only hands its arguments to the parent.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class ImageRenderer extends PaintRenderer {
    public ImageRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
