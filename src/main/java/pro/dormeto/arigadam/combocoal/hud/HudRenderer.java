/*
 * Draws the whole HUD from one registered callback, skipping frames with no player or when
 * field_1842 is set. Confetti is drawn first at the unscaled size; the matrix is then scaled by
 * hudScale and shaken, and the top bar, combo panel, popups, guide and durability display are
 * drawn in that order. Those later elements get width and height divided by the scale so they lay
 * out in scaled units and all shake together.
 */
package pro.dormeto.arigadam.combocoal.hud;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

import pro.dormeto.arigadam.combocoal.combo.ComboManager;
import pro.dormeto.arigadam.combocoal.combo.Rank;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;
import pro.dormeto.arigadam.combocoal.guide.GuideHud;
import pro.dormeto.arigadam.combocoal.progress.Progress;
import pro.dormeto.arigadam.combocoal.progress.SaveData;
import pro.dormeto.arigadam.combocoal.stats.TeamCombo;
import pro.dormeto.arigadam.combocoal.tools.DurabilityWatcher;

public final class HudRenderer {

    /**
     * Combo at which screen shake begins.
     */
    private static final int SHAKE_START_COMBO = 25;

    private HudRenderer() {}

    public static void register() {
        HudRenderCallback.EVENT.register(HudRenderer::render);
    }

    private static void render(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        ComboCoalConfig config = ComboCoalConfig.get();
        float partial = tickCounter.method_60637(false);

        Confetti.render(ctx, partial);

        float scale = config.hudScale;
        // Dividing keeps right- and bottom-anchored elements at the screen edge after scaling; 480
        // units at scale 1.5 become 320.
        int width = (int) (ctx.method_51421() / scale);
        int height = (int) (ctx.method_51443() / scale);

        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        matrices.method_22905(scale, scale, 1.0f);

        applyShake(matrices, config);
        drawTopBar(ctx);
        drawCombo(ctx, width, height, partial);
        Popups.render(ctx, width - 80, height / 2f - 50, partial);
        GuideHud.render(ctx, width, height);
        DurabilityWatcher.render(ctx, width, height);

        // Pairs with the push, so the scale and shake do not leak into later drawing.
        matrices.method_22909();
    }

    private static void applyShake(class_4587 matrices, ComboCoalConfig config) {
        int combo = ComboManager.combo();
        if (!config.hapticShake || combo < SHAKE_START_COMBO) {
            return;
        }
        // Amplitude is 1 at combo 25, 3 at 45, and capped at 4 from 55 on; each frame gets a fresh
        // random offset within plus or minus that amplitude.
        float amplitude = Math.min(4.0f, 1.0f + (combo - SHAKE_START_COMBO) / 10f);
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        matrices.method_46416((rng.nextFloat() - 0.5f) * 2f * amplitude, (rng.nextFloat() - 0.5f) * 2f * amplitude, 0);
    }

    private static void drawTopBar(class_332 ctx) {
        SaveData data = Progress.data();
        int x = 6;
        int y = 6;

        MobileUI.panel(ctx, x, y, 196, 22);

        MobileUI.outlinedText(ctx, class_2561.method_43469("combocoal.hud.level", data.level), x + 6, y + 7, 0xFFFFFFFF);

        // Float division gives the fill fraction; bar clamps it to 0..1.
        float fraction = (float) data.xp / Progress.xpForNextLevel();
        MobileUI.bar(ctx, x + 44, y + 7, 74, 8, fraction, 0xFF55FFFF);

        // Three nested squares form a coin icon next to the coin count.
        ctx.method_25294(x + 128, y + 6, x + 136, y + 14, 0xFF000000);
        ctx.method_25294(x + 129, y + 7, x + 135, y + 13, 0xFFFFD700);
        ctx.method_25294(x + 130, y + 8, x + 132, y + 10, 0xFFFFF0A0);
        MobileUI.outlinedText(ctx, class_2561.method_43470(String.valueOf(data.coins)), x + 141, y + 7, 0xFFFFD700);
    }

    private static void drawCombo(class_332 ctx, int width, int height, float partial) {
        int combo = ComboManager.combo();
        if (combo <= 0) {
            return;
        }

        Rank rank = ComboManager.rank();
        int color = rank == Rank.SSS ? MobileUI.rainbow(0) : rank.color;

        float centerY = height / 2f;
        float right = width - 14f;

        float pop = ComboManager.pop(partial);
        // A pop of 0 gives easeOutBack(1) = 1 and a scale of 1, while a pop of 1 gives
        // easeOutBack(0) = 0 and a scale of 1.8.
        float popScale = 1f + 0.8f * (1f - MobileUI.easeOutBack(1f - pop));

        class_2561 number = class_2561.method_43469("combocoal.hud.combo", combo);
        // The number is drawn at 3x scale, so the panel is at least 130 wide and otherwise three
        // times the text width plus 24; its right edge sits 8 units past the right anchor.
        int panelWidth = Math.max(130, (int) (MobileUI.font().method_27525(number) * 3f) + 24);
        MobileUI.panel(ctx, (int) right - panelWidth + 8, (int) centerY - 62, panelWidth, 110);

        MobileUI.scaledText(ctx, number, right, centerY - 36, 3f * popScale, color, 1f);
        MobileUI.scaledText(ctx, class_2561.method_43469("combocoal.hud.rank_line", rank.letter(), rank.title()),
                right, centerY - 8, 1.2f, color, 1f);

        float timeLeft = ComboManager.timeLeft(partial);
        // Below a quarter of the time left, the bar switches between red and the rank colour every
        // 150 ms.
        boolean flashing = timeLeft < 0.25f && (System.currentTimeMillis() / 150) % 2 == 0;
        MobileUI.bar(ctx, (int) right - 100, (int) centerY + 6, 100, 6, timeLeft, flashing ? 0xFFFF5555 : color);

        MobileUI.scaledText(ctx, class_2561.method_43469("combocoal.hud.best", Progress.data().bestCombo),
                right, centerY + 24, 0.9f, 0xFFAAAAAA, 1f);

        if (TeamCombo.active()) {
            MobileUI.scaledText(ctx, class_2561.method_43469("combocoal.hud.team", TeamCombo.players()),
                    right, centerY + 34, 0.9f, 0xFF55FFFF, 1f);
        }
    }
}
