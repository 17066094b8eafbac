/*
 * Holds the mod settings in one pretty-printed JSON file in the Fabric config directory. load runs
 * once at startup: it writes defaults if no file exists, otherwise it replaces the shared instance
 * and clamps values. save writes the current instance back, for example when the config screen
 * closes. espActive and arrowActive combine a feature toggle with singleplayer or that feature's
 * multiplayer allowance.
 */
package pro.dormeto.arigadam.combocoal.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public class ComboCoalConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("combocoal.json");

    /**
     * Starts as defaults, so get never returns null, even before load or after a failed read.
     */
    private static ComboCoalConfig instance = new ComboCoalConfig();

    public boolean hapticShake = true;
    public boolean maniacMode = false;
    public boolean strictMode = false;
    public boolean esp = true;
    public boolean allowEspOnMultiplayer = false;
    public int espRadius = 32;
    public boolean arrow = true;
    public boolean allowArrowOnMultiplayer = false;
    public boolean pets = true;
    public boolean sounds = true;
    public boolean statsOptIn = false;
    public String statsEndpoint = "https://master.combocoal.example";
    public boolean statsConsentShown = false;
    public String statsToken = "";
    public float hudScale = 1.0f;

    public static ComboCoalConfig get() {
        return instance;
    }

    public static void load() {
        if (!Files.exists(PATH)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(PATH)) {
            // Gson runs the implicit no-arg constructor, so fields missing from the file keep
            // their initializer values. An empty or null document returns null, which leaves the
            // instance unchanged.
            ComboCoalConfig loaded = GSON.fromJson(reader, ComboCoalConfig.class);
            if (loaded != null) {
                instance = loaded;
                instance.sanitize();
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[ComboCoal] Could not read config, using defaults: " + e);
        }
    }

    public static void save() {
        try (Writer writer = Files.newBufferedWriter(PATH)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            System.err.println("[ComboCoal] Could not save config: " + e);
        }
    }

    private void sanitize() {
        // hudScale is clamped to the slider's 0.5 to 2.0 range, and espRadius to 8 to 64, so 100
        // becomes 64. Explicit JSON nulls for the strings become empty strings.
        hudScale = Math.max(0.5f, Math.min(2.0f, hudScale));
        espRadius = Math.max(8, Math.min(64, espRadius));
        if (statsToken == null) {
            statsToken = "";
        }
        if (statsEndpoint == null) {
            statsEndpoint = "";
        }
    }

    private static boolean singleplayer() {
        return class_310.method_1551().method_1542();
    }

    public boolean espActive() {
        return esp && (singleplayer() || allowEspOnMultiplayer);
    }

    public boolean arrowActive() {
        return arrow && (singleplayer() || allowArrowOnMultiplayer);
    }
}
