/*
 * Settings screen with one toggle per boolean option, a HUD scale slider and buttons to the
 * captcha and leaderboard screens, laid out two per row, plus a done button at the bottom. Toggles
 * and slider write straight into the shared config instance. The file is written only in the close
 * method, which then returns to the parent screen.
 */
package pro.dormeto.arigadam.combocoal.config;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import pro.dormeto.arigadam.combocoal.stats.CaptchaScreen;
import pro.dormeto.arigadam.combocoal.stats.LeaderboardScreen;

public class ConfigScreen extends class_437 {

    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * 24 is the 20 px button height plus a 4 px gap.
     */
    private static final int ROW_HEIGHT = 24;

    private final class_437 parent;
    /**
     * slot is the grid position of the next widget. Every widget added in the grid must be
     * followed by slot++, which toggle does itself, or the next one lands on top of it.
     */
    private int slot;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43471("combocoal.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Reset on each init, because init runs again when the screen is rebuilt and the widgets
        // are recreated.
        slot = 0;
        ComboCoalConfig config = ComboCoalConfig.get();

        toggle("hapticShake", () -> config.hapticShake, v -> config.hapticShake = v);
        toggle("maniacMode", () -> config.maniacMode, v -> config.maniacMode = v);
        toggle("strictMode", () -> config.strictMode, v -> config.strictMode = v);
        toggle("esp", () -> config.esp, v -> config.esp = v);
        toggle("allowEspOnMultiplayer", () -> config.allowEspOnMultiplayer,
                v -> config.allowEspOnMultiplayer = v);
        toggle("arrow", () -> config.arrow, v -> config.arrow = v);
        toggle("allowArrowOnMultiplayer", () -> config.allowArrowOnMultiplayer,
                v -> config.allowArrowOnMultiplayer = v);
        toggle("pets", () -> config.pets, v -> config.pets = v);
        toggle("sounds", () -> config.sounds, v -> config.sounds = v);
        // Changing opt-in here also marks consent as shown, so the title screen stops opening the
        // consent screen.
        toggle("statsOptIn", () -> config.statsOptIn, v -> {
            config.statsOptIn = v;
            config.statsConsentShown = true;
        });

        // After ten toggles the slider takes slot 10: left column, row 5, y = 36 + 5 * 24 = 156.
        method_37063(new HudScaleSlider(columnX(), rowY(), config));
        slot++;

        method_37063(class_4185.method_46430(
                        class_2561.method_43471("combocoal.config.captcha"),
                        button -> field_22787.method_1507(new CaptchaScreen(this)))
                .method_46434(columnX(), rowY(), BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        slot++;

        method_37063(class_4185.method_46430(
                        class_2561.method_43471("combocoal.config.leaderboard"),
                        button -> field_22787.method_1507(new LeaderboardScreen(this)))
                .method_46434(columnX(), rowY(), BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431());
        slot++;

        // The done button sits outside the grid, 100 px wide and centered 28 px above the bottom.
        // It calls the overridden close method, so it saves and returns to the parent.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(field_22789 / 2 - 50, field_22790 - 28, 100, BUTTON_HEIGHT)
                .method_46431());
    }

    // Widgets fill two columns, left to right, row by row
    private int columnX() {
        // With width 400, even slots start at 200 - 150 - 4 = 46 and odd slots at 204, leaving an
        // 8 px gap around the center.
        return slot % 2 == 0 ? field_22789 / 2 - BUTTON_WIDTH - 4 : field_22789 / 2 + 4;
    }

    private int rowY() {
        return 36 + (slot / 2) * ROW_HEIGHT;
    }

    private void toggle(String key, BooleanSupplier getter, Consumer<Boolean> setter) {
        class_2561 label = class_2561.method_43471("combocoal.config." + key);
        class_4185 button = class_4185.method_46430(
                        optionText(label, getter.getAsBoolean()),
                        pressed -> {
                            // The setter negates whatever the getter reports now, not a value
                            // captured when the button was built. The label is then rebuilt from
                            // the getter, so it always shows the stored value.
                            setter.accept(!getter.getAsBoolean());
                            pressed.method_25355(optionText(label, getter.getAsBoolean()));
                        })
                .method_46434(columnX(), rowY(), BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431();
        method_37063(button);
        slot++;
    }

    private static class_2561 optionText(class_2561 label, boolean on) {
        // Fills the option pattern with the label and the translated on or off word.
        return class_2561.method_43469("combocoal.config.option", label,
                class_2561.method_43471(on ? "combocoal.config.on" : "combocoal.config.off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Toggles and slider have already changed the live instance, and this save is what
        // persists them.
        ComboCoalConfig.save();
        field_22787.method_1507(parent);
    }

    private static class HudScaleSlider extends class_357 {

        private final ComboCoalConfig config;

        // Slider value 0..1 maps to a HUD scale of 0.5..2.0
        HudScaleSlider(int x, int y, ComboCoalConfig config) {
            super(x, y, BUTTON_WIDTH, BUTTON_HEIGHT, class_2561.method_43473(),
                    (config.hudScale - 0.5) / 1.5);
            this.config = config;
            // Called once here so the label shows the current scale before the slider is first
            // moved.
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Shown as a percentage, so a scale of 1.25 reads 125.
            method_25355(class_2561.method_43469("combocoal.config.hudScale",
                    Math.round(config.hudScale * 100f)));
        }

        @Override
        protected void method_25344() {
            // Maps the 0 to 1 slider value back to the scale, so 0.5 gives 1.25. The new scale
            // applies at once but is saved only on close.
            config.hudScale = (float) (0.5 + field_22753 * 1.5);
        }
    }
}
