/*
 * Reports this client's session coal total to a stats API and fetches the leaderboard and
 * help-server lists from it. register hooks the connection, tick and shutdown events. Joining a
 * server stores its address in currentServer, which every report and help request carries.
 * Disconnecting, every PERIODIC_SEND_TICKS ticks while field_1724 is set, and shutdown all go
 * through sendStats. The report and help paths share the tick counter and return quietly when
 * canSend fails. Both fetch methods parse their rows through fetchList, which caps the result at
 * LIST_SIZE.
 */
package pro.dormeto.arigadam.combocoal.stats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_642;

import pro.dormeto.arigadam.combocoal.combo.ComboManager;
import pro.dormeto.arigadam.combocoal.progress.Progress;

/** Coal, leaderboard and help requests to the stats API. */
public final class StatsClient {
    /**
     * At the 40-ticks-per-2-seconds rate assumed elsewhere, 6000 ticks is five minutes between
     * periodic reports.
     */
    private static final int PERIODIC_SEND_TICKS = 6000;
    private static final int HELP_COOLDOWN_TICKS = 6000;
    private static final int LIST_SIZE = 10;

    /**
     * "singleplayer" also works as a sentinel: sendHelp and TeamCombo treat it as having no server
     * to share with.
     */
    private static String currentServer = "singleplayer";
    /**
     * A report whose total equals this value is skipped, so a disconnect followed by shutdown
     * posts the same total only once.
     */
    private static int lastSentCoal;
    private static int ticks;
    /**
     * This starts one cooldown in the past so a help request at tick 0 passes: 0 - (-6000) = 6000,
     * which is not below the cooldown.
     */
    private static int lastHelpTick = -HELP_COOLDOWN_TICKS;

    private StatsClient() {}

    public record Entry(String player, int coal, int bestCombo) {}
    public record HelpServer(String server, int helpers, int combo) {}

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            class_642 server = client.method_1558();
            currentServer = server == null ? "singleplayer" : server.field_3761;
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> sendStats());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ticks++;
            // ticks counts from registration, not from joining, so the first periodic send can
            // come sooner than 6000 ticks after a join.
            if (client.field_1724 != null && ticks % PERIODIC_SEND_TICKS == 0) sendStats();
        });
        // Send the final total on shutdown and wait briefly for it to go out.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            try {
                CompletableFuture<?> done = sendStats();
                // get throws a TimeoutException after 1.5 seconds, and the catch below swallows
                // it, so shutdown goes on even if the POST hangs.
                if (done != null) done.get(1500, TimeUnit.MILLISECONDS);
            } catch (Exception ignored) {
                // never let the network stat send block exiting the game
            }
        });
    }

    public static String server() {
        return currentServer;
    }

    public static boolean canSend() {
        return StatsApi.enabled() && StatsApi.hasToken();
    }

    // Builds the coal-report JSON and POSTs it to /stats. Returns the POST future, or null when
    // nothing was sent.
    private static CompletableFuture<?> sendStats() {
        int coal = ComboManager.sessionCoal();
        // Nothing is sent when sending is disabled or has no token, when the session has no coal
        // (zero or negative), or when the total has not changed since the last report.
        if (!canSend() || coal <= 0 || coal == lastSentCoal) return null;
        lastSentCoal = coal;
        JsonObject body = new JsonObject();
        body.addProperty("player", class_310.method_1551().method_1548().method_1676());
        body.addProperty("coal", coal);
        body.addProperty("bestCombo", Progress.data().bestCombo);
        body.addProperty("server", currentServer);
        // exceptionally turns a network failure into a null result, so the shutdown wait does not
        // see an ExecutionException from it.
        return StatsApi.postProtected("/stats", body).exceptionally(error -> null);
    }

    public static void sendHelp() {
        if (!canSend() || currentServer.equals("singleplayer")) return;
        // For example, after a request at tick 1000 the next one is allowed from tick 7000.
        if (ticks - lastHelpTick < HELP_COOLDOWN_TICKS) return;
        lastHelpTick = ticks;
        JsonObject body = new JsonObject();
        body.addProperty("player", class_310.method_1551().method_1548().method_1676());
        body.addProperty("server", currentServer);
        body.addProperty("combo", ComboManager.combo());
        StatsApi.postProtected("/help", body).exceptionally(error -> null);
    }

    public static CompletableFuture<List<Entry>> fetchLeaderboard() {
        return fetchList("/leaderboard", row -> new Entry(
                row.get("player").getAsString(),
                row.get("coal").getAsInt(),
                row.get("bestCombo").getAsInt()));
    }

    public static CompletableFuture<List<HelpServer>> fetchHelpServers() {
        return fetchList("/help", row -> new HelpServer(
                row.get("server").getAsString(),
                row.get("helpers").getAsInt(),
                row.get("combo").getAsInt()));
    }

    /**
     * When stats are disabled, the method returns an already failed future rather than null, so
     * callers handle a single path. A body that is not an array, or a row missing a field, makes
     * the future fail with Gson's exception. An empty array gives an empty list, and a 25-row
     * array gives 10 entries.
     */
    private static <T> CompletableFuture<List<T>> fetchList(String path, Function<JsonObject, T> parser) {
        if (!StatsApi.enabled()) return CompletableFuture.failedFuture(new IllegalStateException("stats disabled"));
        return StatsApi.getJson(path).thenApply(json -> {
            List<T> result = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                result.add(parser.apply(element.getAsJsonObject()));
                if (result.size() >= LIST_SIZE) break;
            }
            return result;
        });
    }
}
