/*
 * Acts as a second client of the stats service for tests that need another player's data. post
 * fetches a proof-of-work challenge and solves it with StatsApi.solve at the served difficulty. It
 * sends token, challenge and nonce as headers with the body and returns the reply body; sync wraps
 * post with a team sync body.
 */
package pro.dormeto.arigadam.combocoal.stats;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.http.HttpRequest;

import pro.dormeto.arigadam.combocoal.Game;

/** Another player of the stats service, posting as StatsApi does. */
final class Peer {
	private Peer() {
	}

	static String post(String path, String token, String body) throws Exception {
		// Team syncs take a challenge fetched with scope=team, and every other path takes the
		// default one.
		JsonObject pow = Game.get(path.equals("/team/sync") ? "/pow?scope=team" : "/pow").getAsJsonObject("r");
		String challenge = pow.get("challenge").getAsString();
		return Game.http(HttpRequest.newBuilder(Game.uri(path))
			.header("X-Token", token)
			.header("X-Pow-Challenge", challenge)
			.header("X-Pow-Nonce", Long.toString(StatsApi.solve(challenge, pow.get("difficulty").getAsInt())))
			.POST(HttpRequest.BodyPublishers.ofString(body))).body();
	}

	static JsonObject sync(String token, String player, int hits) throws Exception {
		return JsonParser.parseString(post("/team/sync", token,
			"{\"player\":\"" + player + "\",\"server\":\"play.example\",\"hits\":" + hits + "}")).getAsJsonObject();
	}
}
