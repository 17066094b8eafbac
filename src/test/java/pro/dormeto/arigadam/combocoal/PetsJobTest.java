/*
 * Mining ten coal spawns a pet for every five combo: a wolf with a red collar and then a cat with
 * an orange one, each arriving with particles. When the combo is lost, all pets vanish in two
 * particle bursts. With pets switched off in the config, a new combo spawns none.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class PetsJobTest {
	@Test
	void everyFiveComboAPetDancesAndAllVanishInSmoke() throws Exception {
		start(null, null);
		run("join");
		mineCoal(10);
		String pets = run("tick 5", "entities");
		// Pet ids count down from -1000000, so the second pet is -1000001.
		assertTrue(pets.matches("(?s).*entity -1000000 wolf [-\\d.]+ 64\\.\\d+ [-\\d.]+ (sitting|standing) collar red\n"
			+ "entity -1000001 cat .* collar orange\nparticles field_11211 x8.*"), pets);
		assertTrue(pets.contains("sitting") && pets.contains("standing"), pets);
		// 100 idle ticks lose the combo, which removes every pet.
		String lost = run("tick 100", "entities");
		assertTrue(lost.contains("particles field_11203 x8") && lost.contains("particles field_11237 x12")
			&& !lost.contains("entity"), lost);
		mineCoal(5);
		// The click at 250 112 turns pets off, so the five combo just mined spawns nothing.
		run("press O", "tick", "click 250 112", "press ESCAPE", "tick");
		assertFalse(run("entities").contains("entity"));
	}
}
