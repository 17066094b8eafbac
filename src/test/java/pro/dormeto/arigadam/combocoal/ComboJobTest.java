/*
 * Plays one coal run through the game. Breaking stone makes no combo sound, the first coal ore
 * starts a 1x combo, the tenth coal reaches rank B with exactly one rank-up sound, and the combo
 * is lost on the hundredth idle tick after the last coal.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class ComboJobTest {
	@Test
	void coalRaisesTheComboThroughTheRanksAndIdlingLosesIt() throws Exception {
		start(null, null);
		run("join", "set 5 63 5 stone", "set 6 63 5 deepslate_coal_ore");
		// Stone does not count as coal, so it prints no sound line.
		assertFalse(run("break 5 63 5").contains("sound:"));
		String first = run("break 6 63 5", "shot " + dir.resolve("a.png"));
		assertTrue(first.contains("sound: field_14627 pitch 0.83") && first.contains("text: 1x")
			&& first.contains("text: +1 coal"), first);
		// The 10-tick pause is shorter than the combo window, so the run continues to 10x, and the
		// pitch rises from 0.83 at 1x to 1.10.
		String tenth = mineCoal(8) + run("tick 10") + mineCoal(1) + shot();
		assertTrue(tenth.contains("sound: field_14627 pitch 1.10") && tenth.contains("text: Great!")
			&& tenth.contains("sound: field_15195") && tenth.contains("text: Rank up!")
			&& tenth.contains("text: B - Busy miner"), tenth);
		assertEquals(1, count(tenth, "field_15195"));
		// After 99 idle ticks the combo is still alive; the next single tick is the one that drops
		// it.
		assertFalse(run("tick 99").contains("field_14624"));
		String lost = run("tick 1", "shot " + dir.resolve("b.png"));
		assertTrue(lost.contains("sound: field_14624") && lost.contains("text: Combo lost")
			&& !lost.contains("text: 10x"), lost);
	}
}
