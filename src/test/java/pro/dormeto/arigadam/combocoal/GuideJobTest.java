/*
 * Steps the guide through the player's inventory and checks where its arrow points. Holding logs
 * asks for a crafting table, and a stone pickaxe jumps ahead to finding coal with a distance and
 * direction. G hides and shows the guide. On a server the arrow stays off until the config enables
 * it, which posts one chat notice.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class GuideJobTest {
	@Test
	void guideAdvancesWithTheInventoryAndPointsToCoal() throws Exception {
		start("{\"statsConsentShown\": true}", null);
		run("join", "set 3 58 4 coal_ore", "give oak_log", "tick 10");
		assertTrue(shot().contains("text: Craft a crafting table from"));
		// A stone pickaxe completes every earlier step at once, so the guide moves straight to
		// finding coal.
		String arrow = run("give stone_pickaxe", "tick 40", "shot " + dir.resolve("a.png"));
		assertTrue(arrow.contains("text: Find coal ore and mine it.") && arrow.contains("text: Coal: 9 blocks, below you"), arrow);
		assertFalse(run("press G", "tick", "shot " + dir.resolve("a.png")).contains("Guide"));
		// The second G shows the guide again before connecting; on a server the arrow is replaced
		// by a notice and nothing is posted to chat.
		String server = run("press G", "connect play.example", "set 3 63 4 coal_ore", "tick 40", "shot " + dir.resolve("a.png"));
		assertTrue(server.contains("text: The arrow is off on servers.") && !server.contains("chat:"), server);
		run("press O", "tick", "click 90 112", "press ESCAPE");
		String warned = run("tick 40", "shot " + dir.resolve("a.png"));
		// The ore at y 63 is level with the player, so the direction word "below" is missing.
		assertTrue(warned.contains("chat: ComboCoal: the guide arrow is on") && warned.contains("text: Coal: 5 blocks") && !warned.contains("below"), warned);
		// Changing servers does not bring the chat notice back.
		assertFalse(run("leave", "connect other.example", "tick 40").contains("chat:"));
	}
}
