package pro.dormeto.arigadam.combocoal.stats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.dormeto.arigadam.combocoal.config.ComboCoalConfig;

/** Plumbing for the stats screens and {@link StatsClient}: reading the saved config, and the
 *  HTTP, background-thread and proof-of-work machinery every stats call needs. Nothing
 *  player-facing lives here. */
public final class StatsApi {
	private StatsApi() {
	}

	/**
	 * Used as the connect timeout and again as every request's timeout.
	 */
	private static final Duration TIMEOUT = Duration.ofSeconds(5);

	/** Upper bound on the proof-of-work difficulty a server may ask for. */
	private static final int MAX_POW_DIFFICULTY = 24;

	private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

	/** The PoW loop runs here, never on the render thread. */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "ComboCoal-Stats");
		thread.setDaemon(true);
		return thread;
	});

	public record Captcha(String id, String question) { }

	/** The server URL with no trailing slash, or {@code null} when it is missing or not
	 *  {@code https://}. */
	public static String endpoint() {
		// The scheme check ignores case. Exactly one trailing slash is dropped so paths like
		// /captcha append without doubling it.
		String endpoint = ComboCoalConfig.get().statsEndpoint.trim();
		if (!endpoint.toLowerCase().startsWith("https://")) {
			return null;
		}
		return endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
	}

	/** True only when sharing is on and the server is a usable {@code https://} URL. */
	public static boolean enabled() {
		return ComboCoalConfig.get().statsOptIn && endpoint() != null;
	}

	/** Whether this installation already holds a token (captcha solved earlier). */
	public static boolean hasToken() {
		return !ComboCoalConfig.get().statsToken.isEmpty();
	}

	/** A public GET that returns JSON. */
	public static CompletableFuture<JsonElement> getJson(String path) {
		// The endpoint is read when the task runs, not when it is queued.
		return CompletableFuture.supplyAsync(() ->
			requestJson(HttpRequest.newBuilder(URI.create(endpoint() + path)).GET()), WORKER);
	}

	public static CompletableFuture<Captcha> fetchCaptcha() {
		return getJson("/captcha").thenApply(json -> {
			JsonObject object = json.getAsJsonObject();
			// A missing id or question throws, failing the future.
			return new Captcha(object.get("id").getAsString(), object.get("question").getAsString());
		});
	}

	/** Sends the captcha answer and keeps the token the server returns. */
	public static CompletableFuture<Void> submitCaptcha(Captcha captcha, String answer) {
		// The body is built on the caller's thread. Only the HTTP call and the token save run on
		// the worker.
		JsonObject body = new JsonObject();
		body.addProperty("id", captcha.id());
		body.addProperty("answer", answer.trim());
		return CompletableFuture.supplyAsync(() -> {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(endpoint() + "/captcha"))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString()));
			JsonObject response = requestJson(request).getAsJsonObject();
			// Stored only after a 200 response carrying a token field. Any failure leaves the
			// previous token in place.
			ComboCoalConfig.get().statsToken = response.get("token").getAsString();
			ComboCoalConfig.save();
			return null;
		}, WORKER);
	}

	/** Sends {@code body} to the POW-protected POST route {@code path} — token plus a
	 *  SHA-256 proof-of-work — and discards any response body. */
	public static CompletableFuture<Void> postProtected(String path, JsonObject body) {
		return postProtectedJson(path, "/pow", body).thenApply(json -> null);
	}

	/** Like {@link #postProtected}, but fetching the PoW challenge from {@code powPath} and
	 *  returning the response instead of discarding it. */
	public static CompletableFuture<JsonObject> postProtectedJson(String path, String powPath, JsonObject body) {
		return CompletableFuture.supplyAsync(() -> {
			// Challenge fetch, solve and POST run in one task, so the solved challenge is sent
			// right after it is issued.
			JsonObject pow = requestJson(HttpRequest.newBuilder(URI.create(endpoint() + powPath)).GET())
				.getAsJsonObject();
			String challenge = pow.get("challenge").getAsString();
			// A zero or negative difficulty is met by nonce 0.
			int difficulty = Math.min(MAX_POW_DIFFICULTY, pow.get("difficulty").getAsInt());
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(endpoint() + path))
				.header("Content-Type", "application/json")
				.header("X-Token", ComboCoalConfig.get().statsToken)
				.header("X-Pow-Challenge", challenge)
				.header("X-Pow-Nonce", Long.toString(solve(challenge, difficulty)))
				.POST(HttpRequest.BodyPublishers.ofString(body.toString()));
			return requestJson(request).getAsJsonObject();
		}, WORKER);
	}

	/** Called from {@link #WORKER}; returns the parsed body or throws. */
	private static JsonElement requestJson(HttpRequest.Builder builder) {
		try {
			HttpResponse<String> response = HTTP.send(builder.timeout(TIMEOUT).build(),
				HttpResponse.BodyHandlers.ofString());
			// Any status but 200, other 2xx included, fails the future with the code in the
			// message.
			if (response.statusCode() != 200) {
				throw new IllegalStateException("HTTP " + response.statusCode());
			}
			return JsonParser.parseString(response.body());
		} catch (InterruptedException exception) {
			// Restores the interrupt flag that the exception cleared, then rethrows.
			Thread.currentThread().interrupt();
			throw new IllegalStateException(exception);
		} catch (IOException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/** Brute-forces the nonce the server expects: {@code sha256(challenge + ":" + nonce)} must
	 *  have at least {@code difficulty} leading zero bits. */
	static long solve(String challenge, int difficulty) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			for (long nonce = 0; ; nonce++) {
				// Input is the challenge, a colon and the decimal nonce in UTF-8, so nonce 12
				// hashes "challenge:12".
				byte[] hash = digest.digest((challenge + ":" + nonce).getBytes(StandardCharsets.UTF_8));
				if (leadingZeroBits(hash) >= difficulty) {
					return nonce;
				}
			}
		} catch (NoSuchAlgorithmException exception) {
			// SHA-256 is mandatory on every JVM — unreachable in practice.
			throw new IllegalStateException(exception);
		}
	}

	private static int leadingZeroBits(byte[] hash) {
		int bits = 0;
		for (byte value : hash) {
			if (value == 0) {
				bits += 8;
			} else {
				// The mask stops sign extension, and an int has 24 bits above the byte. Bytes 00
				// 00 1F give 16 + (27 − 24) = 19.
				return bits + Integer.numberOfLeadingZeros(value & 0xFF) - 24;
			}
		}
		return bits;
	}
}
