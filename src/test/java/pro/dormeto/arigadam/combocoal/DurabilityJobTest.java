/*
 * Damages an iron pickaxe to check when the break warning starts. At damage 225 no alarm plays; at
 * 230 two alarms sound within 41 ticks with an on-screen warning. Repairing the tool to zero
 * damage then adds 3 to the running combo and clears the warning.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class DurabilityJobTest {
	@Test
	void wornToolWarnsWithAlarmsAndRepairingGivesThreeCombo() throws Exception {
		start(null, null);
		run("join", "give iron_pickaxe", "damage 225");
		// At damage 225 the tool is not yet worn enough to warn.
		assertTrue(!run("tick").contains("field_14622"));
		String warning = run("damage 230", "tick 41", "shot " + dir.resolve("a.png"));
		assertEquals(2, count(warning, "sound: field_14622"), warning);
		assertTrue(warning.contains("text: Iron Pickaxe is about to break!"), warning);
		// Two coals give a 2x combo, so the +3 repair bonus shows as 5x.
		mineCoal(2);
		String repaired = run("damage 0", "tick", "shot " + dir.resolve("a.png"));
		assertTrue(repaired.contains("sound: field_14559") && repaired.contains("text: Repaired! +3 combo")
			&& repaired.contains("text: 5x") && !repaired.contains("about to break"), repaired);
	}
}
