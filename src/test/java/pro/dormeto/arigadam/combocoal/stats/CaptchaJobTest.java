/*
 * Follows the stats sign-up through the screens against a running StatsServer. Yes on the consent
 * screen opens a captcha; a wrong answer shows a new question and leaves the token empty. The
 * right answer stores a token and opts in, then returns to class_442.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CaptchaJobTest {
	private static String answer(String frame, int add) {
		// Only single-digit addends match, and add shifts the sum so that a wrong answer can be
		// sent on purpose.
		Matcher sum = Pattern.compile("What is (\\d) \\+ (\\d)\\?").matcher(frame);
		assertTrue(sum.find(), frame);
		return String.valueOf(Integer.parseInt(sum.group(1)) + Integer.parseInt(sum.group(2)) + add);
	}

	@Test
	void consentYesLeadsToTheCaptchaWhoseRightAnswerStoresTheToken() throws Exception {
		start("{\"statsEndpoint\": \"" + startStats() + "\"}", null);
		assertTrue(run("click 100 225").contains("CaptchaScreen"));
		// The question arrives from the server, so frames are polled until it shows.
		String question = until("What is", "shot " + dir.resolve("a.png"));
		// Clicks the answer field, types the sum plus one, then submits.
		run("click 210 145", "type " + answer(question, 1), "click 200 170");
		String wrong = until("Wrong answer. What is", "shot " + dir.resolve("a.png"));
		assertTrue(wrong.contains("text: Wrong answer. What is"), wrong);
		// A wrong answer leaves the stored token empty.
		assertTrue(file("combocoal.json").contains("\"statsToken\": \"\""));
		// The second question is answered correctly this time.
		run("click 210 145", "type " + answer(wrong, 0), "click 200 170");
		assertTrue(until("class_442", "tick").contains("class_442"));
		assertFalse(file("combocoal.json").contains("\"statsToken\": \"\""));
		assertTrue(file("combocoal.json").contains("\"statsOptIn\": true"));
	}
}
