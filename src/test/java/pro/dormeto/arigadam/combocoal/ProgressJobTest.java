/*
 * Mines coal to reach level 2 and checks that progress is saved both on leaving a world and on
 * stopping the game.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class ProgressJobTest {
	@Test
	void coalGivesXpCoinsAndLevelsSavedOnLeaveAndQuit() throws Exception {
		start(null, null);
		run("join");
		// Combo 1 to 7 give 98 XP; the 8th coal gives 18 more: level 2 with 16 XP.
		String seven = mineCoal(7);
		// 98 XP is still short of the 100 that level 1 needs, so no level-up sound plays.
		assertTrue(!seven.contains("field_14709"), seven);
		String eighth = mineCoal(1) + shot();
		assertTrue(eighth.contains("sound: field_14709") && eighth.contains("text: Level up!")
			&& eighth.contains("text: Lv 2") && eighth.contains("text: 8\n"), eighth);
		run("leave");
		// Leaving saves the remaining 16 XP.
		assertTrue(file("combocoal-progress.json").contains("\"xp\": 16"));
		run("join");
		mineCoal(1);
		// Stopping the game also saves, so the ninth coal of the second session makes a total of
		// 9.
		Main.stop();
		assertTrue(file("combocoal-progress.json").contains("\"totalCoal\": 9"));
	}
}
