/*
 * With sounds switched off in the config, a worn tool, a ten-combo rank-up and a lost combo all
 * stay silent. Switching the option back on from the config screen brings the coal sound back.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class SoundsJobTest {
	@Test
	void theSoundsOptionMutesEverySound() throws Exception {
		start("{\"sounds\": false}", null);
		// Damage 240 on an iron pickaxe and 200 idle ticks cover the tool alarm and the combo-loss
		// sound as well as coal.
		run("join", "give iron_pickaxe", "damage 240");
		String muted = mineCoal(10) + run("tick 200");
		assertTrue(muted.contains("broke coal_ore") && !muted.contains("sound:"), muted);
		run("press O", "tick", "click 90 136", "press ESCAPE");
		assertTrue(mineCoal(1).contains("sound: field_14627"));
	}
}
