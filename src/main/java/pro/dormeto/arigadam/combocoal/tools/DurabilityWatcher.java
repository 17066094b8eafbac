/*
 * Checks the held stack on every client tick and warns while a damageable stack is below 10%
 * durability. While the stack is low, it keeps warning set, records the stack's key and name, and
 * plays Sfx.alarm every 40 ticks. At combo 20 or more it also calls StatsClient.sendHelp, which
 * applies its own cooldown. When the recorded key comes back above the threshold, that counts as a
 * repair and gives one bonus, one popup and one sound. render draws a flashing panel whenever
 * warning is set.
 */
package pro.dormeto.arigadam.combocoal.tools;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9334;

import pro.dormeto.arigadam.combocoal.audio.Sfx;
import pro.dormeto.arigadam.combocoal.combo.ComboManager;
import pro.dormeto.arigadam.combocoal.hud.MobileUI;
import pro.dormeto.arigadam.combocoal.hud.Popups;
import pro.dormeto.arigadam.combocoal.stats.StatsClient;

/**
 * While the tool held in hand is under 10% durability the warning pulses and an alarm repeats;
 * repairing it grants an instant +3 combo bonus. At high combos it also sends a help request.
 */
public final class DurabilityWatcher {
    private static final float LOW_FRACTION = 0.1f;
    private static final int ALARM_INTERVAL_TICKS = 40; // ~2s between alarm tones
    private static final int REPAIR_COMBO_BONUS = 3;
    /** Minimum combo before a help request is sent. */
    private static final int HELP_MIN_COMBO = 20;

    private static boolean warning;
    /**
     * Empty text until a low stack has been seen.
     */
    private static class_2561 toolName = class_2561.method_43473();
    private static int ticks;
    /** Identity of the tool being tracked, so a tool swap does not fake a repair. */
    private static String lowKey;

    private DurabilityWatcher() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(DurabilityWatcher::tick);
    }

    private static void tick(class_310 client) {
        class_1657 player = client.field_1724;
        if (player == null) { warning = false; lowKey = null; return; }

        class_1799 stack = player.method_6047();
        // This clears the warning but keeps lowKey, so if the same tool comes back in the same
        // slot above the threshold, it still earns the repair bonus.
        if (!stack.method_7963() || !stack.method_57826(class_9334.field_50077)) {
            warning = false;
            return;
        }

        String key = player.method_31548().field_7545 + ":" + stack.method_7909() + ":" + stack.method_7936();
        // For example, with max 250 and damage 230 the fraction is 20/250 = 0.08, which warns;
        // with damage 225 it is exactly 0.1 and does not warn.
        float remaining = (stack.method_7936() - stack.method_7919()) / (float) stack.method_7936();

        if (remaining < LOW_FRACTION) {
            // Resetting here makes the alarm sound at once on entering the warning, since 0 % 40
            // == 0.
            if (!warning) ticks = 0;
            warning = true;
            lowKey = key;
            toolName = stack.method_7964();
            if (ComboManager.combo() >= HELP_MIN_COMBO) StatsClient.sendHelp();
            if (ticks++ % ALARM_INTERVAL_TICKS == 0) Sfx.alarm();
        } else {
            warning = false;
            // Only the stack recorded as low earns the bonus, and clearing lowKey grants it just
            // once per low spell.
            if (key.equals(lowKey)) {
                lowKey = null;
                ComboManager.addBonus(REPAIR_COMBO_BONUS);
                Popups.add(class_2561.method_43469("combocoal.popup.repaired", REPAIR_COMBO_BONUS), 0xFF55FF55);
                Sfx.repaired();
            }
        }
    }

    public static void render(class_332 ctx, int width, int height) {
        if (!warning) return;
        // The colour switches every 250 ms of wall-clock time, whatever the tick rate.
        boolean bright = (System.currentTimeMillis() / 250) % 2 == 0;
        int fill = bright ? 0xDDB01010 : 0xDD600808;
        int panelW = 220;
        // This centres the 220-pixel panel horizontally, and both text lines are centred on width
        // / 2.
        int x = (width - panelW) / 2;
        int y = 40;

        MobileUI.panel(ctx, x, y, panelW, 30, fill);
        MobileUI.scaledText(ctx, class_2561.method_43469("combocoal.durability.warning", toolName),
                width / 2f, y + 10, 1f, 0xFFFFFFFF, 0.5f);
        MobileUI.scaledText(ctx, class_2561.method_43471("combocoal.durability.hint"),
                width / 2f, y + 21, 0.8f, 0xFFFFDDDD, 0.5f);
    }
}
