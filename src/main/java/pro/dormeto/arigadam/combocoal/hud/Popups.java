/*
 * Shows short text popups that rise, grow and fade over 20 ticks: add queues one, tick ages and
 * removes them, and render draws each relative to the anchor the caller passes. New popups stack
 * above those still in their first 6 ticks so rapid bursts do not overlap.
 */
package pro.dormeto.arigadam.combocoal.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2561;
import net.minecraft.class_332;

public final class Popups {

    private static final int LIFETIME_TICKS = 20;

    private static final List<Popup> ACTIVE = new ArrayList<>();

    private Popups() {}

    private static final class Popup {
        final class_2561 text;
        final int color;
        final float xOffset;
        final int slot;
        int age;

        Popup(class_2561 text, int color, float xOffset, int slot) {
            this.text = text;
            this.color = color;
            this.xOffset = xOffset;
            this.slot = slot;
        }
    }

    public static void add(class_2561 text, int color) {
        // Slot is the number of popups younger than 6 ticks; each slot lifts a popup 14 units, and
        // the random horizontal offset is within 20 either way.
        int slot = (int) ACTIVE.stream().filter(p -> p.age < 6).count();
        float xOffset = ThreadLocalRandom.current().nextFloat() * 40f - 20f;
        ACTIVE.add(new Popup(text, color, xOffset, slot));
    }

    public static void clear() {
        ACTIVE.clear();
    }

    public static void tick() {
        // Age is increased before the check, so a popup is removed on the tick its age reaches 20.
        ACTIVE.removeIf(p -> ++p.age >= LIFETIME_TICKS);
    }

    public static void render(class_332 ctx, float anchorX, float anchorY, float partialTick) {
        for (Popup popup : ACTIVE) {
            float t = Math.min(1f, (popup.age + partialTick) / LIFETIME_TICKS);
            // The fade is quadratic: t = 0.5 gives alpha 191, and popups are skipped once t passes
            // about 0.984.
            int alpha = Math.round(255f * (1f - t * t));
            if (alpha < 8) {
                continue;
            }

            // Rise eases out to 36 units; scale grows from 0.84 to 1.4 over the first fifth of the
            // lifetime, briefly overshooting through easeOutBack.
            float rise = 36f * (1f - (1f - t) * (1f - t));
            float scale = 1.4f * (0.6f + 0.4f * MobileUI.easeOutBack(Math.min(1f, t * 5f)));

            MobileUI.scaledText(ctx, popup.text,
                    anchorX + popup.xOffset,
                    anchorY - rise - popup.slot * 14f,
                    scale, MobileUI.withAlpha(popup.color, alpha), 0.5f);
        }
    }
}
