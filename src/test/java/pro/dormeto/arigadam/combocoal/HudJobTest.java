/*
 * Checks the HUD after three coals: level, combo, rank and best combo appear, with no team line. A
 * pixel near the top of the frame stays transparent until an option on the config screen is
 * switched. F1 hides all HUD text, and after leaving the world the level line is gone.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class HudJobTest {
	private static int pixel(int x, int y) throws Exception {
		// The shift keeps only the alpha byte, so 0 means nothing was drawn at that pixel.
		return ImageIO.read(dir.resolve("frame.png").toFile()).getRGB(x, y) >>> 24;
	}

	@Test
	void hudShowsTopBarAndComboScalesAndHides() throws Exception {
		start(null, null);
		run("join");
		String hud = mineCoal(3) + shot();
		assertTrue(hud.contains("text: Lv 1") && hud.contains("text: 3x") && hud.contains("text: C - Warming up")
			&& hud.contains("text: Best: 3") && !hud.contains("Team combo"), hud);
		assertEquals(0, pixel(300, 20));
		// The config click at 235 160 is what makes the pixel at 300 20 drawn.
		run("press O", "tick", "click 235 160", "press ESCAPE");
		shot();
		assertNotEquals(0, pixel(300, 20));
		assertFalse(run("press F1", "shot " + dir.resolve("frame.png")).contains("text:"));
		// The second F1 shows the HUD again, but after leave there is no level line to show.
		assertFalse(run("press F1", "leave", "shot " + dir.resolve("frame.png")).contains("text: Lv"));
	}
}
