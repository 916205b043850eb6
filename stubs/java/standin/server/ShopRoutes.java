// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the backend's shop service (shop/*): service check, store settings, menus, merchandise, the member's carts and
 * orders. Seed "shop": system_setting, brands (service_check entries), stores, menus, merchandise
 * (prices as strings; item_combination items and spec options may carry add_price),
 * point_redemption_rules, packaging_fee_rules, delivery_fee, free_shipping_subtotal.
 * A cart line's unit price = merchandise price + add_price of the chosen items and options.
 * Orders pay with points through a point redemption rule; the rest is the payment amount.
 * coupon_rules (coupon_id, scope entry/order, merchandise_ids, min_subtotal, discount) and privilege_rules
 * (privilege_id, merchandise_ids, discount) say which of the member's coupons and subscription privileges
 * a cart may use and what each takes off; an order counts its privileges' uses as privilege/redeem does, and a
 * privilege whose day's or month's uses are spent is refused.
 */
final class ShopRoutes {

    /** Days, today first, for which shop/store_setting offers pickup and delivery times. */
    static final int ORDER_DAYS = 3;

    private ShopRoutes() {
    }

    private static JsonObject shop(Req r) {
        return J.objOrNew(r.state.db(), "shop");
    }

    static void register(StandInServer s) {
        s.route("shop/service_check", r -> J.of("available_brands", J.arr(shop(r), "brands").deepCopy(),
                "system_setting", J.obj(shop(r), "system_setting") == null ? J.of("is_enabled", true, "disable_note", "") : J.obj(shop(r), "system_setting").deepCopy()));
        s.route("shop/store_setting", r -> {
            String brand = r.str("brand_id", "");
            JsonArray stores = new JsonArray();
            for (JsonObject st : J.objects(J.arr(shop(r), "stores"))) {
                if (brand.isEmpty() || brand.equals(J.str(st, "brand_id"))) {
                    stores.add(J.of("store_id", st.get("store_id"), "current_status", J.str(st, "current_status", "available"),
                            "busy_extra_time", J.num(st, "busy_extra_time", 0),
                            "opening_time_period", J.arr(st, "opening_time_period").deepCopy(),
                            "available_time_period", J.arr(st, "opening_time_period").deepCopy()));
                }
            }
            // today and the days after it that a store takes orders for, each with the same hours
            JsonArray packs = new JsonArray();
            for (int day = 0; day < ORDER_DAYS; day++) {
                packs.add(J.of("date", J.format(new Date(System.currentTimeMillis() + day * 86_400_000L), "yyyy/MM/dd"), "store", stores.deepCopy()));
            }
            return J.of("shop_store_pack", packs);
        });
        s.route("shop/menu", r -> {
            JsonObject menu = J.find(J.arr(shop(r), "menus"), "brand_id", r.str("brand_id", ""));
            if (menu == null) {
                throw new ApiError("SHOP_MENU_IS_NOT_EXIST", "查無菜單");
            }
            return J.of("menu", J.without(menu, "brand_id"));
        });
        s.route("shop/search_merchandise", r -> {
            String text = r.str("search_string", "");
            List<String> inMenu = menuMerchandise(r, r.str("menu_id"));
            JsonArray ids = new JsonArray();
            for (JsonObject m : J.objects(J.arr(shop(r), "merchandise"))) {
                if ((inMenu == null || inMenu.contains(J.str(m, "id"))) && (text.isEmpty() || J.str(m, "title", "").contains(text))) {
                    ids.add(m.get("id"));
                }
            }
            return J.of("merchandise_ids", ids);
        });
        s.route("shop/additional_merchandise_list", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject m : J.objects(J.arr(shop(r), "merchandise"))) {
                if (J.bool(m, "additional", false)) {
                    ids.add(m.get("id"));
                }
            }
            return J.of("merchandise_ids", ids);
        });
        s.route("shop/search_related_merchandise", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.list("merchandise_ids")) {
                JsonObject m = J.find(J.arr(shop(r), "merchandise"), "id", id);
                out.add(J.of("merchandise_id", Long.parseLong(id), "related_merchandise_ids", m == null ? new JsonArray() : J.arr(m, "related_ids").deepCopy()));
            }
            return J.of("related_merchandise", out);
        });
        s.route("shop/merchandise_information", r -> {
            List<String> ids = r.list("merchandise_ids");
            JsonArray out = new JsonArray();
            for (JsonObject m : J.objects(J.arr(shop(r), "merchandise"))) {
                if (ids.isEmpty() || ids.contains(J.str(m, "id"))) {
                    out.add(J.without(m, "related_ids", "additional"));
                }
            }
            return J.of("merchandise", out);
        });
        s.route("shop/search_promotional_activities", r -> J.of("promotional_activities", J.arr(shop(r), "promotional_activities").deepCopy()));
        s.route("shop/search_promotional_activity_applicable_merchandise", r -> {
            JsonObject a = J.find(J.arr(shop(r), "promotional_activities"), "promotional_activity_id", r.required("promotional_activity_id"));
            if (a == null) {
                throw new ApiError("SHOP_PROMOTIONAL_ACTIVITY_IS_NOT_EXIST", "查無此活動");
            }
            return J.of("merchandise_ids", J.arr(a, "merchandise_ids").deepCopy());
        });
        // the member's coupons and privileges that a cart may use, by the shop's coupon_rules and privilege_rules
        s.route("shop/search_cart_entry_applicable_coupon", r -> J.of("applicable_coupons", applicableCoupons(r, cart(r), "entry")));
        s.route("shop/search_cart_applicable_order_promotional_activity_coupon", r -> J.of("applicable_coupons", applicableCoupons(r, cart(r), "order")));
        s.route("shop/search_cart_applicable_privilege", r -> J.of("applicable_privileges", applicablePrivileges(r, cart(r)), "system_datetime", J.now()));
        s.route("shop/update_cart_entry_applied_coupon", r -> {
            JsonObject cart = cart(r);
            JsonObject entry = entry(cart, r.required("entry_id"));
            JsonArray applied = new JsonArray();
            long used = 0;
            for (JsonObject a : J.objects(r.params.has("applied_coupon") ? r.params.getAsJsonArray("applied_coupon") : new JsonArray())) {
                JsonObject c = null;
                for (JsonObject ac : J.objects(applicableCoupons(r, cart, "entry"))) {
                    if (J.str(ac, "my_coupon_id").equals(J.str(a, "my_coupon_id")) && J.strings(ac, "entry_ids").contains(J.str(entry, "id"))) {
                        c = ac;
                    }
                }
                if (c == null || J.num(a, "amount", 0) > J.num(c, "amount", 0)) {
                    throw new ApiError("SHOP_COUPON_IS_NOT_APPLICABLE", "優惠券不適用此商品");
                }
                used += J.num(a, "amount", 0);
                if (J.num(a, "amount", 0) > 0) {
                    applied.add(a.deepCopy());
                }
            }
            if (used > J.num(entry, "amount", 1)) {
                throw new ApiError("SHOP_COUPON_OVER_AMOUNT", "優惠券張數超過商品數量");
            }
            entry.add("applied_coupon", applied);
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/update_cart_entry_applied_privilege", r -> {
            JsonObject cart = cart(r);
            JsonObject entry = entry(cart, r.required("entry_id"));
            JsonArray applied = new JsonArray();
            long used = 0;
            for (JsonObject a : J.objects(r.params.has("applied_privilege") ? r.params.getAsJsonArray("applied_privilege") : new JsonArray())) {
                boolean ok = false;
                for (JsonObject ap : J.objects(applicablePrivileges(r, cart))) {
                    ok |= J.str(J.obj(ap, "my_privilege"), "id").equals(J.str(a, "my_privilege_id")) && J.strings(ap, "entry_ids").contains(J.str(entry, "id"));
                }
                if (!ok) {
                    throw new ApiError("SHOP_PRIVILEGE_IS_NOT_APPLICABLE", "權益不適用此商品");
                }
                if (!PaymentRoutes.usable(r, myPrivilege(r, J.str(a, "my_privilege_id")), J.num(a, "amount", 0))) {
                    throw new ApiError("PRIVILEGE_REDEEM_LIMIT", "已達使用上限");
                }
                used += J.num(a, "amount", 0);
                if (J.num(a, "amount", 0) > 0) {
                    applied.add(a.deepCopy());
                }
            }
            if (used > J.num(entry, "amount", 1)) {
                throw new ApiError("SHOP_PRIVILEGE_OVER_AMOUNT", "權益次數超過商品數量");
            }
            entry.add("applied_privilege", applied);
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/preapply_cart_available_order_promotional_activity", r -> {
            JsonObject cart = cart(r);
            long subtotal = subtotal(r, cart);
            JsonObject best = null;
            for (JsonObject a : J.objects(J.arr(shop(r), "promotional_activities"))) {
                if ("scheduled".equals(J.str(a, "order_type")) && subtotal >= J.num(a, "min_subtotal", 0)
                        && (best == null || J.num(a, "discount", 0) > J.num(best, "discount", 0))) {
                    best = a;
                }
            }
            if (best == null) {
                return J.of("eligible", false, "discount_amount", 0, "shipping_fee", shipping(r, cart));
            }
            return J.of("eligible", true, "promotional_activity", J.of("brand_id", J.num(best, "brand_id", 0), "promotional_activity_id",
                    J.num(best, "promotional_activity_id", 0), "title", J.str(best, "title", "")),
                    "discount_amount", Math.min(J.num(best, "discount", 0), subtotal), "shipping_fee", shipping(r, cart));
        });
        s.route("shop/preapply_cart_applicable_order_promotional_activity_coupon", r -> {
            JsonObject cart = cart(r);
            for (JsonObject c : J.objects(applicableCoupons(r, cart, "order"))) {
                if (J.str(c, "my_coupon_id").equals(r.required("my_coupon_id"))) {
                    return J.of("discount_amount", Math.min(J.num(c, "discount", 0), subtotal(r, cart)), "shipping_fee", shipping(r, cart));
                }
            }
            throw new ApiError("SHOP_COUPON_IS_NOT_APPLICABLE", "優惠券不適用此訂單");
        });

        // carts
        s.route("shop/init_cart", r -> {
            JsonObject member = r.member();
            JsonArray carts = J.arrOrNew(member, "carts");
            long id = 0;
            for (JsonObject m : J.objects(r.state.members())) {
                id = Math.max(id, r.state.nextId(J.arr(m, "carts"), "cart_id"));
            }
            String when = (r.str("date", J.format(new Date(), "yyyy/MM/dd")) + " " + r.str("time", J.format(new Date(), "HH:mm"))).trim();
            if (when.length() == 16) {
                // the app sends HH:mm; carts and orders carry their time as yyyy/MM/dd HH:mm:ss
                when += ":00";
            }
            JsonObject setting = J.of("brand_id", r.num("brand_id", 0), "store_id", r.num("store_id", 0), "type", r.str("type", "takeaway"));
            if (r.params.has("delivery_setting")) {
                setting.add("delivery_setting", r.params.get("delivery_setting"));
            }
            JsonObject cart = J.of("cart_id", id, "entries", new JsonArray(), "setting", setting, "estimated_datetime", when,
                    "delivery_distance", r.num("delivery_distance", 0));
            carts.add(cart);
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/get_cart", r -> J.of("shop_cart", view(r, cart(r)), "remove_merchandises", new JsonArray(), "affected_entries", new JsonArray()));
        s.route("shop/add_to_cart", r -> {
            JsonObject cart = cart(r);
            JsonArray entries = J.arrOrNew(cart, "entries");
            JsonObject entry = J.of("id", r.state.nextId(entries, "id"), "amount", amount(r), "merchandise", merchandiseChoice(r));
            entries.add(entry);
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/edit_cart", r -> {
            JsonObject cart = cart(r);
            JsonObject entry = entry(cart, r.required("entry_id"));
            entry.addProperty("amount", amount(r));
            if (r.params.has("merchandise")) {
                entry.add("merchandise", merchandiseChoice(r));
            }
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/delete_from_cart", r -> {
            JsonObject cart = cart(r);
            J.arrOrNew(cart, "entries").remove(entry(cart, r.required("entry_id")));
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/get_point_redemption_rules", r -> J.of("point_redemption_rules", J.arr(shop(r), "point_redemption_rules").deepCopy()));
        s.route("shop/get_packaging_fee_rules", r -> J.of("packaging_fee_rules", J.arr(shop(r), "packaging_fee_rules").deepCopy()));
        s.route("shop/calculating_point_redemption", r -> {
            JsonObject member = r.member();
            JsonObject cart = cart(r);
            long total = subtotal(r, cart) + shipping(r, cart) - J.num(orderDiscount(r, cart), "amount", 0);
            long best = 0;
            for (JsonObject rule : J.objects(J.arr(shop(r), "point_redemption_rules"))) {
                long per = Math.max(1, J.num(rule, "point_amount", 1));
                long discount = r.state.points(member) / per * J.num(rule, "discount_amount", 0);
                best = Math.max(best, Math.min(discount, total));
            }
            return J.of("highest_point_redemption_discount", best);
        });

        // orders
        s.route("shop/create_order", r -> {
            JsonObject member = r.member();
            JsonObject cart = cart(r);
            JsonArray entries = J.arr(cart, "entries");
            if (entries.size() == 0) {
                throw new ApiError("SHOP_CART_IS_EMPTY", "購物車是空的");
            }
            long subtotal = subtotal(r, cart);
            long shipping = shipping(r, cart);
            long discount = r.num("point_redemption_discount", 0);
            JsonObject pointRedemption = null;
            if (discount > 0) {
                JsonObject rule = J.find(J.arr(shop(r), "point_redemption_rules"), "point_redemption_rule_id", r.str("point_redemption_rule_id"));
                if (rule == null || J.num(rule, "discount_amount", 0) <= 0 || discount % J.num(rule, "discount_amount", 1) != 0) {
                    throw new ApiError("POINT_REDEMPTION_IS_NOT_VALID", "點數折抵設定錯誤");
                }
                long points = discount / J.num(rule, "discount_amount", 1) * J.num(rule, "point_amount", 0);
                if (points > r.state.points(member)) {
                    throw new ApiError("POINT_IS_NOT_ENOUGH", "點數不足");
                }
                pointRedemption = J.of("point_id", J.num(rule, "point_id", 1), "point_type", J.str(rule, "point_type", ""),
                        "point_redemption_rule_id", J.num(rule, "point_redemption_rule_id", 0), "point_amount", points, "discount_amount", discount,
                        "point_refund_amount", 0, "refund_discount_amount", 0);
            }
            // each privilege's uses in the order, refused past its day's or month's limit as privilege/redeem refuses them
            java.util.Map<JsonObject, Long> privilegeUses = new java.util.IdentityHashMap<>();
            for (JsonObject e : J.objects(entries)) {
                for (JsonObject a : J.objects(J.arr(e, "applied_privilege"))) {
                    JsonObject mp = myPrivilege(r, J.str(a, "my_privilege_id"));
                    if (mp != null) {
                        privilegeUses.merge(mp, J.num(a, "amount", 0), Long::sum);
                    }
                }
            }
            for (java.util.Map.Entry<JsonObject, Long> use : privilegeUses.entrySet()) {
                if (!PaymentRoutes.usable(r, use.getKey(), use.getValue())) {
                    throw new ApiError("PRIVILEGE_REDEEM_LIMIT", "已達使用上限");
                }
            }
            JsonObject orderDiscount = orderDiscount(r, cart);
            long payment = subtotal + shipping - J.num(orderDiscount, "amount", 0) - discount;
            if (r.params.has("payment_amount") && r.num("payment_amount", -1) != payment) {
                throw new ApiError("PAYMENT_AMOUNT_IS_NOT_VALID", "金額已變動，請重新確認 (" + payment + ")");
            }
            if (pointRedemption != null) {
                r.state.addPoints(member, -J.num(pointRedemption, "point_amount", 0), "shop_order", "線上點餐折抵");
            }
            privilegeUses.forEach((mp, uses) -> PaymentRoutes.redeem(r, mp, uses));
            JsonObject orderCoupon = J.find(J.arr(member, "coupons"), "my_coupon_id", J.str(orderDiscount, "my_coupon_id", "-"));
            if (orderCoupon != null) {
                orderCoupon.addProperty("status", "redeemed");
                orderCoupon.addProperty("redeemed_datetime", J.now());
            }
            for (JsonObject e : J.objects(entries)) {
                for (JsonObject a : J.objects(J.arr(e, "applied_coupon"))) {
                    JsonObject mc = J.find(J.arr(member, "coupons"), "my_coupon_id", J.str(a, "my_coupon_id"));
                    if (mc != null) {
                        mc.addProperty("status", "redeemed");
                        mc.addProperty("redeemed_datetime", J.now());
                    }
                }
            }
            JsonArray orders = J.arrOrNew(member, "orders");
            String orderNo = String.format("SO%s%04d", J.format(new Date(), "yyyyMMdd"), orders.size() + 1);
            JsonObject cartView = view(r, cart);
            JsonArray lines = new JsonArray();
            for (JsonObject e : J.objects(cartView.getAsJsonArray("entries"))) {
                JsonObject line = J.without(e, "id", "merchandise");
                line.add("merchandise", orderMerchandise(r, J.obj(e, "merchandise")));
                line.addProperty("status", "normal");
                lines.add(line);
            }
            JsonObject order = J.of("order_no", orderNo, "order_status", "init", "status", "valid", "type", "valid",
                    "created_time", J.now(), "updated_time", J.now(), "estimated_datetime", J.str(cart, "estimated_datetime", ""),
                    "entries", lines, "subtotal", String.valueOf(subtotal), "shipping_fee", String.valueOf(shipping),
                    "payment_amount", String.valueOf(payment), "einvoice_carrier_no", r.str("einvoice_carrier_no", ""),
                    "purchaser", J.of("purchaser_name", r.str("purchaser_name", ""), "purchaser_mobile", r.str("purchaser_mobile", ""),
                            "purchaser_tax_id_number", r.str("purchaser_tax_id_number", ""), "remark", r.params.has("remark") ? r.params.get("remark") : new JsonArray()),
                    "setting", J.obj(cart, "setting").deepCopy(), "order_discount", J.num(orderDiscount, "amount", 0) == 0 ? new JsonObject()
                            : J.of("amount", J.str(orderDiscount, "amount"), "context", J.str(orderDiscount, "context", "")),
                    "refund_amount", 0, "refund_forms", new JsonArray(), "extra_columns", new JsonArray());
            if (pointRedemption != null) {
                order.add("point_redemption", pointRedemption);
            }
            order.add("cart_entries", J.arr(cart, "entries").deepCopy());
            orders.add(order);
            J.arrOrNew(member, "carts").remove(cart);
            return J.of("shop_order_info", J.of("order", J.without(order, "cart_entries")), "shop_cart", cartView,
                    "affected_entries", new JsonArray(), "remove_merchandises", new JsonArray());
        });
        s.route("shop/my_order_list", r -> {
            String type = r.str("type", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : LoyaltyRoutes.sortedDesc(J.arr(r.member(), "orders"), "created_time")) {
                if (type.isEmpty() || type.equals(listType(o))) {
                    out.add(orderInfo(r, o));
                }
            }
            return J.of("shop_order_list", r.page(out));
        });
        s.route("shop/my_order_detail", r -> J.of("shop_order_detail", orderInfo(r, order(r))));
        s.route("shop/cancel_order", r -> {
            JsonObject member = r.member();
            JsonObject o = order(r);
            String status = J.str(o, "order_status", "");
            if (!"init".equals(status) && !"paid_but_no_receive".equals(status)) {
                throw new ApiError("SHOP_ORDER_CANNOT_CANCEL", "訂單已成立，無法取消");
            }
            JsonObject pr = J.obj(o, "point_redemption");
            if (pr != null) {
                long points = J.num(pr, "point_amount", 0);
                r.state.addPoints(member, points, "shop_order_cancel", "取消訂單退點");
                pr.addProperty("point_refund_amount", points);
                pr.addProperty("refund_discount_amount", J.num(pr, "discount_amount", 0));
            }
            o.addProperty("order_status", "canceled");
            o.addProperty("updated_time", J.now());
            return new JsonObject();
        });
        s.route("shop/add_to_cart_from_historical_order", r -> {
            JsonObject cart = cart(r);
            JsonObject o = order(r);
            JsonArray entries = J.arrOrNew(cart, "entries");
            for (JsonObject e : J.objects(J.arr(o, "cart_entries"))) {
                JsonObject m = J.find(J.arr(shop(r), "merchandise"), "id", J.str(J.obj(e, "merchandise"), "id"));
                if (m != null && J.bool(m, "available", true)) {
                    JsonObject copy = e.deepCopy();
                    copy.addProperty("id", r.state.nextId(entries, "id"));
                    entries.add(copy);
                }
            }
            return J.of("shop_cart", view(r, cart));
        });
        s.route("shop/order_exception_decision", r -> {
            JsonObject o = order(r);
            if (!J.str(o, "order_status", "").startsWith("exception")) {
                throw new ApiError("SHOP_ORDER_IS_NOT_EXCEPTION", "訂單狀態已變更");
            }
            o.addProperty("order_status", "cancel".equals(r.str("decision_type")) ? "canceled" : "received");
            o.addProperty("updated_time", J.now());
            return new JsonObject();
        });
        s.route("shop/promotional_activity_information", r -> {
            JsonObject a = J.find(J.arr(shop(r), "promotional_activities"), "promotional_activity_id", r.required("promotional_activity_id"));
            if (a == null) {
                throw new ApiError("SHOP_PROMOTIONAL_ACTIVITY_IS_NOT_EXIST", "查無此活動");
            }
            return J.of("promotional_activity", a.deepCopy());
        });
        // a finished order's rating (1 to 5) and comment (up to 500 characters), sent as order {order_no, extra_columns [{code, value}]}
        s.route("shop/update_order_extra_columns", r -> {
            JsonObject sent = r.obj("order");
            JsonObject o = J.find(J.arr(r.member(), "orders"), "order_no", J.str(sent, "order_no", ""));
            if (o == null) {
                throw new ApiError("SHOP_ORDER_IS_NOT_EXIST", "查無此訂單");
            }
            JsonObject payment = J.find(J.arr(r.member(), "payments"), "order_no", J.str(o, "order_no"));
            String pay = J.str(payment, "pay_status", "");
            if (!("redeemed".equals(J.str(o, "order_status")) && "paid".equals(pay)) && !("rejected".equals(J.str(o, "order_status")) && "refund".equals(pay))) {
                throw new ApiError("SHOP_ORDER_CANNOT_RATE", "訂單尚未完成，無法評分");
            }
            JsonArray columns = J.arrOrNew(o, "extra_columns");
            for (JsonObject c : J.objects(J.arr(sent, "extra_columns"))) {
                String code = J.str(c, "code", "");
                String value = J.str(c, "value", "");
                if ("rating".equals(code) && !value.matches("[1-5]")) {
                    throw new ApiError("SHOP_RATING_IS_NOT_VALID", "評分需為 1 到 5 顆星");
                }
                if ("comment".equals(code) && value.length() > 500) {
                    throw new ApiError("SHOP_COMMENT_IS_TOO_LONG", "評論不可超過 500 字");
                }
                if (!"rating".equals(code) && !"comment".equals(code)) {
                    throw new ApiError("SHOP_EXTRA_COLUMN_IS_NOT_EXIST", "查無此欄位 " + code);
                }
                JsonObject column = null;
                for (JsonObject existing : J.objects(columns)) {
                    if (code.equals(J.str(J.obj(existing, "key"), "code"))) {
                        column = existing;
                    }
                }
                if (column == null) {
                    column = J.of("key", J.of("code", code, "name", "rating".equals(code) ? "評分" : "評論"));
                    columns.add(column);
                }
                column.addProperty("value", value);
            }
            o.addProperty("updated_time", J.now());
            return new JsonObject();
        });
    }

    /**
     * What the order's promotional activity of the request (order_promotional_activity: type "scheduled" with a
     * promotional_activity_id as identity, or "coupon" with the member's my_coupon_id) takes off the cart's subtotal:
     * amount, context (its title) and the coupon used. Refused when the cart does not qualify for it.
     */
    private static JsonObject orderDiscount(Req r, JsonObject cart) {
        JsonObject chosen = r.params.has("order_promotional_activity") && r.params.get("order_promotional_activity").isJsonObject()
                ? r.params.getAsJsonObject("order_promotional_activity") : null;
        long subtotal = subtotal(r, cart);
        if (chosen == null) {
            return J.of("amount", 0, "context", "");
        }
        if ("scheduled".equals(J.str(chosen, "type"))) {
            JsonObject a = J.find(J.arr(shop(r), "promotional_activities"), "promotional_activity_id", J.str(chosen, "identity"));
            if (a == null || !"scheduled".equals(J.str(a, "order_type")) || subtotal < J.num(a, "min_subtotal", 0)) {
                throw new ApiError("SHOP_PROMOTIONAL_ACTIVITY_IS_NOT_APPLICABLE", "訂單不符合活動條件");
            }
            return J.of("amount", Math.min(J.num(a, "discount", 0), subtotal), "context", J.str(a, "title", ""));
        }
        for (JsonObject c : J.objects(applicableCoupons(r, cart, "order"))) {
            if (J.str(c, "my_coupon_id").equals(J.str(chosen, "identity"))) {
                return J.of("amount", Math.min(J.num(c, "discount", 0), subtotal), "context", J.str(c, "coupon_title", ""),
                        "my_coupon_id", J.str(c, "my_coupon_id"));
            }
        }
        throw new ApiError("SHOP_COUPON_IS_NOT_APPLICABLE", "優惠券不適用此訂單");
    }

    /** The member's available coupons that a coupon rule of this scope ("entry" or "order") lets the cart use. */
    private static JsonArray applicableCoupons(Req r, JsonObject cart, String scope) {
        JsonArray out = new JsonArray();
        String now = J.now();
        long subtotal = subtotal(r, cart);
        for (JsonObject mc : J.objects(J.arr(r.member(), "coupons"))) {
            JsonObject rule = null;
            for (JsonObject cr : J.objects(J.arr(shop(r), "coupon_rules"))) {
                if (J.str(cr, "coupon_id").equals(J.str(mc, "coupon_id")) && scope.equals(J.str(cr, "scope"))) {
                    rule = cr;
                }
            }
            if (rule == null || !"available".equals(J.str(mc, "status")) || J.str(mc, "expired_datetime", "9999").compareTo(now) < 0
                    || subtotal < J.num(rule, "min_subtotal", 0)) {
                continue;
            }
            JsonArray entryIds = new JsonArray();
            for (JsonObject e : J.objects(J.arr(cart, "entries"))) {
                if ("order".equals(scope) || J.strings(rule, "merchandise_ids").contains(J.str(J.obj(e, "merchandise"), "id"))) {
                    entryIds.add(e.get("id"));
                }
            }
            if (entryIds.size() > 0) {
                JsonObject def = J.find(r.state.list("coupons"), "coupon_id", J.str(mc, "coupon_id"));
                out.add(J.of("my_coupon_id", mc.get("my_coupon_id"), "coupon_id", mc.get("coupon_id"), "coupon_title", J.str(def, "title", ""),
                        "duration", J.str(mc, "expired_datetime", ""), "amount", J.num(mc, "amount", 1), "entry_ids", entryIds,
                        "discount", J.num(rule, "discount", 0)));
            }
        }
        return out;
    }

    /** The privileges of the member's running subscriptions that a privilege rule lets cart entries use. */
    private static JsonArray applicablePrivileges(Req r, JsonObject cart) {
        JsonArray out = new JsonArray();
        String now = J.now();
        for (JsonObject sub : J.objects(J.arr(r.member(), "subscriptions"))) {
            for (JsonObject mp : J.objects(J.arr(sub, "my_privilege"))) {
                JsonObject rule = J.find(J.arr(shop(r), "privilege_rules"), "privilege_id", J.str(mp, "privilege_id"));
                JsonObject def = J.find(J.arr(J.objOrNew(r.state.db(), "subscription"), "privileges"), "id", J.str(mp, "privilege_id"));
                if (rule == null || def == null || J.str(mp, "redeem_start_datetime", "").compareTo(now) > 0
                        || J.str(mp, "redeem_end_datetime", "").compareTo(now) < 0) {
                    continue;
                }
                JsonArray entryIds = new JsonArray();
                for (JsonObject e : J.objects(J.arr(cart, "entries"))) {
                    if (J.strings(rule, "merchandise_ids").contains(J.str(J.obj(e, "merchandise"), "id"))) {
                        entryIds.add(e.get("id"));
                    }
                }
                if (entryIds.size() > 0) {
                    out.add(J.of("entry_ids", entryIds, "my_privilege", J.without(PaymentRoutes.myPrivilegeView(mp), "redeem_code"),
                            "privilege", J.of("id", def.get("id"), "title", J.str(def, "title", ""), "type", J.str(def, "type", ""),
                                    "daily_redeem_restricted", J.str(def, "daily_redeem_restricted", ""),
                                    "monthly_redeem_restricted", J.str(def, "monthly_redeem_restricted", ""))));
                }
            }
        }
        return out;
    }

    /** The member's privilege of this id, of any of the member's subscriptions. */
    private static JsonObject myPrivilege(Req r, String id) {
        for (JsonObject sub : J.objects(J.arr(r.member(), "subscriptions"))) {
            JsonObject mp = J.find(J.arr(sub, "my_privilege"), "id", id);
            if (mp != null) {
                return mp;
            }
        }
        return null;
    }

    /** What an entry's applied coupons and privileges take off its line total. */
    private static long entryDiscount(Req r, JsonObject e) {
        long off = 0;
        for (JsonObject a : J.objects(J.arr(e, "applied_coupon"))) {
            JsonObject mc = J.find(J.arr(r.member(), "coupons"), "my_coupon_id", J.str(a, "my_coupon_id"));
            JsonObject rule = null;
            for (JsonObject cr : J.objects(J.arr(shop(r), "coupon_rules"))) {
                if (mc != null && J.str(cr, "coupon_id").equals(J.str(mc, "coupon_id")) && "entry".equals(J.str(cr, "scope"))) {
                    rule = cr;
                }
            }
            off += rule == null ? 0 : J.num(rule, "discount", 0) * J.num(a, "amount", 0);
        }
        for (JsonObject a : J.objects(J.arr(e, "applied_privilege"))) {
            for (JsonObject sub : J.objects(J.arr(r.member(), "subscriptions"))) {
                JsonObject mp = J.find(J.arr(sub, "my_privilege"), "id", J.str(a, "my_privilege_id"));
                JsonObject rule = mp == null ? null : J.find(J.arr(shop(r), "privilege_rules"), "privilege_id", J.str(mp, "privilege_id"));
                off += rule == null ? 0 : J.num(rule, "discount", 0) * J.num(a, "amount", 0);
            }
        }
        return Math.min(off, unitPrice(r, J.obj(e, "merchandise")) * J.num(e, "amount", 1));
    }

    /** The list an order is in: "invalid" (closed) once it is picked up, delivered back, refused or cancelled, else "valid". */
    private static String listType(JsonObject o) {
        return java.util.Arrays.asList("canceled", "redeemed", "rejected", "returned", "no_show").contains(J.str(o, "order_status", "")) ? "invalid" : "valid";
    }

    /** An order as the member's order list and detail give it: the order and its payment, if one was made for it. */
    private static JsonObject orderInfo(Req r, JsonObject o) {
        JsonObject payment = J.find(J.arr(r.member(), "payments"), "order_no", J.str(o, "order_no"));
        JsonObject order = J.without(o, "cart_entries");
        order.addProperty("type", listType(o));
        return J.of("order", order,
                "payment", payment == null ? new JsonObject() : J.without(payment, "payment_trade_no", "payment_tool", "card_token"));
    }

    /**
     * An order line's merchandise as the order gives it: title, type and the chosen items with the titles of their
     * chosen spec options; a merchandise with no combination counts as one item of its own title.
     */
    private static JsonObject orderMerchandise(Req r, JsonObject choice) {
        JsonObject m = J.find(J.arr(shop(r), "merchandise"), "id", J.str(choice, "id"));
        JsonArray blocks = new JsonArray();
        for (JsonObject combo : J.objects(J.arr(choice, "item_combination"))) {
            JsonObject comboDef = m == null ? null : J.find(J.arr(m, "item_combination"), "id", J.str(combo, "id"));
            JsonArray items = new JsonArray();
            for (JsonObject item : J.objects(J.arr(combo, "item"))) {
                JsonObject itemDef = comboDef == null ? null : J.find(J.arr(comboDef, "item"), "id", J.str(item, "id"));
                JsonArray specs = new JsonArray();
                for (JsonObject spec : J.objects(J.arr(item, "spec"))) {
                    JsonObject specDef = itemDef == null ? null : J.find(J.arr(itemDef, "spec"), "id", J.str(spec, "id"));
                    JsonArray options = new JsonArray();
                    for (JsonElement option : J.arr(spec, "option")) {
                        JsonObject optionDef = specDef == null ? null : J.find(J.arr(specDef, "option"), "id", option.getAsString());
                        options.add(J.str(optionDef, "title", option.getAsString()));
                    }
                    specs.add(J.of("title", J.str(specDef, "title", ""), "option", options));
                }
                items.add(J.of("title", J.str(itemDef, "title", ""), "spec", specs));
            }
            blocks.add(J.of("title", J.str(comboDef, "title", ""), "item", items));
        }
        if (blocks.size() == 0) {
            blocks.add(J.of("title", "", "item", StandInServer.array(J.of("title", J.str(m, "title", ""), "spec", new JsonArray()))));
        }
        return J.of("title", J.str(m, "title", ""), "type", J.str(m, "type", "single"), "item_combination", blocks);
    }

    private static List<String> menuMerchandise(Req r, String menuId) {
        if (menuId == null || menuId.isEmpty()) {
            return null;
        }
        JsonObject menu = J.find(J.arr(shop(r), "menus"), "id", menuId);
        if (menu == null) {
            return new java.util.ArrayList<>();
        }
        List<String> ids = new java.util.ArrayList<>();
        for (JsonObject c : J.objects(J.arr(menu, "category"))) {
            ids.addAll(J.strings(c, "merchandise_ids"));
        }
        return ids;
    }

    private static long amount(Req r) {
        long amount = r.num("amount", 1);
        if (amount <= 0) {
            throw new ApiError("SHOP_AMOUNT_IS_NOT_VALID", "數量錯誤");
        }
        return amount;
    }

    private static JsonObject merchandiseChoice(Req r) {
        JsonObject choice = r.obj("merchandise");
        JsonObject m = J.find(J.arr(shop(r), "merchandise"), "id", J.str(choice, "id"));
        if (m == null || !J.bool(m, "available", true)) {
            throw new ApiError("SHOP_MERCHANDISE_IS_NOT_AVAILABLE", "商品已售完或不存在");
        }
        return choice.deepCopy();
    }

    private static JsonObject cart(Req r) {
        JsonObject cart = J.find(J.arr(r.member(), "carts"), "cart_id", r.required("cart_id"));
        if (cart == null) {
            throw new ApiError("SHOP_CART_IS_NOT_EXIST", "購物車不存在");
        }
        return cart;
    }

    private static JsonObject entry(JsonObject cart, String id) {
        JsonObject e = J.find(J.arr(cart, "entries"), "id", id);
        if (e == null) {
            throw new ApiError("SHOP_CART_ENTRY_IS_NOT_EXIST", "購物車品項不存在");
        }
        return e;
    }

    private static JsonObject order(Req r) {
        JsonObject o = J.find(J.arr(r.member(), "orders"), "order_no", r.required("order_no"));
        if (o == null) {
            throw new ApiError("SHOP_ORDER_IS_NOT_EXIST", "查無此訂單");
        }
        return o;
    }

    /** Unit price of a cart line: merchandise price + add_price of chosen items and options. */
    private static long unitPrice(Req r, JsonObject choice) {
        return unitPrice(r, choice, "discounted_price");
    }

    /** The same from the merchandise's list price ("original_price") or its selling price ("discounted_price"). */
    private static long unitPrice(Req r, JsonObject choice, String priceKey) {
        JsonObject m = J.find(J.arr(shop(r), "merchandise"), "id", J.str(choice, "id"));
        if (m == null) {
            return 0;
        }
        long price = (long) J.dbl(m, priceKey, J.dbl(m, "original_price", 0));
        for (JsonObject combo : J.objects(J.arr(choice, "item_combination"))) {
            JsonObject comboDef = J.find(J.arr(m, "item_combination"), "id", J.str(combo, "id"));
            for (JsonObject item : J.objects(J.arr(combo, "item"))) {
                JsonObject itemDef = comboDef == null ? null : J.find(J.arr(comboDef, "item"), "id", J.str(item, "id"));
                price += itemDef == null ? 0 : (long) J.dbl(itemDef, "add_price", 0);
                for (JsonObject spec : J.objects(J.arr(item, "spec"))) {
                    JsonObject specDef = itemDef == null ? null : J.find(J.arr(itemDef, "spec"), "id", J.str(spec, "id"));
                    for (JsonElement option : J.arr(spec, "option")) {
                        JsonObject optionDef = specDef == null ? null : J.find(J.arr(specDef, "option"), "id", option.getAsString());
                        price += optionDef == null ? 0 : (long) J.dbl(optionDef, "add_price", 0);
                    }
                }
            }
        }
        return price;
    }

    private static long subtotal(Req r, JsonObject cart) {
        long sum = 0;
        for (JsonObject e : J.objects(J.arr(cart, "entries"))) {
            sum += unitPrice(r, J.obj(e, "merchandise")) * J.num(e, "amount", 1) - entryDiscount(r, e);
        }
        return sum;
    }

    private static long shipping(Req r, JsonObject cart) {
        if (!"delivery".equals(J.str(J.obj(cart, "setting"), "type"))) {
            return 0;
        }
        long free = J.num(shop(r), "free_shipping_subtotal", 0);
        long sub = subtotal(r, cart);
        return free > 0 && sub >= free ? 0 : J.num(shop(r), "delivery_fee", 0);
    }

    private static JsonObject view(Req r, JsonObject cart) {
        JsonArray entries = new JsonArray();
        for (JsonObject e : J.objects(J.arr(cart, "entries"))) {
            // prices are per unit, as the app multiplies them by the amount; the units that a coupon or a privilege
            // covers are listed in promotional_activity_applied at their reduced unit price
            long unit = unitPrice(r, J.obj(e, "merchandise"));
            JsonObject v = J.without(e, "applied_coupon", "applied_privilege");
            v.addProperty("unit_price", String.valueOf(unit));
            v.addProperty("original_price", String.valueOf(unitPrice(r, J.obj(e, "merchandise"), "original_price")));
            v.addProperty("discounted_price", String.valueOf(unit));
            JsonArray privileges = new JsonArray();
            JsonArray coupons = new JsonArray();
            for (JsonObject a : J.objects(J.arr(e, "applied_privilege"))) {
                for (JsonObject ap : J.objects(applicablePrivileges(r, cart))) {
                    if (J.str(J.obj(ap, "my_privilege"), "id").equals(J.str(a, "my_privilege_id"))) {
                        privileges.add(J.of("title", J.str(J.obj(ap, "privilege"), "title", ""), "amount", J.num(a, "amount", 0), "my_privilege_id", a.get("my_privilege_id")));
                        JsonObject rule = J.find(J.arr(shop(r), "privilege_rules"), "privilege_id", J.str(J.obj(ap, "my_privilege"), "privilege_id"));
                        coupons.add(J.of("type", "privilege", "identity", J.str(a, "my_privilege_id"), "title", J.str(J.obj(ap, "privilege"), "title", ""),
                                "amount", J.num(a, "amount", 0), "price", String.valueOf(Math.max(0, unit - J.num(rule, "discount", 0)))));
                    }
                }
            }
            for (JsonObject a : J.objects(J.arr(e, "applied_coupon"))) {
                JsonObject mc = J.find(J.arr(r.member(), "coupons"), "my_coupon_id", J.str(a, "my_coupon_id"));
                JsonObject def = mc == null ? null : J.find(r.state.list("coupons"), "coupon_id", J.str(mc, "coupon_id"));
                JsonObject rule = null;
                for (JsonObject cr : J.objects(J.arr(shop(r), "coupon_rules"))) {
                    if (mc != null && J.str(cr, "coupon_id").equals(J.str(mc, "coupon_id")) && "entry".equals(J.str(cr, "scope"))) {
                        rule = cr;
                    }
                }
                coupons.add(J.of("type", "coupon", "identity", J.str(a, "my_coupon_id"), "title", J.str(def, "title", ""), "amount", J.num(a, "amount", 0),
                        "price", String.valueOf(Math.max(0, unit - J.num(rule, "discount", 0)))));
            }
            v.add("privilege_applied", privileges);
            v.add("promotional_activity_applied", coupons);
            entries.add(v);
        }
        return J.of("cart_id", cart.get("cart_id"), "entries", entries, "subtotal", String.valueOf(subtotal(r, cart)),
                "shipping_fee", String.valueOf(shipping(r, cart)), "setting", J.obj(cart, "setting").deepCopy(),
                "estimated_datetime", J.str(cart, "estimated_datetime", ""));
    }
}
