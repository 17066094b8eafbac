/*
 * Checks that players on one server share a combo. Another token syncs 10 hits and this client
 * mines 3, so the HUD and a later sync both show 13.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class TeamComboJobTest {
	@Test
	void playersOnOneServerShareTheTeamCombo() throws Exception {
		start(statsConfig(""), null);
		String alex = token();
		run("connect play.example");
		Peer.sync(alex, "Alex", 10);
		mineCoal(3);
		String hud = until("Team combo", "tick 20", "shot " + dir.resolve("a.png"));
		assertTrue(hud.contains("text: 13x") && hud.contains("text: Team combo: 2 players")
			&& hud.contains("text: B - Busy miner"), hud);
		// Syncing 0 hits reads the team combo without adding to it.
		assertEquals(13, Peer.sync(alex, "Alex", 0).get("combo").getAsInt());
	}
}
