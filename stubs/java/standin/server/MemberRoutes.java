// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Member endpoints (member/*, push/update_push_token): login (with optional SMS second step),
 * third-party login, register with SMS verification, forgotten / reset password, profile, mobile,
 * passwords, payment password, addresses, favourite stores, referral, void, summary.
 * Verification codes are "sent" to the state's outbox (settings.verify_code, or random when empty).
 */
final class MemberRoutes {

    /** Profile keys a member may not change through update_member_profile. */
    private static final String[] LOCKED = {"account", "member_no", "mobile", "password", "referral_code"};

    private MemberRoutes() {
    }

    static void register(StandInServer s) {
        s.route("member/login", r -> {
            String account = r.secret("account");
            String password = r.secret("password");
            JsonObject m = r.state.memberByLogin(account);
            if (m == null || password == null || !password.equals(J.str(m, "password"))) {
                throw new ApiError("ACCOUNT_OR_PASSWORD_IS_NOT_VALID", "帳號或密碼錯誤");
            }
            if (J.bool(m, "two_factor_auth", false)) {
                String code = r.state.sendCode(mobile(r, m), "login");
                String temp = r.state.temp("login", J.of("member_id", J.str(m, "member_id"), "code", code));
                return J.of("two_factor_auth", true, "temp_access_token", temp);
            }
            return J.of("two_factor_auth", false, "member_access_token", r.state.login(m));
        });
        s.route("member/login_verify", r -> {
            State.Session t = r.temp("login");
            checkCode(r, t);
            r.state.drop(t.token);
            return J.of("member_access_token", r.state.login(r.state.memberById(J.str(t.data, "member_id"))));
        });
        s.route("member/resend_login_verify", r -> resend(r, "login"));
        s.route("member/logout", r -> {
            r.member();
            r.state.drop(r.token());
            return new JsonObject();
        });
        s.route("member/fb_login", r -> J.of("member_access_token",
                r.state.login(thirdPartyMember(r, "facebook", J.of("fb_token", r.str("fb_token"))))));
        Route thirdParty = r -> J.of("member_access_token",
                r.state.login(thirdPartyMember(r, r.str("source", ""), r.obj("verify_data"))));
        s.route("member/login_with_third_party_crm_data", thirdParty);
        s.route("member/login_with_external_member", thirdParty);
        s.route("member/login_with_provider", thirdParty);

        // register: check, create a pending registration + SMS code, verify it -> member and token
        s.route("member/register_check", r -> {
            JsonObject data = decryptProfile(r, r.obj("register_check"));
            checkUnique(r, data, null);
            return new JsonObject();
        });
        Route register = r -> {
            JsonObject data = decryptProfile(r, r.obj("register"));
            if (empty(J.str(data, "mobile")) || empty(J.str(data, "password"))) {
                throw new ApiError("PARAMETER_IS_REQUIRED", "請輸入手機號碼與密碼");
            }
            checkUnique(r, data, null);
            String referrer = J.str(data, "referrer_code");
            if (!empty(referrer) && byReferral(r, referrer) == null) {
                throw new ApiError("REFERRER_CODE_IS_NOT_VALID", "推薦碼錯誤");
            }
            JsonObject pending = J.of("profile", data);
            JsonObject bind = J.obj(r.params, "bind_third_party");
            if (bind != null) {
                pending.add("bind_third_party", bind);
            } else if (!empty(r.str("fb_token"))) {
                pending.add("bind_third_party", J.of("source", "facebook", "verify_data", J.of("fb_token", r.str("fb_token"))));
            }
            if (!empty(r.str("third_party_crm_data"))) {
                pending.addProperty("third_party_crm_data", r.secret("third_party_crm_data"));
            }
            pending.addProperty("code", r.state.sendCode(J.str(data, "mobile"), "register"));
            return J.of("temp_access_token", r.state.temp("register", pending));
        };
        s.route("member/register", register);
        s.route("member/register_with_third_party_crm_data", register);
        s.route("member/update_register_mobile", r -> {
            State.Session t = r.temp("register");
            JsonObject data = J.obj(t.data, "profile");
            JsonObject probe = J.of("mobile", r.secret("mobile"));
            checkUnique(r, probe, null);
            data.addProperty("mobile", J.str(probe, "mobile"));
            t.data.addProperty("code", r.state.sendCode(J.str(probe, "mobile"), "register"));
            return new JsonObject();
        });
        s.route("member/resend_register_verify", r -> resend(r, "register"));
        s.route("member/register_verify", r -> {
            State.Session t = r.temp("register");
            checkCode(r, t);
            JsonObject data = J.obj(t.data, "profile");
            checkUnique(r, data, null);
            JsonObject m = createMember(r, data);
            JsonObject bind = J.obj(t.data, "bind_third_party");
            if (bind != null) {
                J.arrOrNew(m, "third_party").add(J.of("source", J.str(bind, "source"), "id", firstValue(J.obj(bind, "verify_data"))));
            }
            r.state.drop(t.token);
            return J.of("member_access_token", r.state.login(m));
        });

        // forgotten password: v1.1 by mobile + security question/answer, v1.2 by mobile; both send an SMS code
        // (forget_password_verify), then reset_password
        s.route("member/v1.1/forget_password", r -> {
            String mobile = r.secret("mobile");
            JsonObject m = r.state.memberByLogin(mobile);
            JsonObject p = m == null ? null : r.state.profile(m);
            if (m == null || !r.str("security_question", "").equals(J.str(p, "security_question", ""))
                    || !r.str("security_answer", "").equals(J.str(p, "security_answer", ""))) {
                throw new ApiError("SECURITY_ANSWER_IS_NOT_VALID", "手機號碼或安全提問答案錯誤");
            }
            // the app goes on to the code screen (ForgetPasswordVerifyActivity), as after v1.2
            String code = r.state.sendCode(mobile(r, m), "forget");
            String temp = r.state.temp("forget", J.of("member_id", J.str(m, "member_id"), "code", code, "verified", false));
            return J.of("temp_access_token", temp, "mobile", mask(mobile(r, m)));
        });
        s.route("member/v1.2/forget_password", r -> {
            String mobile = r.secret("mobile");
            JsonObject m = r.state.memberByLogin(mobile);
            if (m == null) {
                throw new ApiError("MEMBER_IS_NOT_EXIST", "查無此會員");
            }
            String code = r.state.sendCode(mobile(r, m), "forget");
            String temp = r.state.temp("forget", J.of("member_id", J.str(m, "member_id"), "code", code, "verified", false));
            return J.of("temp_access_token", temp, "mobile", mask(mobile(r, m)));
        });
        s.route("member/resend_forget_verify", r -> resend(r, "forget"));
        s.route("member/forget_password_verify", r -> {
            State.Session t = r.temp("forget");
            checkCode(r, t);
            t.data.addProperty("verified", true);
            return new JsonObject();
        });
        s.route("member/reset_password", r -> {
            State.Session t = r.temp("forget");
            if (!J.bool(t.data, "verified", false)) {
                throw new ApiError("VERIFY_CODE_IS_NOT_VALID", "請先完成驗證");
            }
            String password = r.secret("new_password");
            if (empty(password)) {
                throw new ApiError("PARAMETER_IS_REQUIRED", "請輸入新密碼");
            }
            JsonObject m = r.state.memberById(J.str(t.data, "member_id"));
            m.addProperty("password", password);
            r.state.drop(t.token);
            r.state.dropMemberSessions(J.str(m, "member_id"));
            return new JsonObject();
        });

        // profile
        s.route("member/get_member_profile", r -> J.of("member_profile", J.without(r.state.profile(r.member()), "password", "security_answer")));
        s.route("member/update_member_profile", r -> {
            JsonObject p = r.state.profile(r.member());
            // a mobile barcode carrier must be one the e-invoice platform knows
            String carrier = J.str(r.obj("member_profile"), "einvoice_carrier_no");
            if (!empty(carrier) && !J.strings(r.state.db(), "einvoice_carriers").contains(carrier)) {
                throw new ApiError("EINVOICE_CARRIER_IS_NOT_VALID", "手機條碼不存在，請確認載具號碼");
            }
            for (Map.Entry<String, JsonElement> e : r.obj("member_profile").entrySet()) {
                if (!java.util.Arrays.asList(LOCKED).contains(e.getKey())) {
                    p.add(e.getKey(), e.getValue());
                }
            }
            return new JsonObject();
        });
        s.route("member/update_member_photo", r -> {
            r.state.profile(r.member()).addProperty("photo", r.required("photo"));
            return new JsonObject();
        });
        s.route("member/get_member_card", r -> {
            JsonObject m = r.member();
            JsonObject p = r.state.profile(m);
            JsonArray info = new JsonArray();
            info.add(J.of("key", "member_no", "value", J.str(p, "member_no", "")));
            info.add(J.of("key", "name", "value", J.str(p, "name", "")));
            info.add(J.of("key", "level", "value", levelTitle(r, m)));
            return J.of("member_card", J.of("code_info", J.of("card_info", info)));
        });
        s.route("member/verify_member_password", r -> {
            checkPassword(r, r.member(), r.secret("password"));
            return new JsonObject();
        });
        s.route("member/update_member_password", r -> {
            JsonObject m = r.member();
            if (!String.valueOf(r.secret("old_password")).equals(J.str(m, "password"))) {
                throw new ApiError("CURRENT_PASSWORD_IS_NOT_VALID", "目前密碼錯誤");
            }
            String password = r.secret("new_password");
            if (empty(password)) {
                throw new ApiError("PARAMETER_IS_REQUIRED", "請輸入新密碼");
            }
            m.addProperty("password", password);
            return new JsonObject();
        });
        // mobile change: password check, code to the new number, member_verify applies it
        s.route("member/update_member_mobile", r -> {
            JsonObject m = r.member();
            checkPassword(r, m, r.secret("password"));
            String mobile = r.secret("mobile");
            checkUnique(r, J.of("mobile", mobile), m);
            m.addProperty("pending_mobile", mobile);
            m.addProperty("pending_code", r.state.sendCode(mobile, "member_verify"));
            return new JsonObject();
        });
        s.route("member/resend_member_verify", r -> {
            JsonObject m = r.member();
            String mobile = J.str(m, "pending_mobile");
            if (empty(mobile)) {
                throw new ApiError("VERIFY_IS_NOT_EXIST", "沒有待驗證的手機號碼");
            }
            m.addProperty("pending_code", r.state.sendCode(mobile, "member_verify"));
            return new JsonObject();
        });
        s.route("member/member_verify", r -> {
            JsonObject m = r.member();
            String mobile = J.str(m, "pending_mobile");
            if (empty(mobile) || !r.str("verify_code", "").equals(J.str(m, "pending_code"))) {
                throw new ApiError("VERIFY_CODE_IS_NOT_VALID", "驗證碼錯誤");
            }
            r.state.profile(m).addProperty("mobile", mobile);
            m.remove("pending_mobile");
            m.remove("pending_code");
            return new JsonObject();
        });

        // payment password
        s.route("member/check_payment_password", r -> {
            if (empty(J.str(r.member(), "payment_password"))) {
                throw new ApiError("MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST", "尚未設定支付密碼");
            }
            return new JsonObject();
        });
        s.route("member/init_payment_password", r -> {
            JsonObject m = r.member();
            if (!empty(J.str(m, "payment_password"))) {
                throw new ApiError("MEMBER_PAYMENT_PASSWORD_IS_EXIST", "已設定支付密碼");
            }
            m.addProperty("payment_password", nonEmpty(r.secret("password")));
            return new JsonObject();
        });
        s.route("member/verify_payment_password", r -> {
            checkPaymentPassword(r.member(), r.secret("password"));
            return new JsonObject();
        });
        s.route("member/update_payment_password", r -> {
            JsonObject m = r.member();
            checkPaymentPassword(m, r.secret("old_password"));
            m.addProperty("payment_password", nonEmpty(r.secret("new_password")));
            return new JsonObject();
        });
        s.route("member/send_payment_password_update_verify_code", r -> {
            JsonObject m = r.member();
            m.addProperty("payment_code", r.state.sendCode(mobile(r, m), "payment_password"));
            return new JsonObject();
        });
        s.route("member/update_payment_password_verify", r -> {
            JsonObject m = r.member();
            if (empty(J.str(m, "payment_code")) || !r.str("verify_code", "").equals(J.str(m, "payment_code"))) {
                throw new ApiError("VERIFY_CODE_IS_NOT_VALID", "驗證碼錯誤");
            }
            m.addProperty("payment_password", nonEmpty(r.secret("new_password")));
            m.remove("payment_code");
            return new JsonObject();
        });
        s.route("member/reset_payment_password", r -> {
            JsonObject m = r.member();
            checkPassword(r, m, r.secret("member_password"));
            m.addProperty("payment_password", nonEmpty(r.secret("new_payment_password")));
            return new JsonObject();
        });

        // third-party binding
        s.route("member/get_third_party_bind_information", r -> {
            JsonArray sources = new JsonArray();
            for (JsonObject b : J.objects(J.arr(r.member(), "third_party"))) {
                sources.add(J.str(b, "source"));
            }
            return J.of("source", sources);
        });
        s.route("member/bind_third_party", r -> {
            JsonObject m = r.member();
            String source = r.required("source");
            String id = firstValue(r.obj("verify_data"));
            for (JsonObject other : J.objects(r.state.members())) {
                if (other != m && J.find(J.arr(other, "third_party"), "id", id) != null) {
                    throw new ApiError("THIRD_PARTY_IS_BOUND", "此帳號已綁定其他會員");
                }
            }
            JsonArray list = J.arrOrNew(m, "third_party");
            JsonObject old = J.find(list, "source", source);
            if (old != null) {
                list.remove(old);
            }
            list.add(J.of("source", source, "id", id));
            return new JsonObject();
        });
        s.route("member/unbind_third_party", r -> {
            JsonArray list = J.arrOrNew(r.member(), "third_party");
            JsonObject old = J.find(list, "source", r.required("source"));
            if (old == null) {
                throw new ApiError("THIRD_PARTY_IS_NOT_BOUND", "尚未綁定");
            }
            list.remove(old);
            return new JsonObject();
        });

        // favourite stores and delivery addresses
        s.route("member/get_favorite_store", r -> J.of("my_favorite_stores", J.arr(r.member(), "favorite_stores").deepCopy()));
        s.route("member/add_favorite_store", r -> {
            JsonArray list = J.arrOrNew(r.member(), "favorite_stores");
            for (String id : r.list("store_ids")) {
                if (!J.strings(J.of("x", list), "x").contains(id)) {
                    list.add(Long.parseLong(id));
                }
            }
            return new JsonObject();
        });
        s.route("member/delete_favorite_store", r -> {
            JsonObject m = r.member();
            List<String> ids = r.list("store_ids");
            JsonArray kept = new JsonArray();
            for (JsonElement e : J.arr(m, "favorite_stores")) {
                if (!ids.contains(e.getAsString())) {
                    kept.add(e);
                }
            }
            m.add("favorite_stores", kept);
            return new JsonObject();
        });
        s.route("member/get_custom_addresses", r -> J.of("my_custom_addresses", J.arr(r.member(), "addresses").deepCopy()));
        s.route("member/add_custom_address", r -> {
            JsonArray list = J.arrOrNew(r.member(), "addresses");
            JsonObject a = J.of("my_custom_address_id", r.state.nextId(list, "my_custom_address_id"),
                    "city", r.str("city", ""), "district", r.str("district", ""), "address", r.required("address"),
                    "remark", r.str("remark", ""));
            list.add(a);
            return new JsonObject();
        });
        s.route("member/edit_custom_address", r -> {
            JsonObject a = address(r);
            for (String k : new String[]{"city", "district", "address", "remark"}) {
                if (r.str(k) != null) {
                    a.addProperty(k, r.str(k));
                }
            }
            return new JsonObject();
        });
        s.route("member/delete_custom_address", r -> {
            JsonObject a = address(r);
            J.arrOrNew(r.member(), "addresses").remove(a);
            return new JsonObject();
        });

        // referral
        s.route("member/referrer_code_check", r -> {
            if (byReferral(r, r.required("referrer_code")) == null) {
                throw new ApiError("REFERRER_CODE_IS_NOT_VALID", "推薦碼錯誤");
            }
            return new JsonObject();
        });
        s.route("member/get_referr_information", r -> {
            String code = J.str(r.state.profile(r.member()), "referral_code", "");
            JsonArray referred = new JsonArray();
            for (JsonObject other : J.objects(r.state.members())) {
                JsonObject p = r.state.profile(other);
                if (!code.isEmpty() && code.equalsIgnoreCase(J.str(p, "referrer_code"))) {
                    referred.add(J.of("mobile", mask(J.str(p, "mobile", "")), "referr_datetime", J.str(other, "created_at", "")));
                }
            }
            return J.of("my_referr_information", J.of("referred_member", referred, "total", referred.size()));
        });

        s.route("member/void", r -> {
            JsonObject m = r.member();
            m.addProperty("status", "void");
            r.state.dropMemberSessions(J.str(m, "member_id"));
            return new JsonObject();
        });

        s.route("member/member_summary", r -> summary(r, r.member()));

        // the app sends its member token and device id among the request parameters; "deregister" unties the device
        s.route("push/update_push_token", r -> {
            State.Session session = r.state.session(r.str("member_access_token", ""));
            JsonObject m = r.memberOrNull() != null ? r.memberOrNull() : session == null || session.expired() || !"member".equals(session.purpose)
                    ? null : r.state.memberById(J.str(session.data, "member_id"));
            JsonObject device = J.of("push_token", r.str("push_token", r.str("token", "")), "device_uuid",
                    r.str("device_uuid", r.headers.getOrDefault("device-uuid", "")),
                    "member_id", m == null || "deregister".equals(r.str("type", "")) ? null : J.str(m, "member_id"),
                    "datetime", J.now());
            JsonArray devices = r.state.list("push_devices");
            JsonObject old = J.find(devices, "device_uuid", J.str(device, "device_uuid"));
            if (old != null) {
                devices.remove(old);
            }
            devices.add(device);
            return new JsonObject();
        });
    }

    // region helpers

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nonEmpty(String s) {
        if (empty(s)) {
            throw new ApiError("PARAMETER_IS_REQUIRED", "請輸入密碼");
        }
        return s;
    }

    static String mask(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 4) + "***" + mobile.substring(mobile.length() - 3);
    }

    private static String mobile(Req r, JsonObject m) {
        return J.str(r.state.profile(m), "mobile", "");
    }

    private static void checkPassword(Req r, JsonObject m, String password) {
        if (password == null || !password.equals(J.str(m, "password"))) {
            throw new ApiError("CURRENT_PASSWORD_IS_NOT_VALID", "密碼錯誤");
        }
    }

    private static void checkPaymentPassword(JsonObject m, String password) {
        String current = J.str(m, "payment_password");
        if (empty(current)) {
            throw new ApiError("MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST", "尚未設定支付密碼");
        }
        if (!current.equals(password)) {
            throw new ApiError("PAYMENT_PASSWORD_IS_NOT_VALID", "支付密碼錯誤");
        }
    }

    private static void checkCode(Req r, State.Session t) {
        String code = r.str("verify_code", "");
        if (code.isEmpty() || !code.equals(J.str(t.data, "code"))) {
            throw new ApiError("VERIFY_CODE_IS_NOT_VALID", "驗證碼錯誤");
        }
    }

    private static JsonObject resend(Req r, String purpose) {
        State.Session t = r.temp(purpose);
        String to;
        if ("register".equals(purpose)) {
            to = J.str(J.obj(t.data, "profile"), "mobile");
        } else {
            to = mobile(r, r.state.memberById(J.str(t.data, "member_id")));
        }
        t.data.addProperty("code", r.state.sendCode(to, purpose));
        return new JsonObject();
    }

    /** The register map with mobile / password / account decrypted. */
    private static JsonObject decryptProfile(Req r, JsonObject raw) {
        JsonObject data = raw.deepCopy();
        for (String k : new String[]{"mobile", "password", "account"}) {
            if (data.has(k) && !data.get(k).isJsonNull()) {
                data.addProperty(k, r.secret(data, k));
            }
        }
        if (data.has("account") && !data.get("account").isJsonNull()) {
            data.addProperty("account", J.str(data, "account").toUpperCase());
        }
        return data;
    }

    /** No other active member may have this mobile or account. */
    private static void checkUnique(Req r, JsonObject data, JsonObject self) {
        for (String k : new String[]{"mobile", "account"}) {
            JsonObject other = r.state.memberByLogin(J.str(data, k));
            if (other != null && other != self) {
                throw new ApiError("mobile".equals(k) ? "MOBILE_IS_EXIST" : "ACCOUNT_IS_EXIST",
                        "mobile".equals(k) ? "此手機號碼已註冊" : "此帳號已註冊");
            }
        }
    }

    private static JsonObject createMember(Req r, JsonObject data) {
        JsonArray members = r.state.members();
        long id = r.state.nextId(members, "member_id");
        JsonObject profile = data.deepCopy();
        String password = J.str(profile, "password");
        profile.remove("password");
        profile.addProperty("member_no", String.format("M%06d", id));
        profile.addProperty("referral_code", String.format("R%06d", id));
        if (!profile.has("account") || profile.get("account").isJsonNull()) {
            profile.addProperty("account", J.str(profile, "mobile"));
        }
        JsonObject first = J.objects(r.state.list("levels")).stream().findFirst().orElse(new JsonObject());
        JsonObject m = J.of("member_id", String.valueOf(id), "password", password, "status", "active",
                "created_at", J.now(), "level_id", J.num(first, "level_id", 1), "points", 0, "profile", profile);
        members.add(m);
        // the register form is sent only with the register terms agreed, so they count as read
        JsonObject read = J.objOrNew(m, "read_terms");
        for (JsonObject term : J.objects(r.state.list("terms"))) {
            if ("register".equals(J.str(term, "type"))) {
                read.addProperty(J.str(term, "id"), J.str(term, "version", ""));
            }
        }
        JsonObject crm = RelayRoutes.crm(r, J.str(profile, "account"));
        if (crm != null && crm.has("points")) {
            // a mall (CRM) member joining the app keeps the CRM balance
            m.addProperty("points", J.num(crm, "points", 0));
            crm.remove("points");
        } else if (crm == null) {
            // joining the app makes a new mall (CRM) member with a member card; the app member holds its points
            long n = r.state.list("crm").size() + 1;
            JsonArray cards = new JsonArray();
            cards.add(J.of("LPJ02", "01", "LPJ03", String.format("88%08d", 90000 + id)));
            r.state.list("crm").add(J.of("account", J.str(profile, "account"), "LPK01", String.format("C%07d", n),
                    "LPK03", J.str(profile, "account"), "LPK04", J.str(profile, "name", ""), "LPK05", J.str(profile, "birthday", ""),
                    "LPK18", J.str(profile, "mobile"), "LPK19", J.str(profile, "email", ""), "vip_level", "1",
                    "cards", cards,
                    "point_history", new JsonArray(), "wallet_cards", new JsonArray()));
        }
        long bonus = r.state.setting("register_bonus_points", 0);
        if (bonus > 0) {
            r.state.addPoints(m, bonus, "register", "註冊禮");
        }
        String referrer = J.str(profile, "referrer_code");
        JsonObject ref = empty(referrer) ? null : byReferral(r, referrer);
        long refBonus = r.state.setting("referral_bonus_points", 0);
        if (ref != null && refBonus > 0) {
            r.state.addPoints(ref, refBonus, "referral", "推薦好友");
        }
        return m;
    }

    private static JsonObject byReferral(Req r, String code) {
        for (JsonObject m : J.objects(r.state.members())) {
            if (code.equalsIgnoreCase(J.str(r.state.profile(m), "referral_code"))) {
                return m;
            }
        }
        return null;
    }

    private static String firstValue(JsonObject o) {
        if (o == null) {
            return "";
        }
        for (String k : new String[]{"id", "user_id", "uid", "fb_token", "access_token", "token"}) {
            if (!empty(J.str(o, k))) {
                return J.str(o, k);
            }
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        return "";
    }

    /** The member bound to this third-party identity, else THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST. */
    private static JsonObject thirdPartyMember(Req r, String source, JsonObject verifyData) {
        String id = firstValue(verifyData);
        for (JsonObject m : J.objects(r.state.members())) {
            if ("void".equals(J.str(m, "status"))) {
                continue;
            }
            for (JsonObject b : J.objects(J.arr(m, "third_party"))) {
                if (source.equalsIgnoreCase(J.str(b, "source", "")) && !id.isEmpty() && id.equals(J.str(b, "id"))) {
                    return m;
                }
            }
        }
        throw new ApiError("THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST", "此帳號尚未註冊會員");
    }

    private static JsonObject address(Req r) {
        JsonObject a = J.find(J.arr(r.member(), "addresses"), "my_custom_address_id", r.required("my_custom_address_id"));
        if (a == null) {
            throw new ApiError("ADDRESS_IS_NOT_EXIST", "查無此地址");
        }
        return a;
    }

    static String levelTitle(Req r, JsonObject m) {
        JsonObject level = J.find(r.state.list("levels"), "level_id", J.str(m, "level_id"));
        return level == null ? "" : J.str(level, "title", "");
    }

    /** member_summary: valid coupons, level (current / next with progress on the spending of the year), points with what expires. */
    static JsonObject summary(Req r, JsonObject m) {
        int valid = 0;
        Date now = new Date();
        for (JsonObject c : J.objects(J.arr(m, "coupons"))) {
            Date end = J.parse(J.str(c, "expired_datetime"));
            if (LoyaltyRoutes.couponAvailable(c) && (end == null || end.after(now))) {
                valid++;
            }
        }
        List<JsonObject> levels = J.objects(r.state.list("levels"));
        String levelId = J.str(m, "level_id", "1");
        JsonObject level = J.of("current_level", J.of("level_id", Long.parseLong(levelId),
                "level_end_datetime", J.str(m, "level_end_datetime", "")));
        double spent = LoyaltyRoutes.spending(m);
        for (int i = 0; i < levels.size(); i++) {
            if (levelId.equals(J.str(levels.get(i), "level_id"))) {
                JsonObject next = i + 1 < levels.size() ? levels.get(i + 1) : null;
                if (next != null) {
                    level.add("next_level", J.of("level_id", J.num(next, "level_id", 0), "progress", StandInServer.array(
                            J.of("type", J.str(next, "requirement_type", "amount"), "amount", String.valueOf((long) spent),
                                    "requirement", J.str(next, "requirement", "0")))));
                }
                level.add("renew_level", J.of("level_id", Long.parseLong(levelId), "progress", StandInServer.array(
                        J.of("type", J.str(levels.get(i), "requirement_type", "amount"), "amount", String.valueOf((long) spent),
                                "requirement", J.str(levels.get(i), "requirement", "0")))));
            }
        }
        JsonObject point = J.of("point_id", r.state.setting("point_id", 1), "amount", String.valueOf(r.state.points(m)),
                "point_due_to_expire", LoyaltyRoutes.dueToExpire(r, m));
        // the member's vouchers ("vouchers": {voucher_box, expired_datetime, status}) still valid, counted by box
        Map<String, Integer> boxes = new LinkedHashMap<>();
        for (JsonObject v : J.objects(J.arr(m, "vouchers"))) {
            Date end = J.parse(J.str(v, "expired_datetime"));
            if (!"used".equals(J.str(v, "status", "")) && (end == null || end.after(now))) {
                boxes.merge(J.str(v, "voucher_box", ""), 1, Integer::sum);
            }
        }
        JsonArray vouchers = new JsonArray();
        boxes.forEach((box, amount) -> vouchers.add(J.of("voucher_box", box, "valid_voucher_amount", amount)));
        return J.of("coupon_summary", J.of("valid_coupon_amount", valid), "level_summary", level,
                "point_summary", J.of("current_point", StandInServer.array(point)), "voucher_summary", vouchers);
    }

    // endregion
}
