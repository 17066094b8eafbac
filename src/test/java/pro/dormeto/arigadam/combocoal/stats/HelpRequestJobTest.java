/*
 * Connected to a server with a worn iron pickaxe, 19 coal send no help request to the stats
 * service, and the 20th does. The service then lists that server with one helper and combo 20.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class HelpRequestJobTest {
	@Test
	void wornToolAtComboTwentyOnAServerAsksForHelp() throws Exception {
		start(statsConfig(""), null);
		run("connect play.example", "give iron_pickaxe", "damage 230");
		mineCoal(19);
		run("tick 5");
		// At combo 19 the help list is still empty.
		assertEquals("[]", get("/help").get("r").toString());
		mineCoal(1);
		run("tick 5");
		String help = "";
		// The request is sent in the background, so the list is polled every 100 ms for up to 5
		// seconds.
		for (int i = 0; i < 50 && !help.contains("play.example"); i++) {
			Thread.sleep(100);
			help = get("/help").get("r").toString();
		}
		assertEquals("[{\"server\":\"play.example\",\"helpers\":1,\"combo\":20}]", help);
	}
}
