/*
 * Checks that hits made while the stats service is down are kept and sent with the first sync
 * after it returns, so the team combo reads 3.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

class TeamComboTest {
	@Test
	void hitsOfAFailedSyncGoWithTheNextOne() throws Exception {
		start(statsConfig(""), null);
		int port = stats.getAddress().getPort();
		run("connect play.example");
		stats.stop(0);
		mineCoal(3);
		run("tick 20");
		Thread.sleep(1000);
		run("tick 20");
		// Restarting on the same port lets the client's configured endpoint reach the service
		// again.
		stats = statsservice.StatsServer.start(port, java.nio.file.Path.of("target/stats-tls"), 8);
		ComboCoalConfig.get().statsToken = token();
		run("tick 20");
		Thread.sleep(1000);
		assertEquals(3, Peer.sync(token(), "Alex", 0).get("combo").getAsInt());
	}
}
