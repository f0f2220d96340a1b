/*
 * Passes its Paint and SlideConfig up to PaintRenderer unchanged and adds nothing.
 */
package app.renderer;

import android.graphics.Paint;

import render.PaintRenderer;

import widget.SlideConfig;

public final class TextRenderer extends PaintRenderer {
    public TextRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
