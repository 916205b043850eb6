// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the MMRM API server's two relays and the services behind them.
 * The two relays. relay/send_payload (by api_name): the mall's tickets bought with points
 * (hief_pay), bundles of tickets shown as one code, ticket history, e-invoice carrier check and the
 * TS bank wallet. function/encrypt_relay (by url): the mall CRM (member contact, cards, points,
 * point history, invoices), ticket wallet names, parking, and the card wallet (ts/PP).
 * CRM records are seed "crm" entries keyed by account (ID number); a CRM record whose account is
 * an app member shares that member's point balance.
 */
final class RelayRoutes {

    private RelayRoutes() {
    }

    static void register(StandInServer s) {
        s.route("relay/send_payload", s::sendPayload);
        s.route("function/encrypt_relay", s::encryptRelay);

        // ---- tickets (send_payload) ----
        s.relay("app/external_ticket/hief_pay/redeemable", r -> {
            JsonObject m = r.member();
            JsonArray prizes = new JsonArray();
            long points = r.state.points(m);
            for (JsonObject p : J.objects(r.state.list("ticket_prizes"))) {
                if (!J.current(p, "start_at", "end_at")) {
                    continue;
                }
                JsonObject bean = J.without(p, "start_at", "end_at", "valid_days", "value", "service_code", "stock");
                long need = J.num(p, "dNeedPoint", 0);
                long byPoints = need <= 0 ? 99 : points / need;
                bean.addProperty("dRedeemableQty", Math.min(byPoints, J.num(p, "stock", 99)));
                prizes.add(bean);
            }
            return J.of("lPointBean", StandInServer.array(J.of("sPointCode", r.state.setting("point_code", "BP"), "dPoint", points)),
                    "lPrizeBean", prizes);
        });
        s.relay("app/external_ticket/hief_pay/redeem", r -> {
            JsonObject m = r.member();
            JsonArray wanted = J.arr(r.payloadObject(), "lPrizeBean");
            long cost = 0;
            for (JsonObject w : J.objects(wanted)) {
                JsonObject p = J.find(r.state.list("ticket_prizes"), "sPrizeCode", J.str(w, "sPrizeCode"));
                long qty = J.num(w, "dRedeemableQty", 0);
                if (p == null || qty <= 0 || qty > J.num(p, "stock", 99)) {
                    return J.of("code", "9001", "message", "兌換品項或數量錯誤");
                }
                cost += J.num(p, "dNeedPoint", 0) * qty;
            }
            if (wanted.size() == 0) {
                return J.of("code", "9001", "message", "請選擇兌換品項");
            }
            if (cost > r.state.points(m)) {
                return J.of("code", "9002", "message", "點數不足");
            }
            JsonArray done = new JsonArray();
            for (JsonObject w : J.objects(wanted)) {
                JsonObject p = J.find(r.state.list("ticket_prizes"), "sPrizeCode", J.str(w, "sPrizeCode"));
                long qty = J.num(w, "dRedeemableQty", 0);
                r.state.addPoints(m, -J.num(p, "dNeedPoint", 0) * qty, "ticket_redeem", J.str(p, "sPrizeName", ""));
                if (p.has("stock")) {
                    p.addProperty("stock", J.num(p, "stock", 0) - qty);
                }
                for (long i = 0; i < qty; i++) {
                    newTicket(r, m, p);
                }
                JsonObject bean = J.without(p, "start_at", "end_at", "valid_days", "value", "service_code", "stock");
                bean.addProperty("dRedeemableQty", qty);
                done.add(bean);
            }
            return J.of("code", "0000", "message", "兌換成功", "lPrizeBean", done);
        });
        s.relay("app/external_ticket/ticket_summary", r -> J.of("ticket_summary", summaries(r, r.member(), null)));
        s.relay("app/external_ticket/bundle/make_bundle", r -> {
            JsonObject m = r.member();
            List<String> ids = J.strings(r.payloadObject(), "ids");
            if (ids.isEmpty()) {
                throw new ApiError("TICKET_IS_NOT_VALID", "請選擇票券");
            }
            for (String id : ids) {
                JsonObject t = J.find(J.arr(m, "tickets"), "id", id);
                if (t == null || !"valid".equals(ticketStatus(t))) {
                    throw new ApiError("TICKET_IS_NOT_VALID", "票券不存在或不可使用");
                }
            }
            String key = "BDL" + Long.toString(System.currentTimeMillis(), 36).toUpperCase() + ids.size();
            m.add("bundle", J.of("bundle_key", key, "ids", J.el(ids), "created_at", J.now()));
            return J.of("bundle_key", key);
        });
        s.relay("app/external_ticket/bundle/get_bundle", r -> {
            JsonObject m = r.member();
            JsonObject bundle = J.obj(m, "bundle");
            return J.of("ticket_summary", bundle == null ? new JsonArray() : summaries(r, m, J.strings(bundle, "ids")));
        });
        s.relay("app/external_ticket/ticket_history", r -> {
            JsonObject m = r.member();
            Date from = J.parse(J.str(r.payloadObject(), "start_at"));
            Date to = J.parse(J.str(r.payloadObject(), "end_at"));
            JsonArray out = new JsonArray();
            for (JsonObject t : LoyaltyRoutes.sortedDesc(J.arr(m, "tickets"), "redeemed_at")) {
                // every ticket of the member: unused (valid), used, redeeming, failed, expired
                String status = ticketStatus(t);
                String when = J.str(t, "redeemed_at", "").isEmpty() ? J.str(t, "start_at") : J.str(t, "redeemed_at");
                if (!LoyaltyRoutes.inRange(J.parse(when), from, to)) {
                    continue;
                }
                JsonObject h = ticketView(t, status);
                h.add("ids", StandInServer.array(t.get("id")));
                h.remove("id");
                out.add(h);
            }
            return J.of("ticket_history", out);
        });
        s.relay("/einvoice/verify_mobile_barcode", r -> {
            String code = J.str(r.payloadObject(), "barCode", "");
            boolean exists = J.strings(r.state.db(), "einvoice_carriers").contains(code);
            return J.of("mobile_barcode", J.of("isExist", exists ? "Y" : "N"));
        });

        // ---- TS bank wallet (send_payload; payloads carry their own rcrm; its cards are the card wallet's) ----
        s.relay("/TSBankWallet/get_card_list", r -> walletCall(r, m -> {
            JsonArray cards = new JsonArray();
            for (JsonObject c : J.objects(walletCards(r.state, m))) {
                cards.add(tsView(c));
            }
            return J.of("card_data", cards);
        }));
        s.relay("/TSBankWallet/get_bind_card_url", r -> walletCall(r, m -> J.of("bind_card_url",
                r.state.setting("bind_card_url", "https://example.invalid/bind-card") + "?member=" + J.str(m, "member_id"))));
        s.relay("/TSBankWallet/get_card_pay_code", r -> walletCall(r, m -> {
            if (MemberRoutes.empty(r.secret("payment_password"))) {
                throw new ApiError("PAYMENT_PASSWORD_IS_NOT_VALID", "請輸入支付密碼");
            }
            JsonObject card = tsView(tsCard(r, m));
            String txn = "T" + System.currentTimeMillis();
            String barcode = "PAY" + String.format("%013d", Math.abs((txn + J.str(card, "card_token")).hashCode()) * 1000L % 10_000_000_000_000L);
            JsonArray pays = J.arrOrNew(m, "ts_payments");
            pays.add(J.of("transaction_number", txn, "card_token", J.str(card, "card_token"), "barcode", barcode,
                    "created_at", System.currentTimeMillis(), "status_code", 0));
            return J.of("card_pay_code", J.of("bank_name", J.str(card, "bank_name", ""), "barcode", barcode,
                    "card_number", J.str(card, "card_number", ""), "cobranded", J.str(card, "cobranded", "N"),
                    "duration", String.valueOf(r.state.setting("pay_code_seconds", 120)), "transaction_number", txn));
        }));
        s.relay("/TSBankWallet/get_card_pay_history", r -> walletCall(r, m -> {
            JsonObject card = tsView(tsCard(r, m));
            JsonArray out = new JsonArray();
            for (JsonObject h : LoyaltyRoutes.sortedDesc(J.arr(m, "ts_pay_history"), "transaction_datetime")) {
                if (J.str(card, "card_number", "").equals(J.str(h, "card_number"))) {
                    out.add(h.deepCopy());
                }
            }
            int offset = (int) J.num(r.payloadObject(), "offset", 0);
            JsonArray page = new JsonArray();
            for (int i = offset; i < out.size() && i < offset + r.state.pageSize(); i++) {
                page.add(out.get(i));
            }
            return J.of("card_pay_history", page);
        }));
        s.relay("/TSBankWallet/get_pay_status", r -> walletCall(r, m -> {
            JsonObject pay = J.find(J.arr(m, "ts_payments"), "transaction_number", J.str(r.payloadObject(), "transaction_number"));
            if (pay == null) {
                throw new ApiError("PAYMENT_ERROR_OTHERS", "查無此交易");
            }
            long age = System.currentTimeMillis() - J.num(pay, "created_at", 0);
            long code = J.num(pay, "status_code", 0);
            if (code == 0 && age > r.state.setting("pay_code_seconds", 120) * 1000L) {
                code = 2;
            }
            String[] messages = {"等待付款", "付款完成", "付款碼已逾時"};
            return J.of("pay_status", J.of("status_code", code, "status_message", messages[(int) Math.min(code, 2)]));
        }));
        s.relay("/TSBankWallet/delete_card", r -> walletCall(r, m -> {
            walletCards(r.state, m).remove(tsCard(r, m));
            return new JsonObject();
        }));

        // ---- mall CRM (encrypt_relay; args = path segments after the prefix) ----
        s.encryptRelay("app/Member/getMemberContactByID", r -> {
            JsonObject crm = crm(r, r.arg(0));
            if (crm == null) {
                return new JsonObject();
            }
            JsonObject contact = J.without(crm, "account", "cards", "point_history", "points", "expiring_this_year", "expiring_next_year", "wallet_cards", "invoices");
            // the birthday as the app's activation screen parses it (CustomUtility.BEYOND_DATE_FORMAT)
            Date birthday = J.parse(J.str(crm, "LPK05"));
            if (birthday != null) {
                contact.addProperty("LPK05", J.format(birthday, "yyyy-MM-dd HH:mm:ss"));
            }
            return contact;
        });
        s.encryptRelay("app/Member/getAllCardByID", r -> {
            JsonObject crm = crm(r, r.arg(0));
            JsonArray cards = new JsonArray();
            if (crm != null) {
                for (JsonObject c : J.objects(J.arr(crm, "cards"))) {
                    JsonObject v = c.deepCopy();
                    if (!v.has("LPK03")) {
                        v.addProperty("LPK03", J.str(crm, "LPK03", ""));
                    }
                    cards.add(v);
                }
            }
            return cards;
        });
        s.encryptRelay("app/Member/getPointByMemberID", r -> {
            JsonObject crm = crm(r, r.arg(0));
            if (crm == null) {
                throw new ApiError("1001", "查無會員資料");
            }
            long points = crmPoints(r, crm);
            JsonObject first = J.objects(J.arr(crm, "cards")).stream().findFirst().orElse(new JsonObject());
            return J.of("LPJ01", J.str(crm, "LPK01"), "LPJ02", J.str(first, "LPJ02", ""), "LPJ03", J.str(first, "LPJ03", ""),
                    "LPJ12", points, "LPJ14", J.num(crm, "LPJ14", 0), "LPJ15", J.num(crm, "LPJ15", 0), "LPJ07", J.num(crm, "LPJ07", 0),
                    "TA_LPJ02", Math.min(points, J.num(crm, "expiring_this_year", 0)),
                    "TA_LPJ03", Math.min(points, J.num(crm, "expiring_next_year", 0)));
        });
        s.encryptRelay("app/Member/getPointHistByMemberID", r -> {
            JsonObject crm = crm(r, r.arg(0));
            Date from = J.parse(r.query.get("sStartDate"));
            Date to = J.parse(r.query.get("sEndDate"));
            JsonArray out = new JsonArray();
            if (crm != null) {
                for (JsonObject h : LoyaltyRoutes.sortedDesc(J.arr(crm, "point_history"), "LSM05")) {
                    if (LoyaltyRoutes.inRange(J.parse(J.str(h, "LSM05")), from, to)) {
                        out.add(h.deepCopy());
                    }
                }
            }
            return out;
        });
        s.encryptRelay("app/Invoice/appendInvoice", r -> {
            JsonObject crm = crm(r, r.arg(0));
            if (crm == null) {
                throw new ApiError("1001", "查無會員資料");
            }
            String no = r.query.getOrDefault("sInvoiceNo", "").toUpperCase();
            JsonObject inv = J.find(r.state.list("invoices"), "invoice_no", no);
            if (inv == null || !r.query.getOrDefault("sRandomNo", "").equals(J.str(inv, "random_no"))) {
                throw new ApiError("2001", "查無此發票，請確認發票號碼與隨機碼");
            }
            if (J.str(inv, "claimed_by") != null) {
                throw new ApiError("2002", "此發票已登錄");
            }
            long per = Math.max(1, r.state.setting("invoice_amount_per_point", 100));
            long points = (long) (J.dbl(inv, "amount", 0) / per);
            inv.addProperty("claimed_by", J.str(crm, "LPK01"));
            inv.addProperty("card_id", r.query.getOrDefault("sCardID", ""));
            addCrmPoints(r, crm, points, "發票登錄 " + no, J.str(inv, "store", ""), (long) J.dbl(inv, "amount", 0), no);
            MissionRoutes.consumed(r, memberOf(r, crm), J.str(inv, "store", ""));
            return J.of("invoice_no", no, "point", points);
        });
        s.encryptRelay("hiefpay/getWallet", r -> J.arr(r.state.db(), "ticket_wallets").deepCopy());
        s.encryptRelay("pss/Parking/getRemainSpace", r -> {
            JsonObject p = J.objOrNew(r.state.db(), "parking");
            long car = J.num(p, "car_spaces", 0) - J.arr(p, "cars").size();
            return J.of("car", Math.max(0, car), "motor", Math.max(0, J.num(p, "motor_spaces", 0) - J.num(p, "motors_parked", 0)));
        });
        s.encryptRelay("discount-center/api/beyond/trialCalc", r -> trialCalc(r));

        // ---- card wallet (encrypt_relay ts/PP/*): cards kept on the CRM record of the logged-in member ----
        s.encryptRelay("ts/PP/getCreditCardList", r -> J.of("lResultData", J.arr(walletCrm(r), "wallet_cards").deepCopy()));
        s.encryptRelay("ts/PP/getCardPage", r -> {
            // the bank's card page binds the member's next bank card (crm "bank_cards") that is not yet in the wallet
            JsonObject crm = walletCrm(r);
            JsonObject next = null;
            for (JsonObject c : J.objects(J.arr(crm, "bank_cards"))) {
                if (J.find(J.arr(crm, "wallet_cards"), "cardToken", J.str(c, "cardToken")) == null) {
                    next = c;
                    break;
                }
            }
            if (next == null) {
                throw new ApiError("3004", "查無可綁定的卡片");
            }
            String order = J.str(r.relayBody(), "order_no", "");
            J.arrOrNew(crm, "wallet_card_orders").add(J.of("order_no", order, "payment_type", J.str(r.relayBody(), "payment_type", ""),
                    "card_token", J.str(next, "cardToken")));
            J.arrOrNew(crm, "wallet_cards").add(next.deepCopy());
            return J.of("sCardAuthUrl", r.state.setting("bind_card_url", "https://example.invalid/bind-card") + "?order_no=" + order);
        });
        s.encryptRelay("ts/PP/deleteCreditCardAuth", r -> {
            JsonObject crm = walletCrm(r);
            JsonObject card = J.find(J.arr(crm, "wallet_cards"), "cardToken", J.str(r.relayBody(), "card_token"));
            if (card == null) {
                throw new ApiError("3001", "查無此卡片");
            }
            J.arrOrNew(crm, "wallet_cards").remove(card);
            return new JsonObject();
        });
        s.encryptRelay("ts/PP/getPaymentBarcode", r -> {
            JsonObject crm = walletCrm(r);
            JsonObject card = J.find(J.arr(crm, "wallet_cards"), "cardToken", J.str(r.relayBody(), "card_token"));
            if (card == null) {
                throw new ApiError("3001", "查無此卡片");
            }
            String barcode = "TS" + J.str(r.relayBody(), "trans_no", String.valueOf(System.currentTimeMillis()));
            J.arrOrNew(crm, "wallet_barcodes").add(J.of("barcode", barcode, "card_token", J.str(card, "cardToken"),
                    "created_at", System.currentTimeMillis()));
            return J.of("barcode", barcode, "sBarcode", barcode);
        });
        s.encryptRelay("ts/PP/get3DPage", r -> {
            JsonObject crm = walletCrm(r);
            JsonObject code = J.find(J.arr(crm, "wallet_barcodes"), "barcode", J.str(r.relayBody(), "barcode"));
            if (code == null) {
                throw new ApiError("3002", "查無此付款碼");
            }
            if (System.currentTimeMillis() - J.num(code, "created_at", 0) > r.state.setting("pay_code_seconds", 120) * 1000L) {
                throw new ApiError("3003", "付款碼已逾時");
            }
            // a card that the bank verifies with 3-D Secure ("verify3D": "Y") gets the bank's page for this code
            JsonObject card = J.find(J.arr(crm, "wallet_cards"), "cardToken", J.str(code, "card_token"));
            boolean verify = card != null && "Y".equals(J.str(card, "verify3D"));
            return J.of("hpp_url", verify ? r.state.setting("three_d_url", "https://example.invalid/3d") + "?barcode=" + J.str(code, "barcode") : "");
        });
    }

    // region tickets

    /** The ticket service's date-time form (the app reads it with yyyy-MM-dd HH:mm:ss). */
    static final String TICKET_TIME = "yyyy-MM-dd HH:mm:ss";

    private static void newTicket(Req r, JsonObject m, JsonObject prize) {
        JsonArray tickets = J.arrOrNew(m, "tickets");
        long id = 1;
        for (JsonObject other : J.objects(r.state.members())) {
            id = Math.max(id, r.state.nextId(J.arr(other, "tickets"), "id"));
        }
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, (int) J.num(prize, "valid_days", 30));
        tickets.add(J.of("id", id, "name", J.str(prize, "sPrizeName", ""), "value", J.str(prize, "value", ""),
                "service_code", J.str(prize, "service_code", J.str(prize, "sPrizeCode", "")), "status", "valid",
                "start_at", J.format(new java.util.Date(), TICKET_TIME), "end_at", J.format(end.getTime(), TICKET_TIME), "redeemed_at", "",
                "ticket_info", J.of("invoice_no", "", "pos_description", "", "trade_amount", "")));
    }

    /** valid / redeem / redeeming / redeem_failed / invalidated (a valid ticket past end_at is invalidated). */
    static String ticketStatus(JsonObject t) {
        String status = J.str(t, "status", "valid");
        Date end = J.parse(J.str(t, "end_at"));
        if ("valid".equals(status) && end != null && end.before(new Date())) {
            return "invalidated";
        }
        return status;
    }

    private static JsonObject ticketView(JsonObject t, String status) {
        JsonObject v = t.deepCopy();
        v.addProperty("status", status);
        if (!v.has("ticket_info")) {
            v.add("ticket_info", J.of("invoice_no", "", "pos_description", "", "trade_amount", ""));
        }
        return v;
    }

    /** Valid tickets grouped by name, value, service code and validity: [{ids:[...], name, ...}]. */
    private static JsonArray summaries(Req r, JsonObject m, List<String> onlyIds) {
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject t : J.objects(J.arr(m, "tickets"))) {
            String status = ticketStatus(t);
            if (!"valid".equals(status) || onlyIds != null && !onlyIds.contains(J.str(t, "id"))) {
                continue;
            }
            String key = J.str(t, "name") + "|" + J.str(t, "value") + "|" + J.str(t, "service_code") + "|" + J.str(t, "end_at");
            JsonObject g = groups.get(key);
            if (g == null) {
                g = ticketView(t, status);
                g.remove("id");
                g.add("ids", new JsonArray());
                groups.put(key, g);
            }
            g.getAsJsonArray("ids").add(t.get("id"));
        }
        return J.el(groups.values()).getAsJsonArray();
    }

    // endregion

    // region wallets

    private interface WalletBody {
        JsonObject answer(JsonObject member);
    }

    /** TS wallet payloads: checks the payment password when sent; answers carry rcrm. */
    private static JsonElement walletCall(Req r, WalletBody body) {
        JsonObject m = r.member();
        String payment = r.secret("payment_password");
        if (payment != null && !payment.isEmpty() && !payment.equals(J.str(m, "payment_password"))) {
            return J.of("rcrm", J.of("RC", "PAYMENT_PASSWORD_IS_NOT_VALID", "RM", "支付密碼錯誤", "RM_detail", ""));
        }
        String memberPassword = r.secret("member_password");
        if (memberPassword != null && !memberPassword.isEmpty() && !memberPassword.equals(J.str(m, "password"))) {
            return J.of("rcrm", J.of("RC", "CURRENT_PASSWORD_IS_NOT_VALID", "RM", "會員密碼錯誤", "RM_detail", ""));
        }
        try {
            JsonObject answer = body.answer(m);
            answer.add("rcrm", J.of("RC", "C01", "RM", "成功", "RM_detail", ""));
            return answer;
        } catch (ApiError e) {
            return J.of("rcrm", J.of("RC", e.rc, "RM", e.rm, "RM_detail", ""));
        }
    }

    private static JsonObject tsCard(Req r, JsonObject m) {
        JsonObject card = J.find(walletCards(r.state, m), "cardToken", J.str(r.payloadObject(), "card_token"));
        if (card == null) {
            throw new ApiError("PAYMENT_ERROR_OTHERS", "查無此卡片");
        }
        return card;
    }

    /** The member's one bank wallet, which both relays answer from: the cards on the member's CRM record. */
    static JsonArray walletCards(State state, JsonObject m) {
        return J.arr(J.find(state.list("crm"), "account", J.str(J.obj(m, "profile"), "account")), "wallet_cards");
    }

    /** A wallet card under the TS wallet relay's field names. */
    static JsonObject tsView(JsonObject c) {
        return J.of("card_name", J.str(c, "cardName", ""), "card_number", J.str(c, "cardNumber", ""), "card_status", J.num(c, "cardStatus", 1),
                "card_token", J.str(c, "cardToken", ""), "card_type", J.str(c, "cardType", ""), "bank_name", J.str(c, "bankName", ""),
                "cobranded", J.str(c, "cobranded", "N"));
    }

    /**
     * The CRM record of body.member_id, only while that record's app member is logged in (the
     * relay carries no access token, so the member's live session stands for it).
     */
    private static JsonObject walletCrm(Req r) {
        JsonObject crm = crm(r, J.str(r.relayBody(), "member_id"));
        if (crm == null) {
            throw new ApiError("1001", "查無會員資料");
        }
        JsonObject m = memberOf(r, crm);
        if (m == null || !r.state.hasMemberSession(J.str(m, "member_id"))) {
            throw new ApiError("1002", "請先登入會員");
        }
        return crm;
    }

    // endregion

    // region CRM

    /** The CRM record whose account, CRM member id (LPK01) or card number is id (case-insensitive). */
    static JsonObject crm(Req r, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject c : J.objects(r.state.list("crm"))) {
            if (id.equalsIgnoreCase(J.str(c, "account")) || id.equalsIgnoreCase(J.str(c, "LPK01"))) {
                return c;
            }
            for (JsonObject card : J.objects(J.arr(c, "cards"))) {
                if (id.equalsIgnoreCase(J.str(card, "LPJ03"))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The app member of a CRM record (same account), or null. */
    static JsonObject memberOf(Req r, JsonObject crm) {
        return r.state.memberByLogin(J.str(crm, "account"));
    }

    static long crmPoints(Req r, JsonObject crm) {
        JsonObject m = memberOf(r, crm);
        return m != null ? r.state.points(m) : J.num(crm, "points", 0);
    }

    private static void addCrmPoints(Req r, JsonObject crm, long amount, String note, String store, long spent, String invoiceNo) {
        JsonObject m = memberOf(r, crm);
        if (m != null) {
            r.state.addPoints(m, amount, "invoice", note);
        } else {
            crm.addProperty("points", J.num(crm, "points", 0) + amount);
        }
        // the CRM's date-time form, as the seed's lines hold it
        String now = J.format(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ");
        JsonArray history = J.arrOrNew(crm, "point_history");
        history.add(J.of("LSM01", J.str(crm, "LPK01"), "LSM02", "7", "TA_LSM02", note,
                "LSM04", amount, "TQA02", store, "LSM05", now, "LSM08", spent, "TA_LSM09", invoiceNo, "TA_LSM04", "加點"));
    }

    // endregion

    /** Parking fee: whole started hours after the free minutes at the hourly rate, less the member's discount hours. */
    private static JsonObject trialCalc(Req r) {
        // the parking system's header value is only checked to be there (it is never decoded)
        if (MemberRoutes.empty(J.str(J.obj(r.payloadObject(), "header"), "authorization"))) {
            throw new ApiError("401", "未授權的請求");
        }
        JsonObject p = J.objOrNew(r.state.db(), "parking");
        String carNo = J.str(r.relayBody(), "sCarNO", "").toUpperCase();
        JsonObject car = J.find(J.arr(p, "cars"), "sCarNO", carNo);
        if (car == null) {
            throw new ApiError("4001", "查無此車號入場紀錄");
        }
        Date now = new Date();
        Date enter = car.has("entered_minutes_ago")
                ? new Date(now.getTime() - J.num(car, "entered_minutes_ago", 0) * 60000L) : J.parse(J.str(car, "sEnterDT"));
        double minutes = enter == null ? 0 : (now.getTime() - enter.getTime()) / 60000.0;
        long free = J.num(p, "free_minutes", 0);
        double hours = minutes <= free ? 0 : Math.ceil(minutes / 60.0);
        double rate = J.dbl(p, "hourly_rate", 0);
        double fee = hours * rate;
        double discHours = 0;
        JsonArray discounts = new JsonArray();
        for (JsonObject d : J.objects(J.arr(car, "discount"))) {
            discHours += J.dbl(d, "disc_hour", 0);
            discounts.add(d.deepCopy());
        }
        double realDisc = Math.min(discHours, hours);
        double discFee = realDisc * rate;
        double paid = J.dbl(car, "dPaidAmt", 0);
        double pay = Math.max(0, fee - discFee - paid);
        return J.of("discount", discounts, "p_no", J.num(car, "p_no", 0), "sCardNo", J.str(car, "sCardNo", ""),
                "sEnterDT", enter == null ? "" : J.format(enter, J.DATE_TIME), "sExitDT", J.format(now, J.DATE_TIME),
                "dTotDiscHour", discHours, "dParkingFee", fee, "dPayAmt", pay, "dPaidAmt", paid, "sIsRent", J.str(car, "sIsRent", "N"),
                "sUserNo", J.str(car, "sUserNo", ""), "sUserName", J.str(car, "sUserName", ""), "dOtherDiscFee", 0, "dOtherDiscHour", 0,
                "dRealDiscHour", realDisc, "dDiscFee", discFee, "dParkingHour", hours);
    }
}
