/*
 * Checks when the sound field_14559 plays. Switching between the iron and stone pickaxes never
 * plays it. The same pickaxe set to 0 damage and then back to 240 plays it exactly once.
 */
package pro.dormeto.arigadam.combocoal.tools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class DurabilityRulesTest {
	@Test
	void onlyTheSameToolClimbingBackEarnsTheBonusOnce() throws Exception {
		start(null, null);
		run("join", "give iron_pickaxe", "give stone_pickaxe", "damage 240", "tick");
		mineCoal(2);
		assertFalse(run("select 1", "tick", "select 0", "tick", "select 1", "tick").contains("field_14559"));
		String repaired = run("select 0", "damage 0", "tick", "damage 240", "tick 2", "select 1", "tick");
		assertTrue(count(repaired, "sound: field_14559") == 1, repaired);
	}
}
