// Stand-in for the game's DrawContext: paints on a BufferedImage through class_4587's transforms
// and keeps each text drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_332 {
    public final BufferedImage image;
    public final Set<String> texts = new LinkedHashSet<>();
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setTransform(matrices.peek());
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The shadow flag is ignored here, whereas the game draws a dark copy one pixel down and
     * right.
     */
    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return draw(renderer, text.getString(), x, y, color);
    }

    public void method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        draw(renderer, text.text(), x, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        draw(renderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        draw(renderer, text.getString(), centerX - renderer.method_27525(text) / 2, y, color);
    }

    private int draw(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
        graphics.setTransform(matrices.peek());
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + renderer.field_2000 - 1);
        return x + text.length() * class_327.CHAR_WIDTH;
    }
}
