// Replaces the stats service that the mod's stats screens, StatsClient and TeamCombo talk to (see
// README): captcha, proof of work, coal reports, leaderboard, help requests and team combo over
// HTTPS on localhost, with its data in memory and a self-signed certificate of its own.
package statsservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StatsServer {
    public static final String PASSWORD = "changeit";
    /** A team combo ends 5 s after its last hit, like ComboManager.WINDOW_TICKS. */
    private static final long TEAM_WINDOW_MS = 5_000;
    private static final long HELP_WINDOW_MS = 5 * 60_000;

    private record Help(String server, String player, int combo, long time) { }

    private static final class Team {
        int combo;
        long lastHit;
        final Map<String, Long> seen = new HashMap<>();
    }

    private final int difficulty;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> captchas = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> challenges = new HashSet<>();
    private final Map<String, Integer> lastReport = new HashMap<>();
    private final Map<String, int[]> players = new LinkedHashMap<>();
    private final List<Help> helps = new ArrayList<>();
    private final Map<String, Team> teams = new HashMap<>();

    private StatsServer(int difficulty) {
        this.difficulty = difficulty;
    }

    public static void main(String[] args) throws Exception {
        int port = 8443;
        int difficulty = 12;
        Path dir = Path.of("stats-tls");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--dir" -> dir = Path.of(args[i + 1]);
                case "--difficulty" -> difficulty = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        HttpsServer server = start(port, dir, difficulty);
        System.out.println("stats service on https://localhost:" + server.getAddress().getPort()
                + ", trust store " + dir.resolve("truststore.p12"));
    }

    /** Starts on localhost; port 0 takes a free one. */
    public static HttpsServer start(int port, Path dir, int difficulty) throws IOException, GeneralSecurityException, InterruptedException {
        Path keyStore = dir.resolve("keystore.p12");
        if (!Files.exists(keyStore)) {
            Files.createDirectories(dir);
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            keytool(keytool, "-genkeypair", "-alias", "stats", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-keystore", keyStore.toString(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool(keytool, "-exportcert", "-alias", "stats", "-keystore", keyStore.toString(), "-storepass", PASSWORD,
                    "-file", dir.resolve("stats.crt").toString());
            keytool(keytool, "-importcert", "-noprompt", "-alias", "stats", "-file", dir.resolve("stats.crt").toString(),
                    "-keystore", dir.resolve("truststore.p12").toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        StatsServer service = new StatsServer(difficulty);
        // The default executor is one thread, so requests never run at the same time.
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    private static void keytool(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + String.join(" ", command));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonElement response;
        int status = 200;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            response = switch (route) {
                case "GET /captcha" -> newCaptcha();
                case "POST /captcha" -> solveCaptcha(JsonParser.parseString(body).getAsJsonObject());
                case "GET /pow" -> newChallenge();
                case "GET /leaderboard" -> leaderboard();
                case "GET /help" -> helpServers();
                case "POST /stats", "POST /help", "POST /team/sync" -> {
                    if (!authorized(exchange)) {
                        throw new Refused(403, "token or proof of work refused");
                    }
                    yield protectedPost(route, exchange.getRequestHeaders().getFirst("X-Token"), JsonParser.parseString(body).getAsJsonObject());
                }
                default -> throw new Refused(404, "no such route");
            };
        } catch (Refused refused) {
            status = refused.status;
            response = error(refused.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            response = error("bad request: " + e.getMessage());
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static JsonObject error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("error", message);
        return object;
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private JsonObject newCaptcha() {
        int a = 1 + random.nextInt(9);
        int b = 1 + random.nextInt(9);
        String id = randomHex();
        captchas.put(id, a + b);
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("question", a + " + " + b);
        return object;
    }

    /** Each captcha answers once, right or wrong. */
    private JsonObject solveCaptcha(JsonObject request) {
        Integer expected = captchas.remove(request.get("id").getAsString());
        if (expected == null || !request.get("answer").getAsString().trim().equals(expected.toString())) {
            throw new Refused(403, "wrong answer");
        }
        String token = randomHex();
        tokens.add(token);
        JsonObject object = new JsonObject();
        object.addProperty("token", token);
        return object;
    }

    private JsonObject newChallenge() {
        String challenge = randomHex();
        challenges.add(challenge);
        JsonObject object = new JsonObject();
        object.addProperty("challenge", challenge);
        object.addProperty("difficulty", difficulty);
        return object;
    }

    /** An issued token, and an issued, unused challenge whose sha256(challenge:nonce) starts with difficulty zero bits. */
    private boolean authorized(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        String challenge = exchange.getRequestHeaders().getFirst("X-Pow-Challenge");
        String nonce = exchange.getRequestHeaders().getFirst("X-Pow-Nonce");
        if (token == null || challenge == null || nonce == null || !tokens.contains(token) || !challenges.remove(challenge)) {
            return false;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((challenge + ":" + nonce).getBytes(StandardCharsets.UTF_8));
            for (int bit = 0; bit < difficulty; bit++) {
                if ((hash[bit / 8] & (0x80 >> (bit % 8))) != 0) {
                    return false;
                }
            }
            return true;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject protectedPost(String route, String token, JsonObject request) {
        String player = request.get("player").getAsString();
        String server = request.get("server").getAsString();
        long now = System.currentTimeMillis();
        JsonObject response = new JsonObject();
        switch (route) {
            case "POST /stats" -> {
                // coal is the running total of the sender's session: only its growth counts, and
                // a lower total starts a new session.
                int coal = request.get("coal").getAsInt();
                int last = lastReport.getOrDefault(token, 0);
                lastReport.put(token, coal);
                int[] totals = players.computeIfAbsent(player, p -> new int[2]);
                totals[0] += coal >= last ? coal - last : coal;
                totals[1] = Math.max(totals[1], request.get("bestCombo").getAsInt());
            }
            case "POST /help" -> helps.add(new Help(server, player, request.get("combo").getAsInt(), now));
            default -> {
                Team team = teams.computeIfAbsent(server, s -> new Team());
                if (now - team.lastHit > TEAM_WINDOW_MS) {
                    team.combo = 0;
                }
                int hits = request.get("hits").getAsInt();
                if (hits > 0) {
                    team.combo += hits;
                    team.lastHit = now;
                }
                team.seen.put(player, now);
                team.seen.values().removeIf(time -> now - time > TEAM_WINDOW_MS);
                response.addProperty("players", team.seen.size());
                response.addProperty("combo", team.combo);
            }
        }
        return response;
    }

    private JsonArray leaderboard() {
        JsonArray rows = new JsonArray();
        players.entrySet().stream()
                .sorted((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]))
                .forEach(entry -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("player", entry.getKey());
                    row.addProperty("coal", entry.getValue()[0]);
                    row.addProperty("bestCombo", entry.getValue()[1]);
                    rows.add(row);
                });
        return rows;
    }

    private JsonArray helpServers() {
        long now = System.currentTimeMillis();
        Map<String, Set<String>> helpers = new LinkedHashMap<>();
        Map<String, Integer> combos = new HashMap<>();
        for (Help help : helps) {
            if (now - help.time() <= HELP_WINDOW_MS) {
                helpers.computeIfAbsent(help.server(), s -> new HashSet<>()).add(help.player());
                combos.merge(help.server(), help.combo(), Math::max);
            }
        }
        JsonArray rows = new JsonArray();
        helpers.forEach((server, names) -> {
            JsonObject row = new JsonObject();
            row.addProperty("server", server);
            row.addProperty("helpers", names.size());
            row.addProperty("combo", combos.get(server));
            rows.add(row);
        });
        return rows;
    }
}
