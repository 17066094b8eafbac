/*
 * Checks StatsApi against a stats service started once for the whole class. It covers which
 * configured endpoints turn sharing on, that the proof-of-work solver returns the smallest valid
 * nonce, and how refused requests and captcha answers end. config() writes endpoint and opt-in
 * into the object ComboCoalConfig.get() returns, and StatsApi's answers follow those fields.
 */
package pro.dormeto.arigadam.combocoal.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pro.dormeto.arigadam.combocoal.Game;
import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

class StatsApiTest {
	private static String endpoint;

	@BeforeAll
	static void service() throws Exception {
		// The game folder, and so the config folder under it, goes to a fresh temporary directory
		// before the service starts.
		FabricLoader.gameDir = Files.createTempDirectory("rules");
		endpoint = Game.startStats();
	}

	private static ComboCoalConfig config(String endpoint, boolean optIn) {
		ComboCoalConfig config = ComboCoalConfig.get();
		config.statsEndpoint = endpoint;
		config.statsOptIn = optIn;
		return config;
	}

	@Test
	void onlyAnHttpsEndpointEnablesStats() {
		config(" HTTPS://Stats.Example/ ", true);
		assertEquals("HTTPS://Stats.Example", StatsApi.endpoint());
		assertTrue(StatsApi.enabled());
		// A plain http endpoint yields no endpoint at all, so stats stay off even with opt-in.
		config("http://stats.example", true);
		assertNull(StatsApi.endpoint());
		assertFalse(StatsApi.enabled());
		// A valid endpoint without opt-in still leaves stats off.
		config("https://stats.example", false);
		assertFalse(StatsApi.enabled());
	}

	/**
	 * Twelve leading zero bits means the first SHA-256 byte of "abc:" plus the nonce is zero and
	 * the top four bits of the second byte are zero too.
	 */
	private static boolean twelveZeroBits(long nonce) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(("abc:" + nonce).getBytes(StandardCharsets.UTF_8));
		return hash[0] == 0 && (hash[1] & 0xF0) == 0;
	}

	@Test
	void solveFindsTheFirstNonceWithTheLeadingZeroBits() throws Exception {
		long nonce = StatsApi.solve("abc", 12);
		assertTrue(twelveZeroBits(nonce));
		// Checking every smaller nonce proves solve counts up from 0 and returns the first hit.
		for (long smaller = 0; smaller < nonce; smaller++) {
			assertFalse(twelveZeroBits(smaller));
		}
		// At difficulty 0 every hash passes, so the first nonce, 0, comes back.
		assertEquals(0, StatsApi.solve("abc", 0));
	}

	@Test
	void refusedRequestsFailAndAWrongAnswerKeepsTheToken() throws Exception {
		config(endpoint, true).statsToken = "old";
		// A path the service does not serve fails the future with a message that carries HTTP 404.
		ExecutionException missing = assertThrows(ExecutionException.class, () -> StatsApi.getJson("/nothing").get());
		assertTrue(missing.getCause().getMessage().contains("HTTP 404"));
		// A protected post to /stats with token old and an empty JSON body fails as well.
		assertThrows(ExecutionException.class, () -> StatsApi.postProtected("/stats", new com.google.gson.JsonObject()).get());
		StatsApi.Captcha captcha = StatsApi.fetchCaptcha().get();
		// The question is a sum of two single digits.
		assertTrue(captcha.question().matches("\\d \\+ \\d"));
		// A non-numeric answer fails and leaves the stored token as old.
		assertThrows(ExecutionException.class, () -> StatsApi.submitCaptcha(captcha, "x").get());
		assertEquals("old", ComboCoalConfig.get().statsToken);
		// A second answer to the same captcha fails too.
		assertThrows(ExecutionException.class, () -> StatsApi.submitCaptcha(captcha, "1").get());
	}
}
