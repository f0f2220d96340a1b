/*
 * Inherits the bounds field from RectRenderer and adds nothing beyond passing its arguments up.
 */
package app.renderer;

import android.graphics.Paint;

import widget.SlideConfig;

public final class RoundRectRenderer extends RectRenderer {
    public RoundRectRenderer(Paint paint, SlideConfig slideConfig) {
        super(paint, slideConfig);
    }
}
