/*
 * Starts with today's quest at 49 of 50 and 5 coins. One coal fills the quest, the claim button
 * pays only once however often it is clicked, and the claimed flag is saved on leave.
 */
package pro.dormeto.arigadam.combocoal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static pro.dormeto.arigadam.combocoal.Game.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class QuestJobTest {
	@Test
	void questScreenClaimsOnceAtFifty() throws Exception {
		// The quest date is today, so the saved progress of 49 is kept rather than restarted.
		start(null, "{\"coins\": 5, \"questDate\": \"" + LocalDate.now() + "\", \"questProgress\": 49}");
		run("join");
		assertTrue(run("press K", "tick", "shot " + dir.resolve("a.png")).contains("text: 49 / 50"));
		mineCoal(1);
		String full = run("tick", "press K", "tick", "shot " + dir.resolve("a.png"));
		assertTrue(full.contains("text: 50 / 50") && full.contains("text: Claim"), full);
		// The second click on the same spot finds the quest already claimed.
		String claimed = run("click 200 160", "click 200 160", "shot " + dir.resolve("a.png"));
		assertTrue(claimed.contains("text: Claimed - come back tomorrow"), claimed);
		// The expected 56 is the 5 starting coins plus 1 for the coal plus the 50 paid by the
		// claim.
		assertTrue(run("press ESCAPE", "tick 25", "shot " + dir.resolve("a.png")).contains("text: 56\n"));
		run("leave");
		assertTrue(file("combocoal-progress.json").contains("\"questClaimed\": true"));
	}
}
