/*
 * Draws one indicator circle on a canvas, taking its radius, colour and paint from a
 * widget.SlideConfig. The constructor builds one anti-aliased fill Paint and passes that same
 * instance, with the config, to each of the ten renderers. Callers set selectedIndex, centerX and
 * centerY before draw, and draw uses only scaleDrawer's config and paints.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.renderer.BitmapRenderer;
import app.renderer.FillRenderer;
import app.renderer.GradientRenderer;
import app.renderer.ImageRenderer;
import app.renderer.RectRenderer;
import app.renderer.RoundRectRenderer;
import app.renderer.ShadowRenderer;
import app.renderer.StrokeRenderer;
import app.renderer.TextRenderer;

public final class IndicatorDrawer {
    public final app.renderer.StrokeWidthRenderer scaleDrawer;
    public final FillRenderer fillDrawer;
    public final ShadowRenderer wormDrawer;
    public final RectRenderer slideDrawer;
    public final GradientRenderer colorDrawer;
    public final StrokeRenderer swapDrawer;
    public final RoundRectRenderer jumpDrawer;
    public final TextRenderer scaleDownDrawer;
    public final ImageRenderer thinWormDrawer;
    public final BitmapRenderer dropDrawer;

    public int selectedIndex;
    public int centerX;
    public int centerY;

    public IndicatorDrawer(widget.SlideConfig config) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        scaleDrawer = new app.renderer.StrokeWidthRenderer(paint, config);
        fillDrawer = new FillRenderer(paint, config);
        wormDrawer = new ShadowRenderer(paint, config);
        slideDrawer = new RectRenderer(paint, config);
        colorDrawer = new GradientRenderer(paint, config);
        swapDrawer = new StrokeRenderer(paint, config);
        jumpDrawer = new RoundRectRenderer(paint, config);
        scaleDownDrawer = new TextRenderer(paint, config);
        thinWormDrawer = new ImageRenderer(paint, config);
        dropDrawer = new BitmapRenderer(paint, config);
    }

    public final void draw(Canvas canvas, boolean z) {
        if (fillDrawer != null) {
            int i = selectedIndex;
            int i2 = centerX;
            int i3 = centerY;

            app.renderer.StrokeWidthRenderer renderer = scaleDrawer;
            // The config is read back from the renderer and cast, so it must be a
            // widget.SlideConfig.
            widget.SlideConfig config = (widget.SlideConfig) renderer.config;

            float radius = config.interactivePadding;
            int strokeWidth = config.selectedTextColor;
            Paint paint = null;
            float scaleFactor = config.scaleFactor;
            int offset = config.lastIndex;
            int color = config.initialIndex;
            // This local shadows the selectedIndex field; the field's value was copied into i and
            // is compared below with config.touchSlop.
            int selectedIndex = config.touchSlop;

            np.EdgeEffect effect = config.getEdgeEffect();

            // With interactivePadding 10 and scaleFactor 1.5, the radius is 15 for SCALE with z
            // false or SCALE_DOWN with z true, and stays 10 otherwise.
            if ((effect == np.EdgeEffect.SCALE && !z) || (effect == np.EdgeEffect.SCALE_DOWN && z)) {
                radius *= scaleFactor;
            }
            // When i differs from touchSlop, the colour is lastIndex; otherwise it stays
            // initialIndex.
            if (i != selectedIndex) {
                color = offset;
            }
            // Only FILL with differing indices uses fillPaint, with its stroke width set from
            // selectedTextColor; every other case uses strokePaint as it is.
            if (effect == np.EdgeEffect.FILL && i != selectedIndex) {
                paint = renderer.fillPaint;
                paint.setStrokeWidth(strokeWidth);
            } else {
                paint = (Paint) renderer.strokePaint;
            }
            paint.setColor(color);

            canvas.drawCircle(i2, i3, radius, paint);
        }
    }
}
