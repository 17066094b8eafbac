/*
 * Holds the one SaveData shared with Quest and turns each broken coal into totals, XP, coins and
 * daily quest progress. load replaces that data from storage and then lets Quest reset a stale
 * day, so anything credited before load is lost.
 */
package pro.dormeto.arigadam.combocoal.progress;

import net.minecraft.class_2561;

import pro.dormeto.arigadam.combocoal.audio.Sfx;
import pro.dormeto.arigadam.combocoal.hud.Confetti;
import pro.dormeto.arigadam.combocoal.hud.Popups;

/**
 * XP/level/coins/stats/quest gameplay logic.
 */
public final class Progress {
	private static SaveData data = new SaveData();

	private Progress() {
	}

	public static void load() {
		data = SaveData.load();
		Quest.refresh();
	}

	public static void save() {
		data.save();
	}

	public static SaveData data() {
		return data;
	}

	public static int xpForNextLevel() {
		return data.level * 100;
	}

	/** A coal was broken. */
	public static void onCoal(int combo) {
		data.totalCoal += 1;
		data.bestCombo = Math.max(data.bestCombo, combo);
		// With combo 20 this gives 30 XP and 1 + 20/10 = 3 coins. At level 3 (300 XP needed), an
		// xp of 295 becomes 25 at level 4.
		addXp(10 + combo);
		addCoins(1 + combo / 10);

		// Coin sound every 10 combo.
		if (combo % 10 == 0) {
			Sfx.coin();
		}
		Quest.onCoal();
	}

	public static void addCoins(int amount) {
		data.coins += amount;
	}

	public static void addXp(int amount) {
		data.xp += amount;
		// Level up in a loop in case several levels are crossed at once.
		while (data.xp >= xpForNextLevel()) {
			data.xp -= xpForNextLevel();
			data.level++;
			Popups.add(class_2561.method_43471("combocoal.popup.level_up"), 0xFF55FFFF);
			Confetti.burst();
			Sfx.levelUp();
		}
	}
}
