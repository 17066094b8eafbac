/*
 * Checks the leaderboard screen. This client's 3 coal rank first and another token's 2 rank
 * second, even though that player's best combo of 9 beats 3. After the later clicks, the same
 * screen only says that stats sharing is off.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class LeaderboardJobTest {
	@Test
	void leaderboardListsTopPlayersOrSaysStatsAreOff() throws Exception {
		start(statsConfig(""), null);
		Peer.post("/stats", token(), "{\"player\":\"Alex\",\"coal\":2,\"bestCombo\":9,\"server\":\"x\"}");
		run("join");
		mineCoal(3);
		// Leaving reports the mined coal, as StatsReportJobTest shows, so the board opened after
		// rejoining already counts the 3.
		run("leave", "join", "press O", "tick", "click 90 185");
		String board = until("#2", "shot " + dir.resolve("a.png"));
		assertTrue(board.contains("text: #1 Player: 3 coal, best combo 3")
			&& board.contains("text: #2 Alex: 2 coal, best combo 9"), board);
		String off = run("press ESCAPE", "click 250 136", "click 90 185", "shot " + dir.resolve("a.png"));
		assertTrue(off.contains("text: Stats sharing is off."), off);
	}
}
