/*
 * Loads progress and config from JSON written into a temporary config folder and checks the rules
 * in Progress, Quest and ComboCoalConfig. The rules covered are level-ups, the daily quest and its
 * single claim, a fresh start from bad progress files, and clamping of config values. Each load
 * helper writes the file first and then reloads, so each check starts from exactly that JSON.
 */
package pro.dormeto.arigadam.combocoal.progress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

class ProgressRulesTest {
	private static Path config;

	@BeforeAll
	static void gameDir() throws Exception {
		FabricLoader.gameDir = Files.createTempDirectory("rules");
		// The config folder is read after gameDir is set, so it lies inside the temporary
		// directory.
		config = FabricLoader.getInstance().getConfigDir();
	}

	private static SaveData loadProgress(String json) throws Exception {
		Files.writeString(config.resolve("combocoal-progress.json"), json);
		Progress.load();
		return Progress.data();
	}

	private static ComboCoalConfig loadConfig(String json) throws Exception {
		Files.writeString(config.resolve("combocoal.json"), json);
		ComboCoalConfig.load();
		return ComboCoalConfig.get();
	}

	@Test
	void xpCrossingSeveralLevelsLevelsUpEachTime() throws Exception {
		// Each level needs 100 XP per level. 90 + 250 is 340: level 1 takes 100, leaving 240;
		// level 2 takes 200, leaving 40 at level 3, which then needs 300.
		SaveData data = loadProgress("{\"xp\": 90}");
		Progress.addXp(250);
		assertEquals(3, data.level);
		assertEquals(40, data.xp);
		assertEquals(300, Progress.xpForNextLevel());
	}

	@Test
	void aNewDayRestartsTheQuestWhichPaysOnlyOnce() throws Exception {
		// A quest date other than today is replaced on load by today's date, with progress reset
		// to 0 and the claim cleared.
		SaveData data = loadProgress("{\"questDate\": \"2000-01-01\", \"questProgress\": 50, \"questClaimed\": true}");
		assertEquals(LocalDate.now().toString(), data.questDate);
		assertEquals(0, Quest.progress());
		assertFalse(Quest.isClaimed());
		data.questProgress = 49;
		Quest.onCoal();
		Quest.onCoal();
		// 49 plus two coals stops at 50, so progress never goes past the goal.
		assertEquals(50, Quest.progress());
		Quest.claim();
		Quest.claim();
		// The second claim pays nothing: the coins are 50, and 150 XP in all leaves level 2 with
		// 50 XP.
		assertEquals(50, data.coins);
		assertEquals(2, data.level);
		assertEquals(50, data.xp);
	}

	@Test
	void missingOrMalformedProgressStartsFresh() throws Exception {
		Files.deleteIfExists(config.resolve("combocoal-progress.json"));
		Progress.load();
		assertEquals(1, Progress.data().level);
		assertTrue(Progress.data().guideVisible);
		// A truncated file and an empty file both fall back to level 1.
		assertEquals(1, loadProgress("{\"level\": ").level);
		assertEquals(1, loadProgress("").level);
	}

	@Test
	void configIsClampedAndABadFileKeepsTheValuesHeld() throws Exception {
		Files.deleteIfExists(config.resolve("combocoal.json"));
		ComboCoalConfig.load();
		// A missing config is written out with its defaults, including a HUD scale of 1.0.
		assertTrue(Files.readString(config.resolve("combocoal.json")).contains("\"hudScale\": 1.0"));
		ComboCoalConfig clamped = loadConfig("{\"hudScale\": 3.0, \"espRadius\": 100, \"pets\": false}");
		// Values out of range are clamped: HUD scale to 0.5 to 2.0 and the radius to 8 to 64.
		assertEquals(2.0f, clamped.hudScale);
		assertEquals(64, clamped.espRadius);
		assertEquals(8, loadConfig("{\"hudScale\": 0.1, \"espRadius\": 1}").espRadius);
		assertEquals(0.5f, ComboCoalConfig.get().hudScale);
		// An empty or broken file keeps the values already held, here the radius of 8 from the
		// load before.
		assertEquals(8, loadConfig("").espRadius);
		assertEquals(8, loadConfig("{\"espRadius\": ").espRadius);
		// A valid file that omits pets gets the default true, not the false held from the earlier
		// load.
		assertTrue(loadConfig("{\"espRadius\": 20}").pets);
	}
}
