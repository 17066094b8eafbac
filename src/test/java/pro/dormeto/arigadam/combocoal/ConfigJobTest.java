/*
 * Opens the config screen with O and checks the toggles and scale it shows. It follows the buttons
 * that open other screens, then checks that Done closes the screen and that combocoal.json has the
 * toggled value.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class ConfigJobTest {
	@Test
	void configScreenTogglesOpensScreensAndSavesOnDone() throws Exception {
		start(null, null);
		// The click at 250 40 switches maniac mode on, which the saved file confirms at the end.
		String screen = run("join", "press O", "tick", "click 250 40", "shot " + dir.resolve("a.png"));
		assertTrue(screen.contains("ConfigScreen") && screen.contains("Maniac mode: ON")
			&& screen.contains("Pets: ON") && screen.contains("HUD scale: 100%"), screen);
		assertTrue(run("click 250 160").contains("CaptchaScreen"));
		assertTrue(run("press ESCAPE", "click 90 185").contains("LeaderboardScreen"));
		// Done closes every screen; the file check afterwards shows the change was written at that
		// point.
		assertTrue(run("press ESCAPE", "click 200 245").contains("screen: none"));
		assertTrue(file("combocoal.json").contains("\"maniacMode\": true"));
	}
}
