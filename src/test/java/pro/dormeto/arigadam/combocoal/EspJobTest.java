/*
 * Places coal ore near the spawn and reads the box quads drawn in a frame. Ore within the radius
 * is boxed, with a vein that crosses a chunk border boxed in one colour. Mined ore loses its box.
 * On a server no boxes are drawn until the config option allows them, and enabling it posts a chat
 * notice.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class EspJobTest {
	@Test
	void coalNearbyIsBoxedByVeinAcrossChunksAndMinedOreDrops() throws Exception {
		start("{\"statsConsentShown\": true}", null);
		// The ore at z 40 lies outside the default 32-block radius. That leaves four boxes: three
		// for the vein at x 15 to 17 and one for the lone ore.
		run("join", "set 15 60 0 coal_ore", "set 16 60 0 coal_ore", "set 17 61 1 coal_ore", "set 3 60 3 coal_ore",
			"set 0 60 40 coal_ore", "tick 40");
		String boxes = shot();
		// 24 quads make four boxes of six faces, split between two colours: 6 quads in one and 18
		// in the other.
		assertTrue(boxes.matches("(?s).*quads 24: \\w{8} x6 \\w{8} x18\n.*"), boxes);
		// With the ore at x 16 mined, three boxes remain, which is 18 quads.
		assertTrue(run("break 16 60 0", "tick 20", "shot " + dir.resolve("a.png")).contains("quads 18:"));
		String server = run("connect play.example", "set 3 60 3 coal_ore", "tick 40", "shot " + dir.resolve("a.png"));
		assertFalse(server.contains("quads") || server.contains("chat:"), server);
		run("press O", "tick", "click 90 88", "press ESCAPE");
		String allowed = run("tick 40", "shot " + dir.resolve("a.png"));
		// Only the ore set after connecting is boxed, which is 6 quads.
		assertTrue(allowed.contains("chat: ComboCoal: the coal highlight is on") && allowed.contains("quads 6:"), allowed);
	}
}
