// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One decoded request: the JSON inside the "sign" of the body (timestamp, member_access_token,
 * request_parameter, ...) and, for the relays, the decrypted payload and target URL.
 */
public class Req {

    public final String path;
    public final JsonObject body;
    public final JsonObject params;
    public final State state;
    public final StandInCrypto crypto;
    public final Map<String, String> headers;
    /** Top-level fields added to the answer next to "results" (e.g. "next" of paged lists). */
    public final JsonObject extra = new JsonObject();

    /** Relays: decrypted payload (send_payload: the request data; encrypt_relay: {http_method, header, merchant, body}). */
    JsonElement payload;
    /** encrypt_relay: target URL without the query; its path segments after the route's prefix; its query. */
    String relayUrl;
    List<String> relayArgs;
    Map<String, String> query = new LinkedHashMap<>();

    Req(String path, JsonObject body, State state, StandInCrypto crypto, Map<String, String> headers) {
        this.path = path;
        this.body = body;
        JsonObject p = J.obj(body, "request_parameter");
        this.params = p == null ? new JsonObject() : p;
        this.state = state;
        this.crypto = crypto;
        this.headers = headers;
    }

    // region parameters

    public String str(String key) {
        return J.str(params, key);
    }

    public String str(String key, String fallback) {
        return J.str(params, key, fallback);
    }

    public long num(String key, long fallback) {
        return J.num(params, key, fallback);
    }

    public List<String> list(String key) {
        return J.strings(params, key);
    }

    public JsonObject obj(String key) {
        JsonObject o = J.obj(params, key);
        return o == null ? new JsonObject() : o;
    }

    /** A parameter the app sends encrypted with SecurityCheck.encryptParams, decrypted. */
    public String secret(String key) {
        return secret(params, key);
    }

    public String secret(JsonObject from, String key) {
        String v = J.str(from, key);
        if (v == null || v.isEmpty()) {
            return v;
        }
        String plain = crypto.decryptParams(v);
        if (plain == null) {
            throw new ApiError("PARAMETER_IS_NOT_VALID", "參數格式錯誤 (" + key + ")");
        }
        return plain;
    }

    public String required(String key) {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError("PARAMETER_IS_REQUIRED", "缺少參數 " + key);
        }
        return v;
    }

    /** A top-level field of the body (outside request_parameter), e.g. temp_access_token or api_name. */
    public String top(String key) {
        return J.str(body, key);
    }

    public JsonObject payloadObject() {
        if (payload != null && payload.isJsonObject()) {
            return payload.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** encrypt_relay: the "body" inside the decrypted payload. */
    public JsonObject relayBody() {
        JsonObject b = J.obj(payloadObject(), "body");
        return b == null ? new JsonObject() : b;
    }

    public String arg(int i) {
        return relayArgs != null && relayArgs.size() > i ? relayArgs.get(i) : null;
    }

    // endregion

    // region member

    public String token() {
        return J.str(body, "member_access_token");
    }

    /** The member of the access token; TOKEN_IS_NOT_EXIST / TOKEN_IS_EXPIRED otherwise. */
    public JsonObject member() {
        String token = token();
        State.Session s = state.session(token);
        if (token == null || token.isEmpty() || s == null || !"member".equals(s.purpose)) {
            throw new ApiError("TOKEN_IS_NOT_EXIST", "登入資訊不存在，請重新登入");
        }
        if (s.expired()) {
            throw new ApiError("TOKEN_IS_EXPIRED", "登入逾時，請重新登入");
        }
        JsonObject m = state.memberById(J.str(s.data, "member_id"));
        if (m == null || "void".equals(J.str(m, "status"))) {
            throw new ApiError("TOKEN_IS_NOT_EXIST", "會員不存在，請重新登入");
        }
        return m;
    }

    /** The member when a valid token is sent, else null (for endpoints open to guests). */
    public JsonObject memberOrNull() {
        String token = token();
        if (token == null || token.isEmpty()) {
            return null;
        }
        State.Session s = state.session(token);
        if (s == null || s.expired() || !"member".equals(s.purpose)) {
            return null;
        }
        return state.memberById(J.str(s.data, "member_id"));
    }

    /** The temporary token's session of the given purpose (top-level temp_access_token). */
    public State.Session temp(String purpose) {
        String token = top("temp_access_token");
        State.Session s = state.session(token);
        if (s == null || !purpose.equals(s.purpose)) {
            throw new ApiError("TEMP_TOKEN_IS_NOT_EXIST", "驗證資訊不存在，請重新操作");
        }
        if (s.expired()) {
            throw new ApiError("TEMP_TOKEN_IS_EXPIRED", "驗證逾時，請重新操作");
        }
        return s;
    }

    // endregion

    /** A page of a list: offset from request_parameter.offset, size from settings.page_size; sets "next". */
    public JsonArray page(JsonArray all) {
        int offset = (int) num("offset", 0);
        int size = state.pageSize();
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + size; i++) {
            out.add(all.get(i));
        }
        extra.addProperty("next", offset + size < all.size() ? offset + size : -1);
        return out;
    }

    static JsonElement parse(String s) {
        return JsonParser.parseString(s);
    }
}
