/*
 * Checks the three points at which session coal reaches the leaderboard: after 6000 ticks in the
 * world, on leaving and on stopping the game. The totals are 2, 3 and 4.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class StatsReportJobTest {
	private static String board(String expected) throws Exception {
		String rows = "";
		// Polls up to 100 times, 100 ms apart, and returns the last read even if nothing matched.
		for (int i = 0; i < 100 && !rows.contains(expected); i++) {
			Thread.sleep(100);
			rows = get("/leaderboard").toString();
		}
		return rows;
	}

	@Test
	void sessionCoalIsReportedPeriodicallyOnLeavingAndOnQuitting() throws Exception {
		start(statsConfig(""), null);
		run("join");
		mineCoal(2);
		run("tick 6000");
		assertTrue(board("\"coal\":2").contains("{\"player\":\"Player\",\"coal\":2,\"bestCombo\":2}"));
		mineCoal(1);
		run("leave");
		assertTrue(board("\"coal\":3").contains("\"coal\":3"));
		run("join");
		mineCoal(1);
		Main.stop();
		// There is no polling here, so the report made on stopping must be done by the time
		// Main.stop returns.
		assertTrue(get("/leaderboard").toString().contains("\"coal\":4"));
	}
}
