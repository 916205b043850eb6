// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the MMRM API server's payment and subscription service.
 * Payments (payment/*) and subscriptions (subscription/*, privilege/redeem).
 * A payment is created by payment/init (or by subscription/create_order), authorised by
 * payment/pay_auth with a card token (the bank page itself is not rebuilt). payment/init and
 * pay_auth refuse an order that is not the member's or an amount other than the order's, and
 * pay_auth a card that is not bound to the member's wallet. After pay_auth the linked shop order
 * and regular order become "received", the linked subscription order "completed" and its subscription starts with
 * the program's privileges. Seed "subscription": {categories, programs (tier, privilege_id),
 * privileges}. Member lists: payments, subscription_orders, subscriptions.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(StandInServer s) {
        s.route("payment/init", r -> {
            JsonObject m = r.member();
            checkAmount(m, r.required("order_no"), r.num("payment_amount", 0));
            JsonObject p = newPayment(r, m, r.required("order_no"), r.str("payment_item", "shop"), r.num("payment_amount", 0));
            p.addProperty("brand_id", r.num("brand_id", 0));
            p.addProperty("store_id", r.num("store_id", 0));
            p.addProperty("payment_tool", r.str("payment_tool", ""));
            copy(r.params, p, "meta", "external_meta", "redeem_start_datetime", "redeem_end_datetime");
            return J.of("payment_info", info(p), "payment_trade_info", trade(p));
        });
        s.route("payment/modify", r -> {
            JsonObject p = payment(r.member(), r.required("payment_no"));
            if (!"unpaid".equals(J.str(p, "pay_status"))) {
                throw new ApiError("PAYMENT_IS_PAID", "此筆付款已完成");
            }
            for (String k : new String[]{"payment_item", "payment_tool", "order_no"}) {
                if (r.str(k) != null) {
                    p.addProperty(k, r.str(k));
                }
            }
            if (r.params.has("payment_amount")) {
                p.addProperty("payment_amount", r.num("payment_amount", 0));
            }
            copy(r.params, p, "meta", "external_meta", "redeem_start_datetime", "redeem_end_datetime");
            return J.of("payment_info", info(p), "payment_trade_info", trade(p));
        });
        s.route("payment/pay_auth", r -> {
            JsonObject m = r.member();
            JsonObject pi = r.obj("payment_info");
            JsonObject p = payment(m, J.str(pi, "payment_no"));
            if (!"unpaid".equals(J.str(p, "pay_status"))) {
                throw new ApiError("PAYMENT_IS_PAID", "此筆付款已完成");
            }
            if (MemberRoutes.empty(r.str("card_token"))) {
                throw new ApiError("PAYMENT_ERROR_OTHERS", "請選擇付款卡片");
            }
            if (!boundCard(r, m, r.str("card_token"))) {
                throw new ApiError("PAYMENT_ERROR_OTHERS", "此卡片未綁定於您的錢包");
            }
            checkAmount(m, J.str(p, "order_no"), J.num(p, "payment_amount", 0));
            p.addProperty("pay_status", "paid");
            p.addProperty("pay_datetime", J.now());
            p.addProperty("card_token", r.str("card_token"));
            paid(r, m, p);
            return J.of("trade_payload_info", J.of("payment_amount", J.num(p, "payment_amount", 0), "payment_trade_no", J.str(p, "payment_trade_no"),
                    "bank_response_info", J.of("context", "", "trade_datetime", J.now(), "trade_no", J.str(p, "payment_trade_no"),
                            "trade_status", "success", "trade_type", "auth")));
        });
        s.route("payment/my_payment_detail", r -> {
            JsonObject m = r.member();
            JsonObject id = r.obj("payment_identity");
            String type = J.str(id, "type", "payment_no");
            String value = J.str(id, "identity");
            for (JsonObject p : J.objects(J.arr(m, "payments"))) {
                if (value != null && value.equals(J.str(p, "order_no".equals(type) ? "order_no" : "payment_no"))) {
                    return J.of("payment_info", info(p));
                }
            }
            throw new ApiError("PAYMENT_IS_NOT_EXIST", "查無此付款");
        });
        s.route("payment/refund_apply", r -> {
            JsonObject p = payment(r.member(), r.required("payment_no"));
            if (!"paid".equals(J.str(p, "pay_status")) || "used".equals(J.str(p, "redeem_status"))) {
                throw new ApiError("PAYMENT_CANNOT_REFUND", "此筆付款無法退款");
            }
            p.addProperty("refund_apply_status", "applied");
            p.addProperty("refund_datetime", J.now());
            return new JsonObject();
        });

        // subscriptions
        s.route("subscription/activity_category", r -> J.of("subscription_activity_category", J.arr(sub(r), "categories").deepCopy()));
        s.route("subscription/program", r -> {
            String category = r.str("category_id", "");
            JsonArray programs = new JsonArray();
            for (JsonObject p : J.objects(J.arr(sub(r), "programs"))) {
                if (category.isEmpty() || category.equals(J.str(p, "category_id"))) {
                    programs.add(program(r, p));
                }
            }
            JsonObject cat = J.find(J.arr(sub(r), "categories"), "id", category);
            return J.of("category", cat == null ? new JsonObject() : cat.deepCopy(), "program", programs, "system_datetime", J.now());
        });
        s.route("subscription/program_detail", r -> J.of("program", program(r, programById(r, r.str("program_id", r.str("id")))),
                "system_datetime", J.now()));
        s.route("subscription/program_privilege_detail", r -> {
            JsonObject p = J.find(J.arr(sub(r), "privileges"), "id", r.required("privilege_id"));
            if (p == null) {
                throw new ApiError("PRIVILEGE_IS_NOT_EXIST", "查無此權益");
            }
            return J.of("privilege", p.deepCopy());
        });
        s.route("subscription/create_order", r -> {
            JsonObject m = r.member();
            // a renewal names only the member's subscription: its program and tier are renewed
            JsonObject renewed = null;
            if ("renew".equals(r.str("type", "init"))) {
                renewed = J.find(J.arr(m, "subscriptions"), "id", r.required("subscription_id"));
                if (renewed == null) {
                    throw new ApiError("SUBSCRIPTION_IS_NOT_EXIST", "查無此訂閱");
                }
            }
            JsonObject program = programById(r, renewed != null ? J.str(renewed, "program_id") : r.required("program_id"));
            if (!"opening".equals(LoyaltyRoutes.status(program))) {
                throw new ApiError("SUBSCRIPTION_PROGRAM_IS_NOT_OPENING", "方案未開放");
            }
            JsonObject tier = J.find(J.arr(program, "tier"), "id", renewed != null ? J.str(renewed, "tier_id") : r.required("tier_id"));
            if (tier == null) {
                throw new ApiError("SUBSCRIPTION_TIER_IS_NOT_EXIST", "查無此方案期數");
            }
            JsonArray orders = J.arrOrNew(m, "subscription_orders");
            String orderNo = String.format("SB%s%04d", J.format(new Date(), "yyyyMMdd"), orders.size() + 1);
            long amount = (long) J.dbl(tier, "price", 0);
            JsonObject payment = newPayment(r, m, orderNo, "subscription", amount);
            JsonObject order = J.of("order", J.of("order_no", orderNo, "order_status", "init", "created_time", J.now(), "payment_amount", String.valueOf(amount)),
                    "program_id", J.num(program, "id", 0), "tier_id", J.num(tier, "id", 0), "month_period", J.str(tier, "month_period", "1"),
                    "is_auto_renew", "true".equals(r.str("is_auto_renew", "false")), "subscription_id", r.num("subscription_id", 0),
                    "invoice", r.params.has("invoice") ? r.params.get("invoice") : J.of("invoice_number", "", "invoice_tool", ""),
                    "purchaser", J.of("purchaser_name", r.str("purchaser_name", ""), "purchaser_mobile", r.str("purchaser_mobile", ""),
                            "purchaser_email", r.str("purchaser_email", "")));
            orders.add(order);
            return J.of("subscription_order_info", orderView(r, m, order, payment));
        });
        s.route("subscription/my_subscription_order_list", r -> {
            JsonObject m = r.member();
            JsonArray out = new JsonArray();
            for (JsonObject o : LoyaltyRoutes.sortedDesc(J.arr(m, "subscription_orders"), "order_no")) {
                out.add(orderView(r, m, o, null));
            }
            return J.of("subscription_order_list", r.page(out));
        });
        s.route("subscription/my_subscription_order_detail", r -> {
            JsonObject m = r.member();
            for (JsonObject o : J.objects(J.arr(m, "subscription_orders"))) {
                if (r.required("order_no").equals(J.str(J.obj(o, "order"), "order_no"))) {
                    return J.of("subscription_order_detail", orderView(r, m, o, null));
                }
            }
            throw new ApiError("SUBSCRIPTION_ORDER_IS_NOT_EXIST", "查無此訂單");
        });
        s.route("subscription/my_program_list", r -> {
            JsonObject m = r.member();
            JsonArray out = new JsonArray();
            for (JsonObject sub : J.objects(J.arr(m, "subscriptions"))) {
                if (J.current(sub, "subscribe_start_datetime", "subscribe_end_datetime")) {
                    out.add(subscriptionView(r, sub));
                }
            }
            return J.of("subscription_program_list", out);
        });
        s.route("subscription/my_program_detail", r -> {
            JsonObject sub = J.find(J.arr(r.member(), "subscriptions"), "id", r.required("subscription_id"));
            if (sub == null) {
                throw new ApiError("SUBSCRIPTION_IS_NOT_EXIST", "查無此訂閱");
            }
            return J.of("subscription_program_info", subscriptionView(r, sub), "system_datetime", J.now());
        });
        s.route("privilege/redeem", r -> {
            JsonObject m = r.member();
            String code = r.required("privilege_code");
            for (JsonObject sub : J.objects(J.arr(m, "subscriptions"))) {
                JsonObject mp = J.find(J.arr(sub, "my_privilege"), "redeem_code", code);
                if (mp == null) {
                    continue;
                }
                if (!J.current(sub, "subscribe_start_datetime", "subscribe_end_datetime")) {
                    throw new ApiError("PRIVILEGE_IS_EXPIRED", "權益已過期");
                }
                redeem(r, mp, Math.max(1, r.num("quantity", 1)));
                return new JsonObject();
            }
            throw new ApiError("PRIVILEGE_IS_NOT_EXIST", "查無此權益");
        });
    }

    private static JsonObject sub(Req r) {
        return J.objOrNew(r.state.db(), "subscription");
    }

    /** A member's privilege's uses today: none when it was last used on an earlier day. */
    private static long usesToday(JsonObject mp) {
        return J.format(new Date(), "yyyy/MM/dd").equals(J.str(mp, "last_day")) ? J.num(mp, "daily_redeem_amount", 0) : 0;
    }

    /** A member's privilege's uses this month: none when it was last used in an earlier month. */
    private static long usesThisMonth(JsonObject mp) {
        return J.format(new Date(), "yyyy/MM").equals(J.str(mp, "last_month")) ? J.num(mp, "monthly_redeem_amount", 0) : 0;
    }

    /** Whether qty more uses of a member's privilege keep within its daily and monthly limits. */
    static boolean usable(Req r, JsonObject mp, long qty) {
        JsonObject def = J.find(J.arr(sub(r), "privileges"), "id", J.str(mp, "privilege_id"));
        long dailyMax = def == null ? 0 : J.num(def, "daily_redeem_restricted", 0);
        long monthlyMax = def == null ? 0 : J.num(def, "monthly_redeem_restricted", 0);
        return !(dailyMax > 0 && usesToday(mp) + qty > dailyMax || monthlyMax > 0 && usesThisMonth(mp) + qty > monthlyMax);
    }

    /** Counts qty uses of a member's privilege for today and this month; refused past its daily or monthly limit. */
    static void redeem(Req r, JsonObject mp, long qty) {
        if (!usable(r, mp, qty)) {
            throw new ApiError("PRIVILEGE_REDEEM_LIMIT", "已達使用上限");
        }
        mp.addProperty("daily_redeem_amount", String.valueOf(usesToday(mp) + qty));
        mp.addProperty("monthly_redeem_amount", String.valueOf(usesThisMonth(mp) + qty));
        mp.addProperty("last_day", J.format(new Date(), "yyyy/MM/dd"));
        mp.addProperty("last_month", J.format(new Date(), "yyyy/MM"));
    }

    /** A member's privilege as the app gets it: its uses of this day and month, without the dates they count from. */
    static JsonObject myPrivilegeView(JsonObject mp) {
        JsonObject v = J.without(mp, "last_day", "last_month");
        v.addProperty("daily_redeem_amount", String.valueOf(usesToday(mp)));
        v.addProperty("monthly_redeem_amount", String.valueOf(usesThisMonth(mp)));
        return v;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
    }

    private static JsonObject newPayment(Req r, JsonObject m, String orderNo, String item, long amount) {
        JsonArray payments = J.arrOrNew(m, "payments");
        long n = 0;
        for (JsonObject other : J.objects(r.state.members())) {
            n += J.arr(other, "payments").size();
        }
        String no = String.format("PM%s%05d", J.format(new Date(), "yyyyMMdd"), n + 1);
        JsonObject p = J.of("payment_no", no, "payment_trade_no", "TR" + no.substring(2), "order_no", orderNo, "payment_item", item,
                "payment_amount", amount, "pay_status", "unpaid", "refund_apply_status", "", "refund_datetime", "", "pay_datetime", "",
                "redeem_status", "", "redeem_code", "", "redeem_datetime", "", "created_datetime", J.now(),
                "brand_id", 0, "store_id", 0, "meta", new JsonArray(), "external_meta", new JsonArray());
        payments.add(p);
        return p;
    }

    /** The amount still to pay of the member's shop, regular or subscription order, or null when there is no such order. */
    static Long orderAmount(JsonObject m, String orderNo) {
        JsonObject shop = J.find(J.arr(m, "orders"), "order_no", orderNo);
        if (shop != null) {
            return J.num(shop, "payment_amount", 0);
        }
        for (JsonObject o : J.objects(J.arr(m, "regular_orders"))) {
            if (orderNo.equals(J.str(J.obj(o, "order"), "no"))) {
                return J.num(J.obj(o, "order"), "amount", 0);
            }
        }
        for (JsonObject o : J.objects(J.arr(m, "subscription_orders"))) {
            if (orderNo.equals(J.str(J.obj(o, "order"), "order_no"))) {
                return J.num(J.obj(o, "order"), "payment_amount", 0);
            }
        }
        return null;
    }

    /** Refuses an order that is not the member's, or an amount other than the order's. */
    private static void checkAmount(JsonObject m, String orderNo, long amount) {
        Long due = orderAmount(m, orderNo);
        if (due == null) {
            throw new ApiError("ORDER_IS_NOT_EXIST", "查無此訂單");
        }
        if (due != amount) {
            throw new ApiError("PAYMENT_AMOUNT_IS_NOT_VALID", "付款金額與訂單金額不符");
        }
    }

    /** A card of the member's bank wallet. */
    private static boolean boundCard(Req r, JsonObject m, String token) {
        return J.find(RelayRoutes.walletCards(r.state, m), "cardToken", token) != null;
    }

    private static JsonObject payment(JsonObject m, String no) {
        JsonObject p = J.find(J.arr(m, "payments"), "payment_no", no);
        if (p == null) {
            throw new ApiError("PAYMENT_IS_NOT_EXIST", "查無此付款");
        }
        return p;
    }

    private static JsonObject info(JsonObject p) {
        return J.without(p, "payment_trade_no", "payment_tool", "card_token");
    }

    private static JsonObject trade(JsonObject p) {
        return J.of("payment_no", J.str(p, "payment_no"), "payment_tool", J.str(p, "payment_tool", ""), "payment_trade_no", J.str(p, "payment_trade_no"));
    }

    /** After a successful authorisation: the shop or regular order is received; a subscription order completes and starts its subscription. */
    private static void paid(Req r, JsonObject m, JsonObject payment) {
        String orderNo = J.str(payment, "order_no");
        JsonObject shopOrder = J.find(J.arr(m, "orders"), "order_no", orderNo);
        if (shopOrder != null) {
            shopOrder.addProperty("order_status", "received");
            shopOrder.addProperty("updated_time", J.now());
        }
        CatalogueRoutes.paid(m, orderNo);
        for (JsonObject o : J.objects(J.arr(m, "subscription_orders"))) {
            JsonObject order = J.obj(o, "order");
            if (!orderNo.equals(J.str(order, "order_no"))) {
                continue;
            }
            order.addProperty("order_status", "completed");
            JsonObject program = programById(r, J.str(o, "program_id"));
            JsonArray subs = J.arrOrNew(m, "subscriptions");
            JsonObject existing = J.find(subs, "id", J.str(o, "subscription_id"));
            Calendar start = Calendar.getInstance();
            if (existing != null) {
                Date end = J.parse(J.str(existing, "subscribe_end_datetime"));
                if (end != null && end.after(start.getTime())) {
                    start.setTime(end);
                }
            }
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MONTH, (int) Math.max(1, J.num(o, "month_period", 1)));
            JsonObject sub = existing;
            if (sub == null) {
                long id = 0;
                for (JsonObject other : J.objects(r.state.members())) {
                    id = Math.max(id, r.state.nextId(J.arr(other, "subscriptions"), "id"));
                }
                sub = J.of("id", id, "program_id", J.num(program, "id", 0), "tier_id", J.num(o, "tier_id", 0), "subscribe_start_datetime", J.format(start.getTime(), J.DATE_TIME));
                JsonArray mine = new JsonArray();
                for (String pid : J.strings(program, "privilege_id")) {
                    mine.add(J.of("id", id * 100 + mine.size() + 1, "privilege_id", Long.parseLong(pid),
                            "redeem_code", String.format("PV%04d%02d", id, mine.size() + 1), "daily_redeem_amount", "0", "monthly_redeem_amount", "0"));
                }
                sub.add("my_privilege", mine);
                subs.add(sub);
                o.addProperty("subscription_id", id);
            }
            sub.addProperty("subscribe_end_datetime", J.format(end.getTime(), J.DATE_TIME));
            sub.addProperty("is_auto_renew", J.bool(o, "is_auto_renew", false));
            sub.add("invoice", J.obj(o, "invoice") == null ? new JsonObject() : J.obj(o, "invoice").deepCopy());
            for (JsonObject mp : J.objects(J.arr(sub, "my_privilege"))) {
                mp.addProperty("redeem_start_datetime", J.str(sub, "subscribe_start_datetime"));
                mp.addProperty("redeem_end_datetime", J.str(sub, "subscribe_end_datetime"));
            }
        }
    }

    private static JsonObject programById(Req r, String id) {
        JsonObject p = J.find(J.arr(sub(r), "programs"), "id", id);
        if (p == null) {
            throw new ApiError("SUBSCRIPTION_PROGRAM_IS_NOT_EXIST", "查無此方案");
        }
        return p;
    }

    /** A program with its privileges filled in and its status. */
    private static JsonObject program(Req r, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonArray privileges = new JsonArray();
        List<String> ids = J.strings(p, "privilege_id");
        for (JsonObject priv : J.objects(J.arr(sub(r), "privileges"))) {
            if (ids.contains(J.str(priv, "id"))) {
                privileges.add(priv.deepCopy());
            }
        }
        v.add("privilege", privileges);
        v.addProperty("status", LoyaltyRoutes.status(p));
        return v;
    }

    private static JsonObject orderView(Req r, JsonObject m, JsonObject o, JsonObject payment) {
        if (payment == null) {
            payment = J.find(J.arr(m, "payments"), "order_no", J.str(J.obj(o, "order"), "order_no"));
        }
        // the subscription the paid order started or renewed
        JsonObject sub = J.find(J.arr(m, "subscriptions"), "id", J.str(o, "subscription_id", ""));
        return J.of("order", J.obj(o, "order").deepCopy(), "payment", payment == null ? new JsonObject() : info(payment),
                "program", memberProgram(r, J.str(o, "program_id"), J.str(o, "tier_id", "")), "invoice", o.get("invoice"),
                "subscription", sub == null ? new JsonObject() : J.of("id", sub.get("id"), "is_auto_renew", J.bool(sub, "is_auto_renew", false),
                        "subscribe_start_datetime", J.str(sub, "subscribe_start_datetime"), "subscribe_end_datetime", J.str(sub, "subscribe_end_datetime")));
    }

    /** A member's program (order or subscription) carries the one tier bought (the first when none is recorded). */
    private static JsonObject memberProgram(Req r, String programId, String tierId) {
        JsonObject program = program(r, programById(r, programId));
        JsonArray tiers = J.arr(program, "tier");
        JsonObject tier = J.find(tiers, "id", tierId);
        program.add("tier", tier != null ? tier.deepCopy() : tiers.size() > 0 ? tiers.get(0).deepCopy() : new JsonObject());
        return program;
    }

    private static JsonObject subscriptionView(Req r, JsonObject sub) {
        JsonObject v = J.of("subscription", J.of("id", sub.get("id"), "is_auto_renew", J.bool(sub, "is_auto_renew", false),
                "subscribe_start_datetime", J.str(sub, "subscribe_start_datetime"), "subscribe_end_datetime", J.str(sub, "subscribe_end_datetime")),
                "program", memberProgram(r, J.str(sub, "program_id"), J.str(sub, "tier_id", "")), "invoice", sub.has("invoice") ? sub.get("invoice") : new JsonObject());
        JsonArray mine = new JsonArray();
        for (JsonObject mp : J.objects(J.arr(sub, "my_privilege"))) {
            mine.add(myPrivilegeView(mp));
        }
        v.add("my_privilege", mine);
        return v;
    }
}
