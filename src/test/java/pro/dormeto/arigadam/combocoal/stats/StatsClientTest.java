/*
 * Checks that a coal total the client already sent is not sent again. After a 1 is posted with the
 * client's own token, a rejoin without mining must leave the board at 4 rather than 6.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class StatsClientTest {
	private static int coal() throws Exception {
		// coal() waits half a second before reading the top row, so that an earlier report has
		// time to arrive.
		Thread.sleep(500);
		return get("/leaderboard").getAsJsonArray("r").get(0).getAsJsonObject().get("coal").getAsInt();
	}

	@Test
	void anUnchangedTotalIsNotSentAgain() throws Exception {
		start(statsConfig(""), null);
		run("join");
		mineCoal(3);
		run("leave");
		assertEquals(3, coal());
		// A lower total from the same token starts a new session, so a resent 3 would count 2 more.
		String token = file("combocoal.json").replaceAll("(?s).*\"statsToken\": \"(\\w+)\".*", "$1");
		Peer.post("/stats", token, "{\"player\":\"Player\",\"coal\":1,\"bestCombo\":1,\"server\":\"singleplayer\"}");
		run("join", "leave");
		assertEquals(4, coal());
	}
}
