/*
 * Calls ComboManager directly, without the game loop, to check rank thresholds, the 100-tick combo
 * window, bonus rules and team control. Output is captured from class_310's sink. ComboManager is
 * reset before each test, while Progress data carries over between tests.
 */
package pro.dormeto.arigadam.combocoal.combo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pro.dormeto.arigadam.combocoal.progress.Progress;

class ComboRulesTest {
	private static final List<String> OUT = new ArrayList<>();

	@BeforeAll
	static void gameDir() throws Exception {
		// Points the game folder at a temporary directory so that progress files written during
		// the rules land there.
		FabricLoader.gameDir = Files.createTempDirectory("rules");
		class_310.method_1551().out = OUT::add;
	}

	@BeforeEach
	void reset() {
		ComboManager.reset();
		OUT.clear();
	}

	private static void hits(int count) {
		for (int i = 0; i < count; i++) {
			ComboManager.onCoalBroken();
		}
	}

	private static void ticks(int count) {
		for (int i = 0; i < count; i++) {
			ComboManager.tick();
		}
	}

	@Test
	void ranksStartAtTheirThresholds() {
		// Each threshold starts its rank: below 10 is C (even -1), 10 is B, 20 is A, 30 is S and
		// 50 upwards is SSS.
		int[] combos = {-1, 9, 10, 19, 20, 29, 30, 49, 50, 500};
		Rank[] ranks = {Rank.C, Rank.C, Rank.B, Rank.B, Rank.A, Rank.A, Rank.S, Rank.S, Rank.SSS, Rank.SSS};
		for (int i = 0; i < combos.length; i++) {
			assertEquals(ranks[i], Rank.of(combos[i]), "combo " + combos[i]);
		}
	}

	@Test
	void theWindowIsOneHundredTicksFromTheLastCoal() {
		// The window counts from the last coal: after 2 coals and 99 ticks the combo is 2, a third
		// coal restarts the count, and only the 100th tick after it drops the combo to 0.
		hits(2);
		ticks(99);
		assertEquals(2, ComboManager.combo());
		hits(1);
		ticks(99);
		assertEquals(3, ComboManager.combo());
		ticks(1);
		assertEquals(0, ComboManager.combo());
		assertTrue(OUT.contains("sound: field_14624 pitch 0.50 volume 0.90"), OUT.toString());
	}

	@Test
	void aBonusOnlyExtendsARunningComboAndRaisesTheBest() {
		// With no running combo the bonus is ignored and the combo stays 0.
		ComboManager.addBonus(3);
		assertEquals(0, ComboManager.combo());
		int coal = ComboManager.sessionCoal();
		hits(8);
		ComboManager.addBonus(3);
		// 8 hits plus a bonus of 3 make 11, which is rank B.
		assertEquals(11, ComboManager.combo());
		assertEquals(Rank.B, ComboManager.rank());
		// Progress is not reset between tests, so the best combo is only known to be at least 11.
		assertTrue(Progress.data().bestCombo >= 11);
		// The bonus raises the combo but not the session coal count, which rose by the 8 hits
		// only.
		assertEquals(coal + 8, ComboManager.sessionCoal());
	}

	@Test
	void aTeamKeepsTheComboUntilItLetsGoThenAFullWindowRuns() {
		hits(1);
		// While the team controls the combo, ticks never expire it; once released, a full 100-tick
		// window starts from that moment.
		ComboManager.setTeamControlled(true);
		ticks(300);
		assertEquals(1, ComboManager.combo());
		ComboManager.setTeamControlled(false);
		ticks(99);
		assertEquals(1, ComboManager.combo());
		ticks(1);
		assertEquals(0, ComboManager.combo());
	}

	@Test
	void teamValuesReplaceTheComboLowerOnesSilentlyAndZeroLosesIt() {
		// 12 from the team jumps straight to rank B and plays the rank-up sound.
		ComboManager.applyTeamCombo(12);
		assertEquals(Rank.B, ComboManager.rank());
		assertTrue(OUT.stream().anyMatch(line -> line.startsWith("sound: field_15195")));
		OUT.clear();
		// A lower team value replaces the combo and drops the rank without printing anything.
		ComboManager.applyTeamCombo(5);
		assertEquals(5, ComboManager.combo());
		assertEquals(Rank.C, ComboManager.rank());
		assertTrue(OUT.isEmpty(), OUT.toString());
		ComboManager.applyTeamCombo(0);
		assertEquals(0, ComboManager.combo());
		// A team value of 0 counts as losing the combo, so the loss output is printed.
		assertFalse(OUT.isEmpty());
	}
}
