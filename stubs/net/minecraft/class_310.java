// Stand-in for the game's MinecraftClient: the client's state (world, player, screen, options), a
// queue of tasks for the client thread, and the output where the stand-in game prints each effect.
// It also serves as its own session, sound manager and window.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class class_310 {
    /** The window's size in GUI pixels. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    /** Chunks loaded around the spawn in each direction. */
    public static final int VIEW_CHUNKS = 4;

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public String username = "Player";
    public Consumer<String> out = System.out::println;
    private class_642 server;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public synchronized void print(String line) {
        out.accept(line);
    }

    /** Opens a screen, or none; with no world, none means the title screen. */
    public void method_1507(class_437 screen) {
        // Unlike the game, no death screen replaces null here, and the old screen's removed hook
        // never runs.
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        field_1755 = screen;
        print(screen == null ? "screen: none"
                : "screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public boolean method_1542() {
        // Singleplayer here means a world with no server entry, whereas the game asks whether its
        // integrated server is running.
        return field_1687 != null && server == null;
    }

    public class_642 method_1558() {
        return server;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public class_310 method_1548() {
        return this;
    }

    public String method_1676() {
        return username;
    }

    public class_310 method_1483() {
        return this;
    }

    public void method_4873(class_1109 sound) {
        print(String.format("sound: %s pitch %.2f volume %.2f", sound.sound().id(), sound.pitch(), sound.volume()));
    }

    public class_310 method_22683() {
        return this;
    }

    /**
     * Always the fixed size here, whereas the game's scaled size follows window resizes and the
     * GUI scale.
     */
    public int method_4486() {
        return WIDTH;
    }

    public int method_4502() {
        return HEIGHT;
    }

    /** Enters a flat world, in singleplayer when server is null. */
    public void joinWorld(class_642 server) {
        if (field_1687 != null) {
            leaveWorld();
        }
        this.server = server;
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687);
        field_1724.method_5814(0.5, 64, 0.5);
        for (int x = -VIEW_CHUNKS; x <= VIEW_CHUNKS; x++) {
            for (int z = -VIEW_CHUNKS; z <= VIEW_CHUNKS; z++) {
                class_2818 chunk = new class_2818(new class_1923(x, z));
                field_1687.chunks.put(chunk.method_12004().method_8324(), chunk);
                ClientChunkEvents.CHUNK_LOAD.listeners().forEach(l -> l.onChunk(field_1687, chunk));
            }
        }
        print(server == null ? "joined singleplayer" : "joined server " + server.field_3761);
        method_1507(null);
        // Handler and sender are null here, for DISCONNECT too, whereas Fabric passes the live
        // network handler and packet sender.
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(null, null, this));
    }

    public void leaveWorld() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(null, this));
        for (class_2818 chunk : field_1687.chunks.values()) {
            ClientChunkEvents.CHUNK_UNLOAD.listeners().forEach(l -> l.onChunk(field_1687, chunk));
        }
        field_1687 = null;
        field_1724 = null;
        server = null;
        print("left the world");
        method_1507(null);
    }
}
