/*
 * Another player's help request is posted to the stats service first. The multiplayer screen's
 * button at 400 10 then opens a list that shows that server with its helpers and combo, and its
 * Join button connects to it.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class HelpServersJobTest {
	@Test
	void multiplayerButtonListsServersAskingForHelpAndJoinsOne() throws Exception {
		start(statsConfig(""), null);
		// The request is posted with a token of its own, as a different player.
		Peer.post("/help", token(), "{\"player\":\"Alex\",\"server\":\"play.example\",\"combo\":31}");
		assertTrue(run("multiplayer", "click 400 10").contains("HelpServersScreen"));
		// The list is filled from the service, so it is polled until the server name appears.
		String list = until("play.example", "tick", "shot " + dir.resolve("a.png"));
		assertTrue(list.contains("text: 1 helpers, combo 31") && list.contains("widget 352 65 40x18: Join"), list);
		// The click at 360 70 falls inside the Join widget at 352 65, which is 40 by 18.
		assertTrue(run("click 360 70").contains("joined server play.example"));
	}
}
