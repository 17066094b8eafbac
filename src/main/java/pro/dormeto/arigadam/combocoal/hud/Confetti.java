/*
 * Runs a screen-space confetti effect: burst adds 30 pieces near the screen centre, tick moves
 * them under gravity and drops expired ones, and render draws them at positions blended between
 * the last two ticks. All three share the static PIECES list, and clear empties it at once.
 */
package pro.dormeto.arigadam.combocoal.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_310;
import net.minecraft.class_332;

public final class Confetti {

    private static final int PIECES_PER_BURST = 30;
    /**
     * A piece lasts 70 ticks; render's fade, (70 - age) * 20 capped at 255, only dims it in
     * roughly the last 13.
     */
    private static final int LIFETIME_TICKS = 70;
    private static final float GRAVITY = 0.3f;

    private static final int[] COLORS = {
            0xFFFF5555, 0xFFFFAA00, 0xFFFFFF55, 0xFF55FF55,
            0xFF55FFFF, 0xFF5555FF, 0xFFFF55FF
    };

    private static final List<Piece> PIECES = new ArrayList<>();

    private Confetti() {}

    /**
     * prevX and prevY hold the position before the latest tick so render can interpolate.
     */
    private static final class Piece {
        float x;
        float y;
        float prevX;
        float prevY;
        float vx;
        float vy;
        int size;
        int color;
        int age;
    }

    public static void burst() {
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        int width = class_310.method_1551().method_22683().method_4486();
        int height = class_310.method_1551().method_22683().method_4502();

        for (int i = 0; i < PIECES_PER_BURST; i++) {
            Piece piece = new Piece();
            // Pieces start within 30 units of the horizontal centre at 40% of the screen height,
            // move sideways at -4 to 4 and upward at 3 to 8 per tick, since negative y is up.
            piece.x = piece.prevX = width / 2f + rng.nextFloat() * 60f - 30f;
            piece.y = piece.prevY = height * 0.4f;
            piece.vx = rng.nextFloat() * 8f - 4f;
            piece.vy = -(3f + rng.nextFloat() * 5f);
            piece.size = 3 + rng.nextInt(3);
            piece.color = COLORS[rng.nextInt(COLORS.length)];
            PIECES.add(piece);
        }
    }

    public static void clear() {
        PIECES.clear();
    }

    /**
     * The previous position is saved before moving; gravity adds 0.3 to vy each tick and vx loses
     * 2% per tick, so pieces arc up and then fall.
     */
    public static void tick() {
        for (Piece piece : PIECES) {
            piece.prevX = piece.x;
            piece.prevY = piece.y;
            piece.vy += GRAVITY;
            piece.vx *= 0.98f;
            piece.x += piece.vx;
            piece.y += piece.vy;
            piece.age++;
        }
        // Removed after aging, so a piece is moved exactly 70 times.
        PIECES.removeIf(p -> p.age >= LIFETIME_TICKS);
    }

    public static void render(class_332 ctx, float partialTick) {
        for (Piece piece : PIECES) {
            // partialTick blends the previous and current positions; at 0.5 a piece moving from
            // 100 to 110 is drawn at 105.
            float x = piece.prevX + (piece.x - piece.prevX) * partialTick;
            float y = piece.prevY + (piece.y - piece.prevY) * partialTick;
            int alpha = Math.min(255, (LIFETIME_TICKS - piece.age) * 20);
            if (alpha < 8) {
                continue;
            }
            int color = MobileUI.withAlpha(piece.color, alpha);
            ctx.method_25294(Math.round(x), Math.round(y),
                    Math.round(x) + piece.size, Math.round(y) + piece.size, color);
        }
    }
}
