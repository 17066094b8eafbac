/*
 * Checks maniac mode, which cancels attacks on other ores and shows an oath in the action bar no
 * more than once every 30 ticks. Stone and coal still break. The stricter option set from the
 * config screen also cancels stone but keeps logs breakable. The second test shows that the oath
 * still appears after rejoining a world whose clock restarts below the time of the last oath.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class ManiacJobTest {
	private static final String OATH = "action bar: A coal maniac mines only coal!";

	@Test
	void maniacCancelsOresWithAnOathAndStrictAllowsOnlyCoalAndLogs() throws Exception {
		start("{\"maniacMode\": true}", null);
		run("join", "set 1 63 0 iron_ore", "set 2 63 0 stone", "set 3 63 0 oak_log", "set 4 63 0 coal_ore");
		// Both hits on iron ore are cancelled, but within 29 ticks the oath appears only once.
		String ore = run("break 1 63 0", "tick 29", "break 1 63 0");
		assertEquals(2, count(ore, "attack cancelled"));
		assertEquals(1, count(ore, OATH));
		// One more tick makes 30 since the first oath, so it shows again.
		assertTrue(run("tick", "break 1 63 0").contains(OATH));
		assertTrue(run("break 2 63 0", "set 2 63 0 stone", "break 4 63 0").contains("broke coal_ore"));
		// The click at 90 64 turns on the stricter rule; the 30 ticks let the oath cooldown run
		// out first.
		run("press O", "tick", "click 90 64", "press ESCAPE", "tick 30");
		assertTrue(run("break 2 63 0").contains(OATH));
		assertTrue(run("break 3 63 0").contains("broke oak_log"));
	}

	@Test
	void aWorldWithAnEarlierTimeStillShowsTheOath() throws Exception {
		start("{\"maniacMode\": true}", null);
		assertTrue(run("join", "tick 200", "set 1 63 0 iron_ore", "break 1 63 0").contains(OATH));
		// After rejoining, the world time is lower than when the last oath showed, yet the oath
		// must still appear.
		assertTrue(run("leave", "join", "set 1 63 0 iron_ore", "break 1 63 0").contains(OATH));
	}
}
