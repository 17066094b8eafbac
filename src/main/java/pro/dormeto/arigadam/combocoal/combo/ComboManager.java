/*
 * Keeps one client-wide combo as static state. Coal breaks and bonuses raise it, each client tick
 * ages it, and it ends after WINDOW_TICKS ticks without coal unless a team feed controls it. Each
 * rise recomputes the rank and syncs pets. Losing shows a popup, plays a sound and poofs pets
 * before reset. pop and timeLeft give the HUD a 1-to-0 fade and the fraction of the window left,
 * smoothed with the partial tick.
 */
package pro.dormeto.arigadam.combocoal.combo;

import net.minecraft.class_2561;

import pro.dormeto.arigadam.combocoal.audio.Sfx;
import pro.dormeto.arigadam.combocoal.hud.Confetti;
import pro.dormeto.arigadam.combocoal.hud.Popups;
import pro.dormeto.arigadam.combocoal.pets.Pets;
import pro.dormeto.arigadam.combocoal.progress.Progress;
import pro.dormeto.arigadam.combocoal.stats.TeamCombo;

public final class ComboManager {

    /**
     * 100 ticks is five seconds at the normal 20 ticks per second.
     */
    public static final int WINDOW_TICKS = 100;
    private static final float POP_TICKS = 12f;

    private static int combo;
    /**
     * reset never clears this, so it keeps counting across combos and world leaves until the
     * client restarts.
     */
    private static int sessionCoal;
    private static int ticksSinceCoal;
    private static float pop;
    private static Rank rank = Rank.C;
    private static boolean teamControlled;

    private ComboManager() {}

    public static int combo() {
        return combo;
    }

    public static int sessionCoal() {
        return sessionCoal;
    }

    public static Rank rank() {
        return rank;
    }

    /**
     * pop falls by 1/12 per tick, and the partial tick removes part of the next step. For example,
     * pop 0.5 at partialTick 0.6 gives 0.5 - 0.05 = 0.45.
     */
    public static float pop(float partialTick) {
        return Math.max(0f, pop - partialTick / POP_TICKS);
    }

    public static float timeLeft(float partialTick) {
        // For example, 40 ticks after the last coal at partialTick 0.5 gives 1 - 40.5/100 = 0.595.
        return Math.max(0f, 1f - (ticksSinceCoal + partialTick) / WINDOW_TICKS);
    }

    public static void onCoalBroken() {
        combo++;
        sessionCoal++;
        ticksSinceCoal = 0;
        pop = 1f;

        TeamCombo.onHit();
        // Progress receives the already incremented combo, so the first coal reports 1.
        Progress.onCoal(combo);
        Sfx.pop(combo);

        Popups.add(class_2561.method_43471("combocoal.popup.coal"), 0xFFFFFFFF);
        // Only this path checks multiples of five, so a bonus or team jump past 5, 10 or 15 shows
        // no extra popup.
        if (combo % 5 == 0) {
            Popups.add(class_2561.method_43471("combocoal.popup.great"), 0xFFFFFF55);
        }

        updateRank();
        Pets.sync(combo);
    }

    /**
     * A bonus only extends a running combo and is ignored at zero. It leaves sessionCoal and
     * TeamCombo alone. It records bestCombo itself because Progress.onCoal is not called here.
     */
    public static void addBonus(int amount) {
        if (combo <= 0) {
            return;
        }
        combo += amount;
        ticksSinceCoal = 0;
        pop = 1f;
        Progress.data().bestCombo = Math.max(Progress.data().bestCombo, combo);
        updateRank();
        Pets.sync(combo);
    }

    public static void tick() {
        if (pop > 0f) {
            pop = Math.max(0f, pop - 1f / POP_TICKS);
        }

        // The counter keeps running during team control and after the combo ends. This is why
        // setTeamControlled zeroes it when control ends; otherwise a stale count would end the
        // combo on the next tick.
        ticksSinceCoal++;
        // While a team drives the combo, the local timer does not end it
        if (combo > 0 && !teamControlled && ticksSinceCoal >= WINDOW_TICKS) {
            lose();
        }
    }

    public static void setTeamControlled(boolean controlled) {
        if (teamControlled && !controlled) {
            ticksSinceCoal = 0;
        }
        teamControlled = controlled;
    }

    /**
     * The team value overrides the local combo. Zero or below ends it with the usual loss effects.
     * A rise counts like a hit, resetting the timer and possibly celebrating a rank-up. A fall
     * only sets the rank, with no effects and no timer reset.
     */
    public static void applyTeamCombo(int teamCombo) {
        if (teamCombo == combo) {
            return;
        }
        if (teamCombo <= 0) {
            lose();
            return;
        }
        boolean increased = teamCombo > combo;
        combo = teamCombo;
        if (increased) {
            ticksSinceCoal = 0;
            pop = 1f;
            Progress.data().bestCombo = Math.max(Progress.data().bestCombo, combo);
            updateRank();
        } else {
            rank = Rank.of(combo);
        }
        Pets.sync(combo);
    }

    private static void updateRank() {
        Rank newRank = Rank.of(combo);
        // Effects fire only when the rank rises, and a drop is silent.
        if (newRank.ordinal() > rank.ordinal()) {
            Popups.add(class_2561.method_43471("combocoal.popup.rank_up"), newRank.color);
            Confetti.burst();
            Sfx.rankUp();
        }
        rank = newRank;
    }

    private static void lose() {
        Popups.add(class_2561.method_43471("combocoal.popup.combo_lost"), 0xFFFF5555);
        Sfx.comboLost();
        Pets.poof();
        reset();
    }

    /**
     * Also called on world leave. Unlike lose it shows no popup or sound.
     */
    public static void reset() {
        teamControlled = false;
        combo = 0;
        ticksSinceCoal = 0;
        pop = 0f;
        rank = Rank.C;
    }
}
