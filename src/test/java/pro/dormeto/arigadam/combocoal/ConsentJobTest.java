/*
 * With a stats endpoint configured and no consent recorded, the game opens on the consent screen.
 * Escaping it counts as a refusal: both consent flags are written, and a later join and leave
 * returns to class_442 without asking again.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import org.junit.jupiter.api.Test;

class ConsentJobTest {
	@Test
	void consentAsksOnTheTitleScreenUntilAnsweredAndClosingDeclines() throws Exception {
		start("{\"statsEndpoint\": \"https://stats.example/\"}", null);
		String consent = shot();
		assertTrue(consent.contains("text: Stats server: https://stats.example")
			&& consent.contains("Yes, share") && consent.contains("No thanks"), consent);
		// Closing without answering lands on class_442 and stores consent as shown but not opted
		// in.
		assertTrue(run("press ESCAPE").contains("screen: class_442"));
		assertTrue(file("combocoal.json").contains("\"statsConsentShown\": true"));
		assertTrue(file("combocoal.json").contains("\"statsOptIn\": false"));
		// statsConsentShown is now true, so the consent screen is not offered again.
		String again = run("join", "leave");
		assertTrue(again.contains("class_442") && !again.contains("ConsentScreen"), again);
	}
}
