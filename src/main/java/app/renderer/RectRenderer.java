/*
 * Base for rectangle renderers: adds a RectF bounds field, created once per instance, on top of
 * PaintRenderer.
 */
package app.renderer;

import android.graphics.Paint;
import android.graphics.RectF;

import render.PaintRenderer;

import widget.SlideConfig;

public class RectRenderer extends PaintRenderer {
    public final RectF bounds = new RectF();

    public RectRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
