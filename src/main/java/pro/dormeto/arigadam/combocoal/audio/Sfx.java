/*
 * Plays the mod's sound cues through the client sound manager at fixed pitch and volume. Each call
 * first checks the sounds setting, so turning sounds off takes effect immediately.
 */
package pro.dormeto.arigadam.combocoal.audio;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

public final class Sfx {
    private Sfx() {}

    private static void play(class_3414 sound, float pitch, float volume) {
        if (!ComboCoalConfig.get().sounds) {
            return;
        }
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757(sound, pitch, volume));
    }

    public static void pop(int combo) {
        // Pitch rises 0.03 per combo step from 0.8 and caps at 2.0. Combo 1 gives 0.83, combo 10
        // gives 1.1, and from combo 40 on it stays at 2.0.
        play(class_3417.field_14627, Math.min(2.0F, 0.8F + combo * 0.03F), 0.6F);
    }

    public static void coin() {
        play(class_3417.field_14793.comp_349(), 1.6F, 0.7F);
    }

    public static void rankUp() {
        play(class_3417.field_15195, 1.0F, 0.8F);
    }

    public static void levelUp() {
        play(class_3417.field_14709, 1.0F, 0.9F);
    }

    public static void comboLost() {
        play(class_3417.field_14624.comp_349(), 0.5F, 0.9F);
    }

    public static void alarm() {
        play(class_3417.field_14622.comp_349(), 2.0F, 0.8F);
    }

    public static void repaired() {
        play(class_3417.field_14559, 1.4F, 0.5F);
    }
}
