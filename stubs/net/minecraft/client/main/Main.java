// Stand-in for the game itself: loads the mods in <gameDir>/mods as Fabric does, opens the title
// screen, then reads a player's actions from standard input, one a line, and prints each effect.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_642;

public final class Main {
    /** Milliseconds a tick takes: 20 ticks a second. */
    public static long tickMillis = 50;

    private static final class_310 CLIENT = class_310.method_1551();

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--username" -> CLIENT.username = args[i + 1];
                // Any other option stops the start here, whereas the game's parser lets unknown
                // options through.
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        List<Path> mods = new ArrayList<>();
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> files = Files.list(modsDir)) {
                files.filter(file -> file.toString().endsWith(".jar")).sorted().forEach(mods::add);
            }
        }
        start(gameDir, mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                command(line);
            } catch (RuntimeException e) {
                CLIENT.print("error: " + e.getMessage());
            }
        }
        stop();
        System.exit(0);
    }

    /** Loads each mod (a jar or a folder) as Fabric does, then opens the title screen. */
    public static void start(Path gameDir, List<Path> mods) throws IOException {
        FabricLoader.gameDir = gameDir;
        List<URL> urls = new ArrayList<>();
        List<Path> roots = new ArrayList<>();
        for (Path mod : mods) {
            urls.add(mod.toUri().toURL());
            roots.add(Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod).getPath("/"));
        }
        ClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), Main.class.getClassLoader());
        for (Path root : roots) {
            Path assets = root.resolve("assets");
            if (Files.isDirectory(assets)) {
                try (Stream<Path> langs = Files.list(assets)) {
                    // Only en_us is read here, whereas the game loads the chosen language over
                    // en_us.
                    for (Path lang : langs.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        Map<?, ?> texts = new Gson().fromJson(Files.readString(lang), Map.class);
                        texts.forEach((key, value) -> class_2561.LANG.put((String) key, (String) value));
                    }
                }
            }
        }
        for (Path root : roots) {
            JsonObject manifest = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
            CLIENT.print("loading mod " + manifest.get("id").getAsString());
            JsonObject entrypoints = manifest.getAsJsonObject("entrypoints");
            // Only client entrypoints run here; Fabric also runs each mod's main entrypoints,
            // before them.
            if (entrypoints == null || !entrypoints.has("client")) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                // An object entry's adapter is ignored here, so only plain Java classes start,
                // whereas Fabric hands the entry to the named language adapter.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    ((ClientModInitializer) Class.forName(name, true, loader).getDeclaredConstructor().newInstance())
                            .onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot start " + name, e);
                }
            }
        }
        CLIENT.method_1507(new class_442());
        CLIENT.runTasks();
    }

    public static void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.listeners().forEach(l -> l.onClientStopping(CLIENT));
        CLIENT.print("stopped");
    }

    /** One of the player's actions, as typed. */
    public static void command(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (words[0]) {
            case "", "#" -> { }
            case "join" -> CLIENT.joinWorld(null);
            case "connect" -> CLIENT.joinWorld(new class_642(a[0], a[0], class_642.class_8678.field_45611));
            case "leave" -> CLIENT.leaveWorld();
            case "set" -> {
                class_2248 block = class_2246.BY_NAME.get(a[3]);
                if (block == null) {
                    throw new IllegalArgumentException("no block " + a[3]);
                }
                CLIENT.field_1687.setBlockState(pos(a), block.method_9564());
            }
            case "break" -> breakBlock(pos(a));
            case "tp" -> {
                CLIENT.field_1724.method_5814(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                if (a.length > 3) {
                    CLIENT.field_1724.method_36456(Float.parseFloat(a[3]));
                }
            }
            case "give" -> {
                class_1792 item = class_1802.BY_NAME.get(a[0]);
                if (item == null) {
                    throw new IllegalArgumentException("no item " + a[0]);
                }
                int slot = CLIENT.field_1724.method_31548().insert(new class_1799(item, a.length > 1 ? Integer.parseInt(a[1]) : 1));
                CLIENT.print("gave " + item + " into slot " + slot);
            }
            case "select" -> CLIENT.field_1724.method_31548().field_7545 = Integer.parseInt(a[0]);
            case "damage" -> CLIENT.field_1724.method_6047().setDamage(Integer.parseInt(a[0]));
            case "press" -> press(rest.toUpperCase());
            case "click" -> {
                if (CLIENT.field_1755 != null) {
                    CLIENT.field_1755.method_25402(Double.parseDouble(a[0]), Double.parseDouble(a[1]), 0);
                }
            }
            case "type" -> {
                if (CLIENT.field_1755 != null && CLIENT.field_1755.focused instanceof class_342 field) {
                    field.type(rest);
                }
            }
            case "multiplayer" -> CLIENT.method_1507(new class_500(CLIENT.field_1755));
            case "tick" -> tick(a.length > 0 ? Integer.parseInt(a[0]) : 1);
            case "shot" -> shot(Path.of(rest));
            case "entities" -> entities();
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        CLIENT.runTasks();
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    /** The attack callbacks first: the first answer other than PASS decides, and FAIL cancels. */
    private static void breakBlock(class_2338 pos) {
        for (AttackBlockCallback callback : AttackBlockCallback.EVENT.listeners()) {
            class_1269 result = callback.interact(CLIENT.field_1724, CLIENT.field_1687, class_1268.field_5808, pos, class_2350.UP);
            if (result == class_1269.field_5814) {
                CLIENT.print("attack cancelled");
                return;
            }
            if (result != class_1269.field_5811) {
                break;
            }
        }
        class_2680 old = CLIENT.field_1687.method_8320(pos);
        CLIENT.field_1687.setBlockState(pos, class_2246.AIR.method_9564());
        CLIENT.print("broke " + old.method_26204());
        ClientPlayerBlockBreakEvents.AFTER.listeners().forEach(l -> l.afterBlockBreak(CLIENT.field_1687, CLIENT.field_1724, pos, old));
    }

    private static void press(String key) {
        switch (key) {
            case "F1" -> CLIENT.field_1690.field_1842 = !CLIENT.field_1690.field_1842;
            case "ESCAPE" -> {
                if (CLIENT.field_1755 != null) {
                    CLIENT.field_1755.method_25419();
                }
            }
            default -> {
                for (class_304 binding : KeyBindingHelper.BINDINGS) {
                    if (key.length() == 1 && binding.code == key.charAt(0)) {
                        binding.press();
                    }
                }
            }
        }
    }

    public static void tick(int count) {
        for (int i = 0; i < count; i++) {
            long start = System.currentTimeMillis();
            CLIENT.runTasks();
            // END_CLIENT_TICK fires before the screen's tick and the world's clock here, whereas
            // Fabric fires it at the very end of the game's tick, after both.
            ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(CLIENT));
            if (CLIENT.field_1755 != null) {
                CLIENT.field_1755.method_25393();
            }
            if (CLIENT.field_1687 != null) {
                CLIENT.field_1687.tickTime();
            }
            try {
                Thread.sleep(Math.max(0, tickMillis - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** One frame: the world, the HUD, then the open screen, into a PNG. */
    private static void shot(Path file) throws IOException {
        if (CLIENT.field_1687 != null) {
            class_4184 camera = new class_4184(CLIENT.field_1724.method_33571());
            WorldRenderEvents.LAST.listeners().forEach(l -> l.onLast(() -> camera));
        }
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        if (CLIENT.field_1687 != null) {
            // The tick delta is always 0 here, whereas the game passes the part of a tick elapsed
            // since the last one.
            HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(context, ignoreFreeze -> 0f));
        }
        if (CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25394(context, 0, 0, 0f);
            for (class_339 child : CLIENT.field_1755.children) {
                CLIENT.print("widget " + child.x + " " + child.y + " " + child.width + "x" + child.height + ": "
                        + (child instanceof class_342 field ? "[" + field.method_1882() + "]" : child.getMessage().getString()));
            }
        }
        ImageIO.write(context.image, "png", file.toFile());
        context.texts.forEach(text -> CLIENT.print("text: " + text));
    }

    private static void entities() {
        for (class_1297 entity : CLIENT.field_1687.entities.values()) {
            String line = String.format("entity %d %s %.2f %.2f %.2f", entity.method_5628(), entity.type.name(),
                    entity.method_23317(), entity.method_23318(), entity.method_23321());
            if (entity instanceof class_1321 pet) {
                line += (pet.sitting ? " sitting" : " standing") + " collar " + class_1767.nameOf(pet.collarColor);
            }
            CLIENT.print(line);
        }
        Map<String, Integer> particles = new LinkedHashMap<>();
        CLIENT.field_1687.particles.forEach(name -> particles.merge(name, 1, Integer::sum));
        CLIENT.field_1687.particles.clear();
        particles.forEach((name, count) -> CLIENT.print("particles " + name + " x" + count));
    }
}
