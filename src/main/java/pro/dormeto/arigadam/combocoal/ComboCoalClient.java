/*
 * Wires the client side of the mod together. On startup it loads config and saved progress,
 * registers two key bindings and each feature module, then routes game events into them. Breaking
 * a coal ore block feeds ComboManager. Each end-of-tick advances the combo, popups, confetti, pets
 * and coal index before polling the keys. Leaving a world or stopping the client clears transient
 * state and saves progress. Two screen hooks add a help button to the multiplayer server list and
 * open the stats consent screen from the title screen until consent has been recorded.
 */
package pro.dormeto.arigadam.combocoal;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_500;

import org.lwjgl.glfw.GLFW;

import pro.dormeto.arigadam.combocoal.combo.CoalBlocks;
import pro.dormeto.arigadam.combocoal.combo.ComboManager;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;
import pro.dormeto.arigadam.combocoal.config.ConfigScreen;
import pro.dormeto.arigadam.combocoal.esp.CoalEsp;
import pro.dormeto.arigadam.combocoal.esp.CoalIndex;
import pro.dormeto.arigadam.combocoal.guide.GuideHud;
import pro.dormeto.arigadam.combocoal.hud.Confetti;
import pro.dormeto.arigadam.combocoal.hud.HudRenderer;
import pro.dormeto.arigadam.combocoal.hud.Popups;
import pro.dormeto.arigadam.combocoal.hud.QuestScreen;
import pro.dormeto.arigadam.combocoal.maniac.ManiacMode;
import pro.dormeto.arigadam.combocoal.pets.Pets;
import pro.dormeto.arigadam.combocoal.progress.Progress;
import pro.dormeto.arigadam.combocoal.stats.ConsentScreen;
import pro.dormeto.arigadam.combocoal.stats.HelpServersScreen;
import pro.dormeto.arigadam.combocoal.stats.StatsClient;
import pro.dormeto.arigadam.combocoal.stats.TeamCombo;
import pro.dormeto.arigadam.combocoal.tools.DurabilityWatcher;

public class ComboCoalClient implements ClientModInitializer {

    public static final String KEY_CATEGORY = "key.categories.combocoal";

    private static class_304 questKey;
    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Loading comes first because Sfx and the screen hooks read ComboCoalConfig.get(), which
        // holds only defaults until load replaces the instance.
        ComboCoalConfig.load();
        Progress.load();

        questKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.combocoal.quest", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, KEY_CATEGORY));
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.combocoal.config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_O, KEY_CATEGORY));

        HudRenderer.register();
        GuideHud.register();
        DurabilityWatcher.register();
        ManiacMode.register();
        CoalEsp.register();
        StatsClient.register();
        TeamCombo.register();

        // Only the two blocks CoalBlocks accepts count, so breaking any other block leaves the
        // combo and its timer untouched.
        ClientPlayerBlockBreakEvents.AFTER.register((level, player, pos, state) -> {
            if (CoalBlocks.isCoalOre(state)) {
                ComboManager.onCoalBroken();
            }
        });

        // Adds the help button to the multiplayer server list
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_500)) {
                return;
            }
            // The button is 100 by 20 and placed 106 px left of the right edge and 6 px down, so
            // its right side sits 6 px in from the screen edge.
            Screens.getButtons(screen).add(
                    class_4185.method_46430(class_2561.method_43471("combocoal.help.button"),
                            button -> client.method_1507(new HelpServersScreen(screen)))
                            .method_46434(scaledWidth - 106, 6, 100, 20).method_46431());
        });

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_442 && !ComboCoalConfig.get().statsConsentShown) {
                // The switch is deferred with execute so it runs after the title screen finishes
                // initializing. This repeats on every title screen init until statsConsentShown
                // becomes true, which the statsOptIn toggle in ConfigScreen also sets.
                client.execute(() -> client.method_1507(new ConsentScreen(screen)));
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> onWorldLeave());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            Pets.clear();
            Progress.save();
        });
    }

    private void onTick(class_310 client) {
        ComboManager.tick();
        Popups.tick();
        Confetti.tick();
        Pets.tick();
        CoalIndex.tick(client);

        // Each while loop drains every press queued this tick. Presses made while no player exists
        // or another screen is open are thrown away, not kept for later. Only the quest screen
        // needs a player.
        while (questKey.method_1436()) {
            if (client.field_1724 != null && client.field_1755 == null) {
                client.method_1507(new QuestScreen());
            }
        }
        while (configKey.method_1436()) {
            if (client.field_1755 == null) {
                // A null parent means closing the config screen returns straight to the game.
                client.method_1507(new ConfigScreen(null));
            }
        }
    }

    /**
     * Runs on disconnect. Unlike the stopping hook, it also resets the combo, popups and confetti
     * so the next world starts from zero. Progress is saved in both paths.
     */
    private void onWorldLeave() {
        Pets.clear();
        ComboManager.reset();
        Popups.clear();
        Confetti.clear();
        Progress.save();
    }
}
