/*
 * Keeps a combo shared by players on the same server. tick runs on every client tick, and every
 * SYNC_INTERVAL_TICKS it posts the hits that onHit gathered, with at most one request in flight.
 * onResponse runs back on the client thread, passes the server's combo to ComboManager and turns
 * on team control. active reports whether a sync succeeded within STALE_TICKS; once that lapses,
 * team control is switched off. Disconnecting, or losing eligibility after a successful sync,
 * resets all of the state.
 */
package pro.dormeto.arigadam.combocoal.stats;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;

import pro.dormeto.arigadam.combocoal.combo.ComboManager;

/**
 * Shares the combo between players on the same server: once a second the mod reports this
 * client's recent hits to the API and gets back the group's combo.
 */
public final class TeamCombo {
    private static final int SYNC_INTERVAL_TICKS = 20;
    /**
     * That is 100 ticks, so with a sync every 20 ticks about five syncs in a row must fail before
     * active turns false.
     */
    private static final int STALE_TICKS = 20 * 5;
    /** Cap on hits reported per sync. */
    private static final int MAX_PENDING_HITS = 20;

    private static int ticks;
    private static int pendingHits;
    private static int lastSuccessTick = Integer.MIN_VALUE;
    /**
     * This stops syncs from overlapping; a slow response pushes the next sync to the first
     * multiple of 20 after the response arrives.
     */
    private static boolean inFlight;
    private static int players = 1;

    private TeamCombo() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(TeamCombo::tick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
    }

    public static boolean active() {
        // Integer.MIN_VALUE means no successful sync yet; the subtraction would overflow.
        return lastSuccessTick != Integer.MIN_VALUE && ticks - lastSuccessTick <= STALE_TICKS;
    }

    public static int players() {
        return players;
    }

    public static void onHit() {
        // Hits are not counted in singleplayer or without a token, and any beyond 20 are dropped.
        if (isEligible()) pendingHits = Math.min(MAX_PENDING_HITS, pendingHits + 1);
    }

    private static boolean isEligible() {
        return StatsClient.canSend() && !StatsClient.server().equals("singleplayer");
    }

    private static void reset() {
        pendingHits = 0;
        lastSuccessTick = Integer.MIN_VALUE;
        inFlight = false;
        players = 1;
        ComboManager.setTeamControlled(false);
    }

    private static void tick(class_310 client) {
        ticks++;
        if (client.field_1724 == null || !isEligible()) {
            // Only state from a successful sync needs tearing down; otherwise the tick simply
            // returns.
            if (lastSuccessTick != Integer.MIN_VALUE) reset();
            return;
        }
        if (!active()) ComboManager.setTeamControlled(false);
        if (ticks % SYNC_INTERVAL_TICKS != 0 || inFlight) return;

        // The counter is taken and cleared before posting, so hits landing during the request go
        // into the next batch.
        int sent = pendingHits;
        pendingHits = 0;
        inFlight = true;
        JsonObject body = new JsonObject();
        body.addProperty("player", client.method_1548().method_1676());
        body.addProperty("server", StatsClient.server());
        body.addProperty("hits", sent);
        StatsApi.postProtectedJson("/team/sync", "/pow?scope=team", body)
                .whenComplete((response, error) -> client.execute(() -> onResponse(response, error, sent)));
    }

    private static void onResponse(JsonObject response, Throwable error, int sent) {
        inFlight = false;
        if (error != null || response == null) {
            // Keep the hits for the next sync.
            pendingHits = Math.min(MAX_PENDING_HITS, pendingHits + sent);
            return;
        }
        lastSuccessTick = ticks;
        // Math.max keeps the count at 1 or more even when the server reports 0.
        players = Math.max(1, response.get("players").getAsInt());
        ComboManager.setTeamControlled(true);
        // This adds hits recorded while the request was in flight, which the server has not
        // counted yet. For example, if the server returns 12 and 3 hits came in meanwhile, the
        // combo becomes 15.
        ComboManager.applyTeamCombo(response.get("combo").getAsInt() + pendingHits);
    }
}
