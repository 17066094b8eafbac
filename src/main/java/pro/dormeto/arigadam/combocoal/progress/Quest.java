package pro.dormeto.arigadam.combocoal.progress;

import java.time.LocalDate;

import net.minecraft.class_2561;

import pro.dormeto.arigadam.combocoal.audio.Sfx;
import pro.dormeto.arigadam.combocoal.hud.Confetti;
import pro.dormeto.arigadam.combocoal.hud.Popups;

/** Daily quest — one goal, reset at midnight. */
public final class Quest {
	/** Coal to break today. */
	public static final int TARGET = 50;
	public static final int REWARD_COINS = 50;
	public static final int REWARD_XP = 150;

	private Quest() {
	}

	/** Resets progress on a new day. Called on load and before progress grows, so a quest
	 *  finished yesterday can never be credited to today. */
	public static void refresh() {
		SaveData d = Progress.data();
		// ISO date in the system time zone, so the day rolls over at local midnight. A stored date
		// that is null or different also resets.
		String today = LocalDate.now().toString();
		if (!today.equals(d.questDate)) {
			d.questDate = today;
			d.questProgress = 0;
			d.questClaimed = false;
		}
	}

	/** A coal broke — counts toward the daily quest. */
	public static void onCoal() {
		refresh();
		SaveData d = Progress.data();
		// Progress stops at TARGET and after claiming, so it never exceeds 50.
		if (!d.questClaimed && d.questProgress < TARGET) {
			d.questProgress++;
		}
	}

	public static int progress() {
		refresh();
		return Progress.data().questProgress;
	}

	public static boolean canClaim() {
		// progress() refreshes first, so a quest filled yesterday cannot be claimed after
		// midnight.
		return progress() >= TARGET && !Progress.data().questClaimed;
	}

	public static boolean isClaimed() {
		refresh();
		return Progress.data().questClaimed;
	}

	public static void claim() {
		if (!canClaim()) {
			return;
		}
		// Set before paying out, so a second call stops at canClaim().
		Progress.data().questClaimed = true;
		Progress.addCoins(REWARD_COINS);
		Progress.addXp(REWARD_XP);
		Sfx.coin();
		Popups.add(class_2561.method_43471("combocoal.popup.quest_done"), 0xFFFFD700);
		Confetti.burst();
	}
}
