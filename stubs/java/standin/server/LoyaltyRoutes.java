// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Points, transactions, my coupons, coupon / point activities and rewards. Every member has one
 * point balance ("points"); redemptions lower it, activities and rewards raise it, each change
 * writes a point_history line.
 */
final class LoyaltyRoutes {

    private LoyaltyRoutes() {
    }

    static void register(StandInServer s) {
        s.route("point/point_information", r -> J.of("point_information", byIds(r, "point_types", "point_id", r.list("point_id"))));
        s.route("point/external_point_information", r -> J.of("point_information", byIds(r, "external_point_types", "point_id", r.list("point_id"))));
        s.route("point/point_due_to_expire", r -> J.of("point_due_to_expire", dueToExpire(r, r.member())));
        s.route("point/point_history", r -> {
            JsonObject m = r.member();
            String valueType = r.str("value_type", "");
            Date from = J.parse(r.str("query_start_datetime"));
            Date to = J.parse(r.str("query_end_datetime"));
            JsonArray out = new JsonArray();
            for (JsonObject line : sortedDesc(J.arr(m, "point_history"), "datetime")) {
                double amount = J.dbl(line, "amount", 0);
                if (("plus".equals(valueType) || "obtain".equals(valueType)) && amount < 0
                        || ("minus".equals(valueType) || "use".equals(valueType)) && amount > 0) {
                    continue;
                }
                if (!inRange(J.parse(J.str(line, "datetime")), from, to)) {
                    continue;
                }
                JsonObject shown = line.deepCopy();
                // the app shows transaction_type as the line's title: the name the seed gives the type
                String type = J.str(line, "transaction_type", "");
                shown.addProperty("transaction_type", J.str(J.obj(r.state.db(), "point_transaction_types"), type, type));
                out.add(shown);
            }
            return J.of("point_history", r.page(out));
        });

        s.route("transaction/transaction_history", r -> {
            Date from = J.parse(r.str("query_start_datetime"));
            Date to = J.parse(r.str("query_end_datetime"));
            JsonArray out = new JsonArray();
            for (JsonObject t : sortedDesc(J.arr(r.member(), "transactions"), "datetime")) {
                if (inRange(J.parse(J.str(t, "datetime")), from, to)) {
                    out.add(J.without(t, "transaction_entries", "discount"));
                }
            }
            return J.of("transaction_history", r.page(out));
        });
        s.route("transaction/transaction_detail", r -> {
            JsonObject t = J.find(J.arr(r.member(), "transactions"), "transaction_id", r.required("transaction_id"));
            if (t == null) {
                throw new ApiError("TRANSACTION_IS_NOT_EXIST", "查無此交易");
            }
            JsonObject detail = t.deepCopy();
            // each entry: price and quantity from the state, total = price x quantity (TransactionEntryBean)
            for (JsonObject e : J.objects(J.arr(detail, "transaction_entries"))) {
                if (!e.has("total")) {
                    e.addProperty("total", String.valueOf(Math.round(J.dbl(e, "price", 0) * J.dbl(e, "quantity", 0))));
                }
            }
            return J.of("transaction_detail", detail);
        });

        // my coupons (the member's copies of catalogue coupons)
        s.route("coupon/coupon_information", r -> J.of("coupon_information", byIds(r, "coupons", "coupon_id", r.list("coupon_ids"))));
        s.route("coupon/my_coupon_list", r -> {
            String type = r.str("type", "");
            JsonArray out = new JsonArray();
            for (JsonObject c : sortedDesc(J.arr(r.member(), "coupons"), "my_coupon_id")) {
                boolean valid = couponAvailable(c);
                if ("valid".equals(type) && !valid || "history".equals(type) && valid) {
                    continue;
                }
                out.add(view(c));
            }
            return J.of("my_coupon_list", r.page(out));
        });
        s.route("coupon/my_coupon_detail", r -> {
            JsonObject c = myCoupon(r.member(), r.required("my_coupon_id"));
            JsonObject detail = view(c);
            JsonObject info = J.find(r.state.list("coupons"), "coupon_id", J.str(c, "coupon_id"));
            if (info != null) {
                detail.add("coupon_information", info.deepCopy());
            }
            return J.of("my_coupon_detail", detail);
        });
        s.route("coupon/redeem", r -> {
            JsonObject m = r.member();
            String no = r.required("coupon_no");
            JsonObject c = J.find(J.arr(m, "coupons"), "coupon_no", no);
            if (c == null) {
                throw new ApiError("COUPON_IS_NOT_EXIST", "查無此優惠券");
            }
            if (!couponAvailable(c)) {
                throw new ApiError("COUPON_IS_NOT_AVAILABLE", "優惠券已使用或已過期");
            }
            c.addProperty("status", "redeemed");
            c.addProperty("redeemed_datetime", J.now());
            c.addProperty("store_code", r.str("store_code", ""));
            return new JsonObject();
        });
        s.route("coupon/transfer_my_coupon", r -> {
            JsonObject m = r.member();
            JsonObject c = myCoupon(m, r.required("my_coupon_id"));
            JsonObject to = r.state.memberByLogin(r.required("account"));
            if (to == null || to == m) {
                throw new ApiError("MEMBER_IS_NOT_EXIST", "查無受贈會員");
            }
            if (!couponAvailable(c)) {
                throw new ApiError("COUPON_IS_NOT_AVAILABLE", "優惠券已使用或已過期");
            }
            c.addProperty("status", "transferred");
            c.addProperty("coupon_transferred", true);
            c.addProperty("transfer_account", r.str("account"));
            c.addProperty("transferred_datetime", J.now());
            JsonObject copy = J.without(c, "coupon_transferred", "transfer_account", "transferred_datetime");
            copy.addProperty("status", "available");
            copy.addProperty("my_coupon_id", nextMyCouponId(r));
            J.arrOrNew(to, "coupons").add(copy);
            return new JsonObject();
        });

        // coupon activities: free / point / redeem_code
        s.route("activity/brief_coupon_activity_type", r -> J.of("redeem_types", redeemTypes(r, "coupon_activities", true)));
        s.route("activity/search_coupon_activity", r -> {
            List<String> brands = r.list("brand_ids");
            List<String> points = r.list("point_ids");
            List<String> types = r.list("redeem_types");
            JsonArray ids = new JsonArray();
            for (JsonObject a : J.objects(r.state.list("coupon_activities"))) {
                if (!"opening".equals(status(a)) || !brands.isEmpty() && !brands.contains(J.str(a, "brand_id", "0"))
                        || !types.isEmpty() && !types.contains(J.str(a, "redeem_type"))) {
                    continue;
                }
                if (!points.isEmpty() && "point".equals(J.str(a, "redeem_type")) && J.objects(J.arr(a, "point_condition")).stream().noneMatch(p -> points.contains(J.str(p, "point_id")))) {
                    continue;
                }
                ids.add(a.get("coupon_activity_id"));
            }
            return J.of("coupon_activity_ids", r.page(ids), "system_datetime", J.now());
        });
        s.route("activity/coupon_activity_information", r -> J.of("coupon_activity_information",
                activities(r, "coupon_activities", "coupon_activity_id", r.list("coupon_activity_ids"))));
        s.route("activity/redeem_coupon_activity", r -> {
            JsonObject m = r.member();
            JsonObject a = activity(r, "coupon_activities", "coupon_activity_id", "COUPON");
            pay(r, m, a, "COUPON", J.arr(a, "point_condition"), J.str(a, "title"));
            JsonArray myIds = new JsonArray();
            for (JsonElement couponId : J.arr(a, "coupon_ids")) {
                myIds.add(giveCoupon(r, m, couponId.getAsString()));
            }
            return J.of("coupon_redeem_result", J.of("my_coupon_ids", myIds, "voucher_ids", new JsonArray(),
                    "meta", StandInServer.array(J.of("key", "Activity", "value", J.str(a, "title", "")),
                            J.of("key", "Coupons", "value", String.valueOf(myIds.size())))));
        });

        // point activities: obtain points (usually by redeem code)
        s.route("activity/brief_point_activity_type", r -> J.of("redeem_types", redeemTypes(r, "point_activities", false)));
        s.route("activity/search_point_activity", r -> {
            List<String> brands = r.list("brand_ids");
            List<String> types = r.list("redeem_types");
            JsonArray ids = new JsonArray();
            for (JsonObject a : J.objects(r.state.list("point_activities"))) {
                if ("opening".equals(status(a)) && (brands.isEmpty() || brands.contains(J.str(a, "brand_id", "0")))
                        && (types.isEmpty() || types.contains(J.str(a, "redeem_type")))) {
                    ids.add(a.get("point_activity_id"));
                }
            }
            return J.of("point_activity_ids", r.page(ids), "system_datetime", J.now());
        });
        s.route("activity/point_activity_information", r -> J.of("point_activity_information",
                activities(r, "point_activities", "point_activity_id", r.list("point_activity_ids"))));
        s.route("activity/redeem_point_activity", r -> {
            JsonObject m = r.member();
            JsonObject a = activity(r, "point_activities", "point_activity_id", "POINT");
            pay(r, m, a, "POINT", J.arr(a, "point_condition"), J.str(a, "title"));
            long total = 0;
            for (JsonObject p : J.objects(J.arr(a, "obtain_points"))) {
                long amount = J.num(p, "amount", 0);
                r.state.addPoints(m, amount, "point_activity", J.str(a, "title", ""));
                total += amount;
            }
            return J.of("point_redeem_result", J.of("meta", StandInServer.array(
                    J.of("key", "Activity", "value", J.str(a, "title", "")), J.of("key", "Points added", "value", String.valueOf(total)))));
        });

        // rewards (given to a member, e.g. by missions): list, detail, redeem -> points and coupons
        s.route("reward/my_reward_list", r -> {
            String status = r.str("status", "");
            JsonArray out = new JsonArray();
            for (JsonObject w : sortedDesc(J.arr(r.member(), "rewards"), "my_reward_id")) {
                if (status.isEmpty() || status.equals(rewardStatus(w))) {
                    JsonObject v = J.without(w, "obtain_points", "obtain_coupons", "remark");
                    v.addProperty("status", rewardStatus(w));
                    out.add(v);
                }
            }
            return J.of("my_reward_list", r.page(out));
        });
        s.route("reward/my_reward_detail", r -> {
            JsonObject w = reward(r);
            JsonObject v = w.deepCopy();
            v.addProperty("status", rewardStatus(w));
            return J.of("my_reward_detail", v);
        });
        s.route("reward/redeem", r -> {
            JsonObject m = r.member();
            JsonObject w = reward(r);
            if (!"available".equals(rewardStatus(w))) {
                throw new ApiError("REWARD_IS_NOT_AVAILABLE", "此獎勵已兌換或已過期");
            }
            for (JsonObject p : J.objects(J.arr(w, "obtain_points"))) {
                r.state.addPoints(m, J.num(p, "amount", 0), "reward", J.str(w, "title", ""));
            }
            for (JsonObject c : J.objects(J.arr(w, "obtain_coupons"))) {
                for (long i = 0; i < Math.max(1, J.num(c, "amount", 1)); i++) {
                    giveCoupon(r, m, J.str(c, "coupon_id"));
                }
            }
            w.addProperty("status", "redeemed");
            w.addProperty("redeem_datetime", J.now());
            return J.of("reward_redeem_result", J.of("obtain_points", J.arr(w, "obtain_points").deepCopy(),
                    "obtain_coupons", J.arr(w, "obtain_coupons").deepCopy()));
        });
    }

    // region helpers

    static boolean couponAvailable(JsonObject c) {
        String status = J.str(c, "status", "available");
        Date end = J.parse(J.str(c, "expired_datetime"));
        return ("available".equals(status) || "valid".equals(status)) && (end == null || end.after(new Date()));
    }

    private static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        if (!couponAvailable(c) && "available".equals(J.str(c, "status", "available"))) {
            v.addProperty("status", "expired");
        }
        return v;
    }

    private static JsonObject myCoupon(JsonObject m, String id) {
        JsonObject c = J.find(J.arr(m, "coupons"), "my_coupon_id", id);
        if (c == null) {
            throw new ApiError("MY_COUPON_IS_NOT_EXIST", "查無此優惠券");
        }
        return c;
    }

    private static long nextMyCouponId(Req r) {
        long max = 0;
        for (JsonObject m : J.objects(r.state.members())) {
            max = Math.max(max, r.state.nextId(J.arr(m, "coupons"), "my_coupon_id"));
        }
        return max;
    }

    /** Gives the member a copy of a catalogue coupon; returns its my_coupon_id. */
    static long giveCoupon(Req r, JsonObject m, String couponId) {
        JsonObject info = J.find(r.state.list("coupons"), "coupon_id", couponId);
        if (info == null) {
            throw new ApiError("COUPON_IS_NOT_EXIST", "查無此優惠券");
        }
        long id = nextMyCouponId(r);
        Calendar end = Calendar.getInstance();
        String from = new java.text.SimpleDateFormat("yyyy/MM/dd").format(end.getTime());
        end.add(Calendar.DAY_OF_MONTH, (int) J.num(info, "valid_days", 30));
        String duration = from + " - " + new java.text.SimpleDateFormat("yyyy/MM/dd").format(end.getTime());
        JsonObject c = J.of("my_coupon_id", id, "coupon_id", J.num(info, "coupon_id", 0),
                "coupon_no", String.format("CP%08d", id), "status", "available",
                "expired_datetime", J.format(end.getTime(), J.DATE_TIME), "obsolete_datetime", J.format(end.getTime(), J.DATE_TIME),
                "duration", duration, "amount", J.str(info, "amount", "1"), "coupon_transferred", false);
        J.arrOrNew(m, "coupons").add(c);
        return id;
    }

    private static JsonArray byIds(Req r, String list, String idKey, List<String> ids) {
        JsonArray out = new JsonArray();
        boolean full = !"false".equals(r.str("full_info", "true"));
        for (JsonObject o : J.objects(r.state.list(list))) {
            if (ids.isEmpty() || ids.contains(J.str(o, idKey))) {
                out.add(full ? o.deepCopy() : J.without(o, "content"));
            }
        }
        return out;
    }

    /** unopened / opening / closed from the activity's window and remaining amount. */
    static String status(JsonObject a) {
        Date now = new Date();
        Date start = J.parse(J.str(a, "start_datetime"));
        Date end = J.parse(J.str(a, "end_datetime"));
        if (start != null && now.before(start)) {
            return "unopened";
        }
        if (end != null && now.after(end) || a.has("remaining_amount") && J.num(a, "remaining_amount", 0) <= 0) {
            return "closed";
        }
        return "opening";
    }

    private static JsonArray activities(Req r, String list, String idKey, List<String> ids) {
        JsonArray out = new JsonArray();
        boolean full = !"false".equals(r.str("full_info", "true"));
        for (JsonObject a : J.objects(r.state.list(list))) {
            if (ids.isEmpty() || ids.contains(J.str(a, idKey))) {
                JsonObject v = J.without(a, "redeem_codes");
                if (!full) {
                    v.remove("content");
                }
                v.addProperty("status", status(a));
                out.add(v);
            }
        }
        return out;
    }

    private static JsonArray redeemTypes(Req r, String list, boolean external) {
        java.util.Map<String, JsonObject> byType = new java.util.LinkedHashMap<>();
        for (JsonObject a : J.objects(r.state.list(list))) {
            if (!"opening".equals(status(a))) {
                continue;
            }
            String type = J.str(a, "redeem_type", "free");
            JsonObject t = byType.computeIfAbsent(type, k -> external
                    ? J.of("redeem_type", k, "point_ids", new JsonArray(), "external_point_ids", new JsonArray())
                    : J.of("redeem_type", k, "point_ids", new JsonArray()));
            addIds(t.getAsJsonArray("point_ids"), J.arr(a, "point_condition"));
            addIds(t.getAsJsonArray("point_ids"), J.arr(a, "obtain_points"));
            if (external) {
                addIds(t.getAsJsonArray("external_point_ids"), J.arr(a, "external_point_condition"));
            }
        }
        return J.el(byType.values()).getAsJsonArray();
    }

    private static void addIds(JsonArray into, JsonArray conditions) {
        for (JsonObject c : J.objects(conditions)) {
            if (!into.contains(c.get("point_id"))) {
                into.add(c.get("point_id"));
            }
        }
    }

    private static JsonObject activity(Req r, String list, String idKey, String kind) {
        JsonObject a = J.find(r.state.list(list), idKey, r.required(idKey));
        if (a == null) {
            throw new ApiError(kind + "_ACTIVITY_IS_NOT_EXIST", "查無此活動");
        }
        String status = status(a);
        if (!"opening".equals(status)) {
            throw new ApiError(kind + "_ACTIVITY_IS_NOT_OPENING", "unopened".equals(status) ? "活動尚未開始" : "活動已結束或已兌換完畢");
        }
        return a;
    }

    /** Checks and takes what an activity costs (redeem code, points), lowers its remaining amount. */
    private static void pay(Req r, JsonObject m, JsonObject a, String kind, JsonArray pointCondition, String title) {
        String type = J.str(a, "redeem_type", "free");
        JsonObject code = null;
        if ("redeem_code".equals(type)) {
            String given = r.str("redeem_code", "");
            code = J.find(J.arr(a, "redeem_codes"), "code", given);
            if (code == null) {
                throw new ApiError(kind + "_ACTIVITY_REDEEM_CODE_ERROR", "序號錯誤");
            }
            if (J.bool(code, "used", false)) {
                throw new ApiError(kind + "_ACTIVITY_REDEEM_CODE_USED", "序號已使用");
            }
        }
        long perMember = J.num(a, "limit_per_member", 0);
        JsonObject counts = J.objOrNew(m, "activity_redeems");
        String key = kind + ":" + J.str(a, "COUPON".equals(kind) ? "coupon_activity_id" : "point_activity_id");
        if (perMember > 0 && J.num(counts, key, 0) >= perMember) {
            throw new ApiError(kind + "_ACTIVITY_REDEEM_LIMIT", "已達兌換上限");
        }
        if ("point".equals(type)) {
            // the points paid must be one of the activity's point conditions
            String pointId = r.str("point_id");
            JsonObject condition = null;
            for (JsonObject c : J.objects(pointCondition)) {
                if (pointId == null || pointId.equals(J.str(c, "point_id"))) {
                    condition = c;
                    break;
                }
            }
            if (condition == null) {
                throw new ApiError(kind + "_ACTIVITY_POINT_IS_NOT_ACCEPTED", "此活動不接受此點數兌換");
            }
            r.state.addPoints(m, -J.num(condition, "amount", 0), "COUPON".equals(kind) ? "coupon_activity" : "point_activity", title == null ? "" : title);
        }
        if (code != null) {
            code.addProperty("used", true);
        }
        if (a.has("remaining_amount")) {
            a.addProperty("remaining_amount", J.num(a, "remaining_amount", 0) - 1);
        }
        counts.addProperty(key, J.num(counts, key, 0) + 1);
    }

    private static JsonObject reward(Req r) {
        JsonObject w = J.find(J.arr(r.member(), "rewards"), "my_reward_id", r.required("my_reward_id"));
        if (w == null) {
            throw new ApiError("REWARD_IS_NOT_EXIST", "查無此獎勵");
        }
        return w;
    }

    private static String rewardStatus(JsonObject w) {
        String status = J.str(w, "status", "available");
        Date end = J.parse(J.str(w, "expired_datetime"));
        if ("available".equals(status) && end != null && end.before(new Date())) {
            return "expired";
        }
        return status;
    }

    static boolean inRange(Date d, Date from, Date to) {
        if (d == null) {
            return from == null && to == null;
        }
        if (from != null && d.before(from)) {
            return false;
        }
        if (to != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(to);
            if (c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0) {
                c.add(Calendar.DAY_OF_MONTH, 1);
                return d.before(c.getTime());
            }
            return !d.after(to);
        }
        return true;
    }

    static List<JsonObject> sortedDesc(JsonArray a, String key) {
        List<JsonObject> list = J.objects(a);
        list.sort((x, y) -> {
            String sx = J.str(x, key, "");
            String sy = J.str(y, key, "");
            try {
                return Double.compare(Double.parseDouble(sy), Double.parseDouble(sx));
            } catch (NumberFormatException e) {
                return sy.compareTo(sx);
            }
        });
        return list;
    }

    /** Sum of the member's transaction amounts in the current calendar year (level progress). */
    static double spending(JsonObject m) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        double sum = 0;
        for (JsonObject t : J.objects(J.arr(m, "transactions"))) {
            Date d = J.parse(J.str(t, "datetime"));
            if (d != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                if (c.get(Calendar.YEAR) == year) {
                    sum += J.dbl(t, "amount", 0);
                }
            }
        }
        return sum;
    }

    /** The member's points that expire in the future: [{amount, datetime}] from point_expiry, capped by the balance. */
    static JsonArray dueToExpire(Req r, JsonObject m) {
        JsonArray out = new JsonArray();
        long left = r.state.points(m);
        for (JsonObject e : J.objects(J.arr(m, "point_expiry"))) {
            Date d = J.parse(J.str(e, "datetime"));
            if (d == null || d.before(new Date()) || left <= 0) {
                continue;
            }
            long amount = Math.min(left, J.num(e, "amount", 0));
            left -= amount;
            out.add(J.of("amount", String.valueOf(amount), "datetime", J.str(e, "datetime")));
        }
        return out;
    }

    // endregion
}
