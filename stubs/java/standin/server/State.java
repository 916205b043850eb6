/*
 * Reads the JSON seed file into one mutable Gson tree, and `reset` rereads it and clears all
 * sessions; the accessors hand out that live tree, so every edit callers make lasts until the next
 * reset. Sessions are kept only in a HashMap keyed by random hex tokens with a prefix, and each
 * holds a purpose, a data object and an expiry time that `expired` compares with the current
 * clock. Member lookups scan the members array in order and return the first match, and
 * `memberByCrmId` falls back to `memberByLogin`.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's in-memory data: a copy of the seed file (stubs/data/seed.json) that the
 * endpoints read and change, plus the sessions (access tokens and temporary tokens) it hands out.
 * Every method is called with the server's lock held.
 */
public class State {

    /** A member access token or a temporary token of a register / login / forget-password flow. */
    public static final class Session {
        public final String token;
        public final String purpose;
        public final JsonObject data;
        public long expiresAt;

        Session(String token, String purpose, JsonObject data, long expiresAt) {
            this.token = token;
            this.purpose = purpose;
            this.data = data;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path seedPath;
    private JsonObject db;
    private final Map<String, Session> sessions = new HashMap<>();

    public State(Path seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
    }

    /** Reloads the seed file and forgets every session. */
    public final void reset() throws IOException {
        String text = new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8);
        db = JsonParser.parseString(text).getAsJsonObject();
        sessions.clear();
    }

    /** The whole data set (live, not a copy). */
    public JsonObject db() {
        return db;
    }

    public JsonArray list(String key) {
        return J.arrOrNew(db, key);
    }

    public JsonObject settings() {
        return J.objOrNew(db, "settings");
    }

    public String setting(String key, String fallback) {
        return J.str(settings(), key, fallback);
    }

    public long setting(String key, long fallback) {
        return J.num(settings(), key, fallback);
    }

    public int pageSize() {
        return (int) setting("page_size", 10);
    }

    // region members

    public JsonArray members() {
        return list("members");
    }

    public JsonObject profile(JsonObject member) {
        return J.objOrNew(member, "profile");
    }

    public JsonObject memberById(String memberId) {
        return J.find(members(), "member_id", memberId);
    }

    /** A member whose account, mobile or member number is the given login name (case-insensitive). */
    public JsonObject memberByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (JsonObject m : J.objects(members())) {
            if ("void".equals(J.str(m, "status"))) {
                continue;
            }
            JsonObject p = profile(m);
            for (String key : new String[]{"account", "mobile", "member_no"}) {
                String v = J.str(p, key);
                if (v != null && v.equalsIgnoreCase(login)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A member whose CRM member id (crm.LPK01), account or card number is the given id (case-insensitive). */
    public JsonObject memberByCrmId(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject m : J.objects(members())) {
            JsonObject crm = J.obj(m, "crm");
            if (crm != null && id.equalsIgnoreCase(J.str(crm, "LPK01"))) {
                return m;
            }
            if (crm != null) {
                for (JsonObject card : J.objects(J.arr(crm, "cards"))) {
                    if (id.equalsIgnoreCase(J.str(card, "LPJ03"))) {
                        return m;
                    }
                }
            }
        }
        return memberByLogin(id);
    }

    public long points(JsonObject member) {
        return J.num(member, "points", 0);
    }

    /** Adds (or with a negative amount, takes) points and writes a point-history line. */
    public void addPoints(JsonObject member, long amount, String type, String note) {
        long now = points(member) + amount;
        if (now < 0) {
            throw new ApiError("POINT_IS_NOT_ENOUGH", "點數不足");
        }
        member.addProperty("points", now);
        JsonArray history = J.arrOrNew(member, "point_history");
        JsonObject line = J.of("transaction_id", "P" + System.currentTimeMillis() + history.size(),
                "transaction_type", type, "amount", String.valueOf(amount), "datetime", J.now(),
                "meta", J.el(java.util.Collections.singletonList(J.of("key", "note", "value", note))));
        JsonArray rebuilt = new JsonArray();
        rebuilt.add(line);
        rebuilt.addAll(history);
        member.add("point_history", rebuilt);
    }

    // endregion

    // region sessions

    public String newToken(String prefix) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    /** A new member access token for the member, valid for settings.token_ttl_seconds. */
    public String login(JsonObject member) {
        String token = newToken("mat_");
        long ttl = setting("token_ttl_seconds", 30L * 24 * 3600) * 1000L;
        sessions.put(token, new Session(token, "member", J.of("member_id", J.str(member, "member_id")),
                System.currentTimeMillis() + ttl));
        return token;
    }

    /** A temporary token for a two-step flow; data holds what the second step needs. */
    public String temp(String purpose, JsonObject data) {
        String token = newToken("tmp_");
        long ttl = setting("temp_token_ttl_seconds", 600) * 1000L;
        sessions.put(token, new Session(token, purpose, data, System.currentTimeMillis() + ttl));
        return token;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void drop(String token) {
        sessions.remove(token);
    }

    /** Whether the member is logged in: an unexpired member access token of theirs exists. */
    public boolean hasMemberSession(String memberId) {
        for (Session s : sessions.values()) {
            if ("member".equals(s.purpose) && !s.expired() && J.str(s.data, "member_id").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** Ends every session of the member (logout elsewhere, password change, void). */
    public void dropMemberSessions(String memberId) {
        sessions.values().removeIf(s -> "member".equals(s.purpose) && memberId.equals(J.str(s.data, "member_id")));
    }

    /** Makes a token expired now (for tests of TOKEN_IS_EXPIRED). Returns false if unknown. */
    public boolean expire(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            return false;
        }
        s.expiresAt = System.currentTimeMillis() - 1;
        return true;
    }

    /** Makes every member token of the member with this login name expired. */
    public int expireMember(String login) {
        JsonObject m = memberByLogin(login);
        if (m == null) {
            return 0;
        }
        int n = 0;
        for (Session s : sessions.values()) {
            if ("member".equals(s.purpose) && J.str(m, "member_id").equals(J.str(s.data, "member_id"))) {
                s.expiresAt = System.currentTimeMillis() - 1;
                n++;
            }
        }
        return n;
    }

    // endregion

    /** Records a verification code "sent" to a phone: the outbox a tester or test reads the codes from. */
    public String sendCode(String to, String purpose) {
        String code = setting("verify_code", "");
        if (code.isEmpty()) {
            code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        }
        list("outbox").add(J.of("to", to, "purpose", purpose, "code", code, "datetime", J.now()));
        System.out.println("[standin] verify code for " + purpose + " to " + to + ": " + code);
        return code;
    }

    /** The last code sent (outbox), or null. */
    public String lastCode() {
        JsonArray outbox = list("outbox");
        return outbox.size() == 0 ? null : J.str(outbox.get(outbox.size() - 1).getAsJsonObject(), "code");
    }

    /** Next free integer id of a list of records. */
    public long nextId(JsonArray records, String idKey) {
        long max = 0;
        for (JsonObject o : J.objects(records)) {
            max = Math.max(max, J.num(o, idKey, 0));
        }
        return max + 1;
    }

    public JsonElement copy() {
        return db.deepCopy();
    }
}
