/*
 * Provides shared HUD drawing helpers: bordered panels, progress bars, outlined and scaled text,
 * an easing curve, and colour utilities. All are static and keep no state; only rainbow depends on
 * the clock.
 */
package pro.dormeto.arigadam.combocoal.hud;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public final class MobileUI {

    public static final int PANEL_FILL = 0xCC1B1B2F;
    public static final int PANEL_BORDER = 0xFF000000;

    private MobileUI() {}

    public static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    /**
     * Returns 0 at t = 0 and 1 at t = 1, and rises above 1 before settling, giving an overshoot
     * effect.
     */
    public static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        float u = t - 1f;
        return 1f + c3 * u * u * u + c1 * u * u;
    }

    public static int rainbow(float offset) {
        // Hue cycles once every 2000 ms; offset shifts the phase, and the alpha byte is forced to
        // full.
        float hue = ((System.currentTimeMillis() % 2000L) / 2000f + offset) % 1f;
        return Color.HSBtoRGB(hue, 0.75f, 1f) | 0xFF000000;
    }

    public static int withAlpha(int color, int alpha) {
        // Alpha is clamped to 0..255 and replaces the top byte, so withAlpha(0xFFFF5555, 128)
        // gives 0x80FF5555.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0xFFFFFF);
    }

    public static void outlinedText(class_332 ctx, class_2561 text, int x, int y, int color) {
        class_327 font = font();
        // The outline keeps only the alpha of color, so it is black at the same opacity; it is
        // drawn at the 8 neighbouring offsets and the text on top, 9 draws per call.
        int outline = color & 0xFF000000;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    ctx.method_51439(font, text, x + dx, y + dy, outline, false);
                }
            }
        }
        ctx.method_51439(font, text, x, y, color, false);
    }

    /**
     * Text is measured unscaled because the matrix applies the scale; anchorX 0 left-aligns at x,
     * 0.5 centres and 1 right-aligns, and y is the vertical centre.
     */
    public static void scaledText(class_332 ctx, class_2561 text, float x, float y, float scale, int color, float anchorX) {
        class_327 font = font();
        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 0f);
        matrices.method_22905(scale, scale, 1f);
        int width = font.method_27525(text);
        outlinedText(ctx, text, Math.round(-width * anchorX), -font.field_2000 / 2, color);
        matrices.method_22909();
    }

    public static void panel(class_332 ctx, int x, int y, int w, int h, int fill) {
        // The two border rectangles are offset so the four outer corner pixels stay uncovered,
        // which gives the panel clipped corners.
        ctx.method_25294(x - 1, y, x + w + 1, y + h, PANEL_BORDER);
        ctx.method_25294(x, y - 1, x + w, y + h + 1, PANEL_BORDER);
        ctx.method_25294(x, y, x + w, y + h, fill);
        // A 2-unit light band at the top and a 2-unit dark band at the bottom are drawn over the
        // fill.
        ctx.method_25294(x, y, x + w, y + 2, 0x30FFFFFF);
        ctx.method_25294(x, y + h - 2, x + w, y + h, 0x30000000);
    }

    public static void panel(class_332 ctx, int x, int y, int w, int h) {
        panel(ctx, x, y, w, h, PANEL_FILL);
    }

    public static void bar(class_332 ctx, int x, int y, int w, int h, float fraction, int color) {
        ctx.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, PANEL_BORDER);
        ctx.method_25294(x, y, x + w, y + h, 0xFF2A2A3A);
        // The fraction is clamped to 0..1 before scaling; a 74-wide bar at 0.5 fills 37 units.
        int filled = Math.round(w * Math.max(0f, Math.min(1f, fraction)));
        if (filled > 0) {
            ctx.method_25294(x, y, x + filled, y + h, color | 0xFF000000);
            // The highlight covers the top third of the fill, and at least 1 unit.
            ctx.method_25294(x, y, x + filled, y + Math.max(1, h / 3), 0x50FFFFFF);
        }
    }
}
