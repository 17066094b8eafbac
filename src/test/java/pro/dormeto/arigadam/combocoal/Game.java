/*
 * Launches the game in a fresh temporary folder and drives it with text commands, collecting every
 * line the client prints into OUT. start must run first because it sets dir and installs the
 * output sink. run clears OUT, sends each command and joins the captured lines, and the other
 * helpers build on run. startStats launches an HTTPS StatsServer and points the JVM trust store at
 * its certificate; token, get and http then talk to it through uri.
 */
package pro.dormeto.arigadam.combocoal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import statsservice.StatsServer;

/** Drives the stand-in game as a player would: the mod is loaded through its fabric.mod.json. */
public final class Game {
	/**
	 * Lines may be added from threads other than the test's, hence the synchronized list.
	 */
	public static final List<String> OUT = Collections.synchronizedList(new ArrayList<>());
	public static Path dir;
	public static HttpsServer stats;
	/**
	 * Never reset between calls or tests, so each mineCoal uses a spot not used before in this
	 * JVM.
	 */
	private static int nextCoal;

	private Game() {
	}

	/** A fresh game folder, with the given config and saved progress files when not null. */
	public static void start(String config, String progress) throws IOException {
		dir = Files.createTempDirectory("game");
		Files.createDirectories(dir.resolve("config"));
		if (config != null) {
			Files.writeString(dir.resolve("config/combocoal.json"), config);
		}
		if (progress != null) {
			Files.writeString(dir.resolve("config/combocoal-progress.json"), progress);
		}
		Main.tickMillis = 0;
		// The sink is installed before Main.start so that lines printed during startup also reach
		// OUT.
		class_310.method_1551().out = OUT::add;
		// The mod is loaded from target/classes, so the main classes must be compiled there first.
		Main.start(dir, List.of(Path.of("target/classes")));
	}

	/** Starts the stats service replacement on a free port and trusts it; returns its endpoint. */
	public static String startStats() throws Exception {
		Path tls = Path.of("target/stats-tls");
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		stats = StatsServer.start(0, tls, 8);
		// The default SSL context reads these properties when it is first created, so they must be
		// set before the first HTTPS call in the JVM.
		System.setProperty("javax.net.ssl.trustStore", tls.resolve("truststore.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", StatsServer.PASSWORD);
		return "https://localhost:" + stats.getAddress().getPort();
	}

	/** A config that shares stats with the running service, with a token it issued. */
	public static String statsConfig(String extra) throws Exception {
		String endpoint = startStats();
		// extra goes straight before the closing brace, so it must begin with a comma, for example
		// , "pets": false.
		return "{\"statsOptIn\": true, \"statsConsentShown\": true, \"statsEndpoint\": \"" + endpoint
			+ "\", \"statsToken\": \"" + token() + "\"" + extra + "}";
	}

	/** Runs the player's actions; returns what the game printed meanwhile. */
	public static String run(String... commands) throws IOException {
		// Clearing first means the result holds only the lines printed by these commands.
		OUT.clear();
		for (String command : commands) {
			Main.command(command);
		}
		// Iterating a synchronized list needs its lock, otherwise a line added meanwhile could
		// break the join.
		synchronized (OUT) {
			return String.join("\n", OUT);
		}
	}

	/** Repeats the actions until what they print holds expected, for at most 10 seconds. */
	public static String until(String expected, String... commands) throws Exception {
		String out = "";
		// The loop runs at most 100 rounds of a 100 ms sleep followed by a run. If the text never
		// appears it returns the last output, so callers must still assert on it.
		for (int i = 0; i < 100 && !out.contains(expected); i++) {
			Thread.sleep(100);
			out = run(commands);
		}
		return out;
	}

	/** Places and breaks count coal ore beside the spawn. */
	public static String mineCoal(int count) throws IOException {
		List<String> commands = new ArrayList<>();
		for (int i = 0; i < count; i++, nextCoal++) {
			// Spots fill an 8-wide grid row by row: nextCoal 0 is -4 60 -4 and nextCoal 9 is -3 60
			// -3.
			String at = (nextCoal % 8 - 4) + " 60 " + (nextCoal / 8 - 4);
			commands.add("set " + at + " coal_ore");
			commands.add("break " + at);
		}
		return run(commands.toArray(String[]::new));
	}

	public static int count(String text, String part) {
		// A limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "a x
		// a" split on "a" gives 3 pieces and a count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	public static String file(String name) throws IOException {
		return Files.readString(dir.resolve("config").resolve(name));
	}

	public static String shot() throws IOException {
		return run("shot " + dir.resolve("frame.png"));
	}

	public static JsonObject get(String path) throws Exception {
		// The body is wrapped as {"r": ...} so that an array reply such as the help list can be
		// read as a JsonObject.
		return JsonParser.parseString("{\"r\":" + http(HttpRequest.newBuilder(uri(path))).body() + "}").getAsJsonObject();
	}

	/** Solves a captcha of the service the way a player would answer it. */
	public static String token() throws Exception {
		JsonObject captcha = get("/captcha").getAsJsonObject("r");
		// A question like "3 + 4" splits at " + " into 3 and 4, and the answer is sent as the
		// string "7".
		String[] sum = captcha.get("question").getAsString().split(" \\+ ");
		String body = "{\"id\":\"" + captcha.get("id").getAsString() + "\",\"answer\":\""
			+ (Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])) + "\"}";
		return JsonParser.parseString(http(HttpRequest.newBuilder(uri("/captcha"))
			.POST(HttpRequest.BodyPublishers.ofString(body))).body()).getAsJsonObject().get("token").getAsString();
	}

	public static HttpResponse<String> http(HttpRequest.Builder request) throws Exception {
		// A new client is built per call, which uses the default SSL context and therefore the
		// trust store set by startStats.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	public static URI uri(String path) {
		// stats is set only by startStats, so that must run before any uri, get or token call.
		return URI.create("https://localhost:" + stats.getAddress().getPort() + path);
	}
}
