/*
 * Checks startup: the default config is written, saved progress is read, and the K, O and G keys
 * reach the quest screen, the config screen and the guide.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class StartJobTest {
	@Test
	void startWritesDefaultsReadsProgressAndBindsKeys() throws Exception {
		start(null, "{\"level\": 7, \"guideVisible\": true}");
		// No config file was given, so this value comes from the defaults written at start.
		assertTrue(file("combocoal.json").contains("\"espRadius\": 32"));
		assertTrue(run("join", "shot " + dir.resolve("a.png")).contains("text: Lv 7"));
		assertTrue(run("press K", "tick").contains("QuestScreen"));
		assertTrue(run("press ESCAPE", "press O", "tick").contains("ConfigScreen"));
		assertTrue(shot().contains("text: HUD scale: 100%"));
		String guide = run("press ESCAPE", "press G", "tick", "shot " + dir.resolve("b.png"));
		// guideVisible was true, so G hides the guide while the HUD level stays.
		assertTrue(guide.contains("text: Lv 7") && !guide.contains("text: Guide"), guide);
	}
}
