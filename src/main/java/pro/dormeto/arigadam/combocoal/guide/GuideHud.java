/*
 * Shows a step-by-step guide panel and, on the FIND_COAL step, an arrow that points toward a
 * target found through CoalIndex. The tick handler that register() installs polls the toggle key,
 * moves the stored step forward and refreshes the static target, and render, called from the HUD
 * pass, only reads that state. The step index and visibility flag live in Progress.data(), not
 * here, so both methods and GuideStep work on the same values. register() must run before any
 * tick, because tick dereferences toggleKey.
 */
package pro.dormeto.arigadam.combocoal.guide;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_7833;

import org.lwjgl.glfw.GLFW;

import pro.dormeto.arigadam.combocoal.ComboCoalClient;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;
import pro.dormeto.arigadam.combocoal.esp.CoalIndex;
import pro.dormeto.arigadam.combocoal.hud.MobileUI;
import pro.dormeto.arigadam.combocoal.progress.Progress;

public final class GuideHud {

    /**
     * Panel origin and width in the HUD's scaled units; the 178 wrap width used in render is this
     * width minus 6 units of padding on each side.
     */
    private static final int PANEL_X = 6;
    private static final int PANEL_Y = 34;
    private static final int PANEL_WIDTH = 190;

    /**
     * Both intervals are counted in calls to tick: steps are re-checked every 10, and the target
     * is searched every 20.
     */
    private static final int STEP_CHECK_INTERVAL = 10;
    private static final int SEARCH_INTERVAL = 20;

    /**
     * Set only by register(); tick calls it unguarded.
     */
    private static class_304 toggleKey;
    /**
     * Static and never reset in this class, so the chat warning appears at most once while this
     * class stays loaded.
     */
    private static boolean arrowWarned;
    /**
     * Last search result, read by drawFindCoal; null means nothing found yet or the arrow is not
     * wanted.
     */
    private static class_2338 target;
    /**
     * Only advances while field_1724 is non-null, so the modulo checks below count ticks spent in
     * a world.
     */
    private static int ticks;

    private GuideHud() {}

    public static void register() {
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.combocoal.guide", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, ComboCoalClient.KEY_CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(GuideHud::tick);
    }

    /**
     * method_15340 gets 0 and the last ordinal as bounds, so the stored value can be used as an
     * index into values().
     */
    private static GuideStep step() {
        int index = class_3532.method_15340(Progress.data().guideStep, 0, GuideStep.values().length - 1);
        return GuideStep.values()[index];
    }

    private static boolean wantsArrow() {
        return Progress.data().guideVisible && step() == GuideStep.FIND_COAL && ComboCoalConfig.get().arrowActive();
    }

    /**
     * Order matters: the toggle is handled even without a player, the step check runs before
     * wantsArrow so the arrow follows the updated step, and the search runs last.
     */
    private static void tick(class_310 client) {
        // Each true result from method_1436 flips visibility, so an even number of reported
        // presses in one tick leaves it unchanged.
        while (toggleKey.method_1436()) {
            Progress.data().guideVisible = !Progress.data().guideVisible;
        }

        if (client.field_1724 == null) {
            // Cleared so a target from an earlier world is not drawn once a player exists again.
            target = null;
            return;
        }

        ticks++;

        if (ticks % STEP_CHECK_INTERVAL == 0) {
            GuideStep current = step();
            // Can skip several steps in one check; a player who already carries a pickaxe-tagged
            // item passes LOGS, CRAFTING_TABLE and WOODEN_PICKAXE at once. The loop ends because
            // DONE.isDone is always false, and the step is never moved backward here.
            while (current != GuideStep.DONE && current.isDone(client.field_1724)) {
                current = current.next();
            }
            Progress.data().guideStep = current.ordinal();
        }

        if (!wantsArrow()) {
            // Clearing here means a later FIND_COAL visit shows "searching" until the next 20-tick
            // search instead of an old target.
            target = null;
            return;
        }

        CoalIndex.request();

        if (!arrowWarned && !client.method_1542()) {
            arrowWarned = true;
            client.field_1724.method_7353(class_2561.method_43471("combocoal.warning.arrow_multiplayer"), false);
        }
        // Between searches the arrow keeps aiming at the previous result even if the player has
        // moved.
        if (ticks % SEARCH_INTERVAL == 0) {
            target = CoalIndex.nearest(client.field_1724.method_19538());
        }
    }

    public static void render(class_332 ctx, int width, int height) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !Progress.data().guideVisible) {
            return;
        }

        GuideStep step = step();
        class_327 font = MobileUI.font();
        List<class_5481> lines = font.method_1728(step.text(client.field_1724), 178);
        // Height is 24 units of header and padding plus 10 per wrapped line; three lines give 54,
        // so the FIND_COAL area starts at 34 + 54 + 4 = 92.
        int panelHeight = 24 + lines.size() * 10;

        MobileUI.panel(ctx, PANEL_X, PANEL_Y, PANEL_WIDTH, panelHeight);

        MobileUI.outlinedText(ctx, class_2561.method_43471("combocoal.guide.header"),
                PANEL_X + 6, PANEL_Y + 5, 0xFFFFD700);

        for (int i = 0; i < lines.size(); i++) {
            ctx.method_35720(font, lines.get(i), PANEL_X + 6, PANEL_Y + 18 + i * 10, 0xFFFFFFFF);
        }

        if (step == GuideStep.FIND_COAL) {
            drawFindCoal(ctx, client, PANEL_Y + panelHeight + 4);
        }
    }

    /**
     * Draws one of three things: a hidden notice when the arrow is off, a searching notice while
     * target is null, or the arrow with a distance line.
     */
    private static void drawFindCoal(class_332 ctx, class_310 client, int y) {
        if (!ComboCoalConfig.get().arrowActive()) {
            ctx.method_27535(MobileUI.font(), class_2561.method_43471("combocoal.guide.hidden_multiplayer"),
                    PANEL_X + 2, y, 0xFFAAAAAA);
            return;
        }
        if (target == null) {
            ctx.method_27535(MobileUI.font(), class_2561.method_43471("combocoal.guide.searching"),
                    PANEL_X + 2, y, 0xFFAAAAAA);
            return;
        }

        class_243 eye = client.field_1724.method_33571();
        // Offsets run from the eye to the target's centre, hence the +0.5; offsets of 3, 4 and 0
        // round to a distance of 5.
        double dx = target.method_10263() + 0.5 - eye.field_1352;
        double dy = target.method_10264() + 0.5 - eye.field_1351;
        double dz = target.method_10260() + 0.5 - eye.field_1350;
        int distance = (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));

        // With atan2(-dx, dz), a target straight along +z gives 0 degrees and one along -x gives
        // 90; the player's yaw is subtracted so 0 means straight ahead and the unrotated arrow
        // points up.
        float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float relative = class_3532.method_15393(targetYaw - client.field_1724.method_36454());

        int arrowX = PANEL_X + 22;
        int arrowY = y + 22;
        drawArrow(ctx, arrowX, arrowY, relative);

        // Above and below are chosen only when the target's centre is more than 3 blocks above or
        // below the eye.
        String key = dy > 3 ? "combocoal.guide.nearest_above"
                : dy < -3 ? "combocoal.guide.nearest_below"
                : "combocoal.guide.nearest";
        MobileUI.outlinedText(ctx, class_2561.method_43469(key, distance), arrowX + 26, y + 18, 0xFFFFFFFF);
    }

    /**
     * Draws in a translated and rotated frame around (cx, cy): a shaft from y -6 down, and a head
     * of 11 rows from y -16 whose half-width grows as row/2 + 1, from 1 to 6. The outline pass is
     * 1 unit wider and is drawn first so the fill covers its middle.
     */
    private static void drawArrow(class_332 ctx, int cx, int cy, float degrees) {
        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        matrices.method_46416(cx, cy, 0.0f);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(degrees));

        int outline = 0xFF000000;
        int fill = 0xFFFFD700;

        ctx.method_25294(-4, -6, 4, 13, outline);
        for (int row = 0; row < 11; row++) {
            int half = row / 2 + 1;
            ctx.method_25294(-half - 1, -16 + row, half + 1, -15 + row, outline);
        }

        ctx.method_25294(-3, -6, 3, 12, fill);
        for (int row = 0; row < 11; row++) {
            int half = row / 2 + 1;
            ctx.method_25294(-half, -16 + row, half, -15 + row, fill);
        }

        // Must pair with the push above, or every later HUD element would be drawn rotated.
        matrices.method_22909();
    }
}
