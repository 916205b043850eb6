// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the MMRM API server and its relays), for running the app and its
 * tests on this machine. It speaks the app's wire format:
 * <ul>
 * <li>every call is {@code POST <base URL><path>} with body {@code {"sign":"<B64>.<SIG>"}}, where
 * B64 is the Base64 of the request JSON {@code {"timestamp","member_access_token","request_parameter"}}
 * and SIG = SecurityCheck.encryptBody(bodyKey, B64) (checked with {@link StandInCrypto});</li>
 * <li>fields the app encrypts with SecurityCheck.encryptParams are decrypted with the params key;</li>
 * <li>answers are {@code {"results":{...},"rcrm":{"RC":"C01","RM":"...","RM_detail":""}}}; errors
 * carry another RC (TOKEN_IS_NOT_EXIST / TOKEN_IS_EXPIRED for sessions);</li>
 * <li>{@code relay/send_payload} is dispatched by the body's api_name (payload encrypted both ways),
 * {@code function/encrypt_relay} by request_parameter.url (answer payload carries code "0000").</li>
 * </ul>
 * State lives in memory, seeded from a JSON file (stubs/data/seed.json); every answer is computed
 * from that state and the request. Usage: {@code int port = new StandInServer(seed).start(0); ... stop();}
 */
public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Path seedPath;
    private final State state;
    private final StandInCrypto crypto;
    private final Map<String, Route> routes = new TreeMap<>();
    private final Map<String, Route> relayApis = new TreeMap<>();
    private final Map<String, Route> encryptRelays = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private int port = -1;
    private boolean quiet = Boolean.getBoolean("standin.quiet");

    public StandInServer(String seedPath) throws IOException {
        this(Paths.get(seedPath));
    }

    public StandInServer(Path seedPath) throws IOException {
        this.seedPath = seedPath;
        this.state = new State(seedPath);
        this.crypto = StandInCrypto.fromSettings();
        ContentRoutes.register(this);
        MemberRoutes.register(this);
        LoyaltyRoutes.register(this);
        RelayRoutes.register(this);
        MissionRoutes.register(this);
        ShopRoutes.register(this);
        PaymentRoutes.register(this);
        CatalogueRoutes.register(this);
    }

    // region registration

    void route(String path, Route r) {
        routes.put(path, r);
    }

    void relay(String apiName, Route r) {
        relayApis.put(apiName, r);
    }

    void encryptRelay(String urlPrefix, Route r) {
        encryptRelays.put(urlPrefix, r);
    }

    /** The endpoint paths this server answers. */
    public Set<String> paths() {
        return Collections.unmodifiableSet(routes.keySet());
    }

    public Set<String> relayApiNames() {
        return Collections.unmodifiableSet(relayApis.keySet());
    }

    public Set<String> encryptRelayUrls() {
        return Collections.unmodifiableSet(encryptRelays.keySet());
    }

    // endregion

    // region life cycle

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) {
            return this.port;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return port;
    }

    /** The base URL for the app (ends with "/"), e.g. http://127.0.0.1:18080/ */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The live state (lock on it when changing it from a test while requests may run). */
    public State state() {
        return state;
    }

    public StandInCrypto crypto() {
        return crypto;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    // endregion

    // region wire format

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String text = read(ex.getRequestBody());
        int code = 200;
        String answer;
        try {
            if (path.startsWith("_standin/") || path.contains("/_standin/")) {
                answer = admin(path.substring(path.indexOf("_standin/") + 9), ex.getRequestURI().getRawQuery(), text);
            } else if ("POST".equals(ex.getRequestMethod())) {
                answer = GSON.toJson(call(path, text, headers(ex)));
            } else {
                answer = GSON.toJson(J.of("server", "stand-in", "paths", routes.keySet()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = GSON.toJson(J.of("error", String.valueOf(e)));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Answers one API call: path (relative, e.g. "member/login", any leading prefix of the base URL
     * is skipped) and the raw body {"sign":"..."}. Public so tests can call it without HTTP.
     */
    public JsonObject call(String path, String rawBody, Map<String, String> headers) {
        JsonObject answer;
        String rc;
        try {
            Route route = find(path);
            if (route == null) {
                throw new ApiError("API_NOT_FOUND", "查無此服務: " + path);
            }
            JsonObject request = unsign(rawBody);
            Req req = new Req(path, request, state, crypto, headers == null ? new HashMap<>() : headers);
            JsonElement results;
            synchronized (state) {
                results = route.handle(req);
            }
            answer = envelope(results, "C01", "成功");
            for (Map.Entry<String, JsonElement> e : req.extra.entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
            rc = "C01";
        } catch (ApiError e) {
            answer = envelope(new JsonObject(), e.rc, e.rm);
            rc = e.rc;
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(new JsonObject(), "SYSTEM_ERROR", "系統錯誤");
            answer.getAsJsonObject("rcrm").addProperty("RM_detail", String.valueOf(e));
            rc = "SYSTEM_ERROR";
        }
        if (!quiet) {
            System.out.println("[standin] POST " + path + " -> " + rc);
        }
        return answer;
    }

    private Route find(String path) {
        String p = path;
        while (true) {
            Route r = routes.get(p);
            if (r != null) {
                return r;
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    static JsonObject envelope(JsonElement results, String rc, String rm) {
        JsonObject o = new JsonObject();
        o.add("results", results == null ? new JsonObject() : results);
        o.add("rcrm", J.of("RC", rc, "RM", rm, "RM_detail", ""));
        return o;
    }

    /** Reads {"sign":"<B64>.<SIG>"}: checks SIG (unless settings.check_signature is false) and decodes B64. */
    JsonObject unsign(String rawBody) {
        JsonObject outer;
        try {
            outer = JsonParser.parseString(rawBody == null || rawBody.isEmpty() ? "{}" : rawBody).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError("REQUEST_IS_NOT_VALID", "請求格式錯誤");
        }
        boolean check = !"false".equals(state.setting("check_signature", "true"));
        String sign = J.str(outer, "sign");
        if (sign == null) {
            if (check) {
                throw new ApiError("SIGN_IS_NOT_VALID", "簽章錯誤");
            }
            return outer;
        }
        int dot = sign.indexOf('.');
        String b64 = dot < 0 ? sign : sign.substring(0, dot);
        String sig = dot < 0 ? "" : sign.substring(dot + 1);
        if (check && !sig.equalsIgnoreCase(String.valueOf(crypto.signBody(b64)))) {
            throw new ApiError("SIGN_IS_NOT_VALID", "簽章錯誤");
        }
        try {
            String json = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (IllegalArgumentException | JsonParseException | IllegalStateException e) {
            throw new ApiError("REQUEST_IS_NOT_VALID", "請求格式錯誤");
        }
    }

    /** Builds a signed body as BaseMMRMRetrofitBuilder.encrypt does (for tests and the admin helper). */
    public String sign(JsonElement request) {
        String b64 = Base64.getEncoder().encodeToString(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
        return GSON.toJson(J.of("sign", b64 + "." + crypto.signBody(b64)));
    }

    // endregion

    // region relays

    /** relay/send_payload: by api_name; payload (and member/payment passwords) decrypted; answer payload encrypted. */
    JsonElement sendPayload(Req req) {
        String apiName = req.top("api_name");
        Route r = relayApis.get(apiName);
        if (r == null) {
            throw new ApiError("API_NOT_FOUND", "查無此服務: " + apiName);
        }
        String plain = req.secret("payload");
        req.payload = plain == null || plain.isEmpty() ? new JsonObject() : Req.parse(plain);
        JsonElement payload = r.handle(req);
        return J.of("api_name", apiName, "payload", crypto.encryptParams(GSON.toJson(payload)));
    }

    /**
     * function/encrypt_relay: by request_parameter.url (path prefix; the rest of the path are the
     * arguments, the query string is parsed). The handler returns the data (an object or an array);
     * an ApiError becomes {"code":RC,"message":RM}. Objects get "code":"0000".
     */
    JsonElement encryptRelay(Req req) {
        String url = req.required("url");
        String plain = req.secret("payload");
        req.payload = plain == null || plain.isEmpty() ? new JsonObject() : Req.parse(plain);
        String pathPart = url;
        int q = url.indexOf('?');
        if (q >= 0) {
            pathPart = url.substring(0, q);
            for (String kv : url.substring(q + 1).split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                String v = eq < 0 ? "" : kv.substring(eq + 1);
                try {
                    req.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        while (pathPart.startsWith("/")) {
            pathPart = pathPart.substring(1);
        }
        Route route = null;
        String best = "";
        for (String prefix : encryptRelays.keySet()) {
            if ((pathPart.equals(prefix) || pathPart.startsWith(prefix + "/")) && prefix.length() > best.length()) {
                best = prefix;
                route = encryptRelays.get(prefix);
            }
        }
        JsonElement data;
        String status = "200";
        if (route == null) {
            data = J.of("code", "404", "message", "查無此服務: " + pathPart);
            status = "404";
        } else {
            String rest = pathPart.substring(best.length());
            List<String> args = new ArrayList<>();
            for (String s : rest.split("/")) {
                if (!s.isEmpty()) {
                    args.add(s);
                }
            }
            req.relayUrl = pathPart;
            req.relayArgs = args;
            try {
                data = route.handle(req);
                if (data == null) {
                    data = new JsonObject();
                }
                if (data.isJsonObject() && !data.getAsJsonObject().has("code")) {
                    data.getAsJsonObject().addProperty("code", "0000");
                    data.getAsJsonObject().addProperty("message", "成功");
                }
            } catch (ApiError e) {
                data = J.of("code", e.rc, "message", e.rm);
            }
        }
        return J.of("data", J.of("status_code", status, "payload", crypto.encryptParams(GSON.toJson(data))));
    }

    // endregion

    // region admin (plain JSON, for testers and tests)

    private String admin(String what, String query, String body) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    try {
                        q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        synchronized (state) {
            switch (what) {
                case "state":
                    return GSON.toJson(state.db());
                case "outbox":
                    return GSON.toJson(state.list("outbox"));
                case "reset":
                    try {
                        state.reset();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    return GSON.toJson(J.of("reset", seedPath.toString()));
                case "expire":
                    if (q.containsKey("token")) {
                        return GSON.toJson(J.of("expired", state.expire(q.get("token")) ? 1 : 0));
                    }
                    return GSON.toJson(J.of("expired", state.expireMember(q.get("account"))));
                case "sign":
                    return sign(JsonParser.parseString(body));
                case "encrypt":
                    return GSON.toJson(J.of("value", crypto.encryptParams(body)));
                case "decrypt":
                    return GSON.toJson(J.of("value", crypto.decryptParams(body.trim())));
                case "pos_redeem":
                    // a cashier scans a ticket bundle: its tickets become redeemed
                    for (JsonObject m : J.objects(state.members())) {
                        JsonObject bundle = J.obj(m, "bundle");
                        if (bundle != null && String.valueOf(q.get("bundle_key")).equals(J.str(bundle, "bundle_key"))) {
                            int n = 0;
                            for (String id : J.strings(bundle, "ids")) {
                                JsonObject t = J.find(J.arr(m, "tickets"), "id", id);
                                if (t != null && "valid".equals(RelayRoutes.ticketStatus(t))) {
                                    t.addProperty("status", "redeem");
                                    t.addProperty("redeemed_at", J.format(new java.util.Date(), RelayRoutes.TICKET_TIME));
                                    t.add("ticket_info", J.of("invoice_no", q.getOrDefault("invoice_no", ""),
                                            "pos_description", q.getOrDefault("pos", "POS"), "trade_amount", q.getOrDefault("amount", "")));
                                    n++;
                                }
                            }
                            m.remove("bundle");
                            return GSON.toJson(J.of("redeemed", n));
                        }
                    }
                    return GSON.toJson(J.of("redeemed", 0));
                case "pay":
                    // the card terminal takes a TS wallet pay code: the payment completes
                    for (JsonObject m : J.objects(state.members())) {
                        JsonObject pay = J.find(J.arr(m, "ts_payments"), "transaction_number", q.get("transaction_number"));
                        if (pay != null) {
                            pay.addProperty("status_code", 1);
                            JsonObject card = RelayRoutes.tsView(J.find(RelayRoutes.walletCards(state, m), "cardToken", J.str(pay, "card_token")));
                            J.arrOrNew(m, "ts_pay_history").add(J.of("amount", Long.parseLong(q.getOrDefault("amount", "0")),
                                    "card_number", J.str(card, "card_number", ""), "discount", 0, "transaction_bank", J.str(card, "bank_name", ""),
                                    "transaction_datetime", J.now(), "transaction_store", q.getOrDefault("store", "")));
                            return GSON.toJson(J.of("paid", 1));
                        }
                    }
                    return GSON.toJson(J.of("paid", 0));
                case "paths":
                    return GSON.toJson(J.of("paths", routes.keySet(), "relay_api_names", relayApis.keySet(),
                            "encrypt_relay_urls", encryptRelays.keySet()));
                default:
                    return GSON.toJson(J.of("error", "unknown admin call " + what,
                            "calls", Arrays.asList("state", "outbox", "reset", "expire?account=|token=", "sign", "encrypt", "decrypt",
                                    "pos_redeem?bundle_key=[&invoice_no=&pos=&amount=]", "pay?transaction_number=[&amount=&store=]", "paths")));
            }
        }
    }

    // endregion

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> headers(HttpExchange ex) {
        Map<String, String> h = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                h.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        return h;
    }

    static String toJson(JsonElement e) {
        return GSON.toJson(e);
    }

    /**
     * Starts the server: {@code java standin.server.StandInServer [port] [seed.json]} (port 0 or
     * absent = a free port; seed defaults to stubs/data/seed.json) and prints the base URL.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/data/seed.json";
        StandInServer server = new StandInServer(seed);
        server.start(port);
        System.out.println("Stand-in server on " + server.url() + " (seed " + seed + ", "
                + server.paths().size() + " paths, " + server.relayApiNames().size() + " relay api_names, "
                + server.encryptRelayUrls().size() + " encrypt_relay urls)");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
