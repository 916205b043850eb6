// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the mall backend's regular bundles (regular/*), brand menus (menu/*) and store categories (store/store_category).
 * A regular order's point discounts must be covered by the member's points, and its ticket discounts by valid tickets of
 * the member's (by id or service code), which the order uses up.
 * Seed "regular": {bundles: [{id, path, name, price, sum, sale_discount_amount, single_purchase_limit,
 * pickup_types, products, start_datetime, end_datetime, brand_id, brand_code, store_id, ...}]};
 * member list "regular_orders" ({invoice, order, payment} as the app's RegularOrderBean).
 * Seed "menu": {menus: [{menu_id, brand_id, title}], categories: [{category_id, menu_id, title,
 * previous_id}], items: [{menu_item_id, category_id, title, price, ...}]}.
 * Seed "store_categories": [{id, brand_id, code, title, parent_category_id, store_ids}].
 */
final class CatalogueRoutes {

    /** Order statuses still in progress (order_list type "in_progressing"); the others are "history". */
    private static final List<String> IN_PROGRESS = java.util.Arrays.asList("waiting_for_payment", "paying", "received",
            "ready_for_pickup", "shipped");

    private CatalogueRoutes() {
    }

    private static JsonObject section(Req r, String key) {
        return J.objOrNew(r.state.db(), key);
    }

    static void register(StandInServer s) {
        // regular bundles: detail by path (SPU), order with points / tickets taken off, pay through payment/*
        s.route("regular/bundle_information", r -> {
            JsonObject b = bundle(r, "path", r.required("path"));
            JsonObject v = J.without(b, "path");
            v.addProperty("status", LoyaltyRoutes.status(b));
            return v;
        });
        s.route("regular/create_order", r -> {
            JsonObject m = r.member();
            JsonObject b = bundle(r, "id", r.required("bundle_id"));
            if (!"opening".equals(LoyaltyRoutes.status(b))) {
                throw new ApiError("REGULAR_BUNDLE_IS_NOT_AVAILABLE", "此商品目前未開放購買");
            }
            long qty = r.num("quantity", 0);
            long limit = J.num(b, "single_purchase_limit", 0);
            if (qty <= 0 || limit > 0 && qty > limit) {
                throw new ApiError("REGULAR_QUANTITY_IS_NOT_VALID", "購買數量錯誤");
            }
            long price = J.num(b, "price", 0) * qty;
            long points = 0;
            long discount = 0;
            for (JsonObject d : J.objects(J.arr(r.params, "point_discounts"))) {
                points += J.num(d, "quantity", 0);
                discount += J.num(d, "amount", 0);
            }
            if (points > r.state.points(m)) {
                throw new ApiError("POINT_IS_NOT_ENOUGH", "點數不足");
            }
            // a ticket discount needs that many valid tickets of the member's; they are used up by the order
            List<JsonObject> usedTickets = new java.util.ArrayList<>();
            for (JsonObject d : J.objects(J.arr(r.params, "ticket_discounts"))) {
                long wanted = Math.max(1, J.num(d, "quantity", 1));
                for (JsonObject t : J.objects(J.arr(m, "tickets"))) {
                    if (wanted > 0 && !usedTickets.contains(t) && "valid".equals(J.str(t, "status", ""))
                            && (J.str(d, "ticket_identify", "").equals(J.str(t, "id")) || J.str(d, "ticket_identify", "").equals(J.str(t, "service_code")))) {
                        usedTickets.add(t);
                        wanted--;
                    }
                }
                if (wanted > 0) {
                    throw new ApiError("TICKET_IS_NOT_AVAILABLE", "票券不可使用");
                }
                discount += J.num(d, "amount", 0);
            }
            long amount = Math.max(0, price - discount);
            if (r.params.has("amount") && r.num("amount", -1) != amount) {
                throw new ApiError("PAYMENT_AMOUNT_IS_NOT_VALID", "金額已變動，請重新確認 (" + amount + ")");
            }
            if (points > 0) {
                r.state.addPoints(m, -points, "regular_order", "組合商品點數折抵");
            }
            for (JsonObject t : usedTickets) {
                t.addProperty("status", "redeem");
                t.addProperty("redeemed_at", J.format(new Date(), RelayRoutes.TICKET_TIME));
            }
            JsonArray orders = J.arrOrNew(m, "regular_orders");
            long id = 0;
            for (JsonObject other : J.objects(r.state.members())) {
                id += J.arr(other, "regular_orders").size();
            }
            id++;
            JsonArray products = new JsonArray();
            for (JsonObject p : J.objects(J.arr(b, "products"))) {
                products.add(J.of("name", J.str(p, "name", ""), "code", J.str(p, "code", ""), "quantity", J.num(p, "quantity", 1) * qty,
                        "subtotal", J.num(p, "price", 0) * J.num(p, "quantity", 1) * qty));
            }
            JsonObject brand = J.find(r.state.list("brands"), "brand_id", J.str(b, "brand_id"));
            JsonObject order = J.of("id", id, "no", String.format("RG%s%04d", J.format(new Date(), "yyyyMMdd"), id),
                    "status", amount == 0 ? "received" : "waiting_for_payment", "created_at", J.now(), "amount", amount,
                    "subtotal", J.num(b, "sum", J.num(b, "price", 0)) * qty, "sale_discount_amount", J.num(b, "sale_discount_amount", 0) * qty,
                    "bundle_info", J.of("bundle_name", J.str(b, "name", ""), "products", products),
                    "point_discounts", J.arr(r.params, "point_discounts").deepCopy(),
                    "ticket_discounts", J.arr(r.params, "ticket_discounts").deepCopy(),
                    "product_delivery", r.obj("product_delivery").deepCopy(),
                    "receiver_info", J.of("receiver_name", r.str("receiver_name", ""), "receiver_mobile", r.str("receiver_mobile", "")),
                    "store", J.of("id", J.num(b, "store_id", 0), "code", J.str(b, "store_code", ""), "name", J.str(b, "store", ""),
                            "brand", J.of("id", J.num(b, "brand_id", 0), "name", brand == null ? "" : J.str(brand, "title", ""))),
                    "prepared_at", "", "remind_at", "", "bundle_id", J.num(b, "id", 0), "quantity", qty, "points_used", points);
            JsonObject inv = r.obj("invoice");
            JsonObject addr = J.obj(inv, "company_address");
            JsonObject invoice = J.of("type", J.str(inv, "type", ""), "carrier_type", J.str(inv, "invoice_tool", ""), "status", "",
                    "invoice_no", "", "invoice_email", J.str(inv, "invoice_email", ""), "purchaser_name", J.str(inv, "purchaser_name", ""),
                    "purchaser_mobile", J.str(inv, "purchaser_mobile", ""), "tax_id_number", J.str(inv, "tax_id_number", ""),
                    "company_name", J.str(inv, "company_name", ""), "company_county", J.str(addr, "county", ""),
                    "company_district", J.str(addr, "district", ""), "company_address", J.str(addr, "address", ""), "mobile_barcode", "");
            JsonObject record = J.of("invoice", invoice, "order", order);
            orders.add(record);
            return J.of("order_info", view(m, record));
        });
        s.route("regular/order_list", r -> {
            JsonObject m = r.member();
            String type = r.str("type", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : LoyaltyRoutes.sortedDesc(J.arr(m, "regular_orders"), "id")) {
                boolean running = IN_PROGRESS.contains(J.str(J.obj(o, "order"), "status", ""));
                if (type.isEmpty() || "in_progressing".equals(type) == running) {
                    out.add(view(m, o));
                }
            }
            return J.of("order_list", r.page(out));
        });
        s.route("regular/order_record", r -> {
            JsonObject m = r.member();
            for (JsonObject o : J.objects(J.arr(m, "regular_orders"))) {
                if (r.required("order_no").equals(J.str(J.obj(o, "order"), "no"))) {
                    return J.of("order_info", view(m, o));
                }
            }
            throw new ApiError("REGULAR_ORDER_IS_NOT_EXIST", "查無此訂單");
        });

        // brand menus: menus by brand, categories of a menu (with their item ids), items by id
        s.route("menu/brief_menu_list", r -> {
            List<String> brands = r.list("brand_ids");
            JsonArray out = new JsonArray();
            for (JsonObject menu : J.objects(J.arr(section(r, "menu"), "menus"))) {
                if (brands.isEmpty() || brands.contains(J.str(menu, "brand_id"))) {
                    out.add(J.of("menu_id", J.num(menu, "menu_id", 0), "title", J.str(menu, "title", ""), "brand_id", J.num(menu, "brand_id", 0)));
                }
            }
            return J.of("menu_list", out);
        });
        s.route("menu/brief_menu_item_category", r -> {
            String menuId = r.required("menu_id");
            if (J.find(J.arr(section(r, "menu"), "menus"), "menu_id", menuId) == null) {
                throw new ApiError("MENU_IS_NOT_EXIST", "查無此菜單");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : J.objects(J.arr(section(r, "menu"), "categories"))) {
                if (!menuId.equals(J.str(c, "menu_id"))) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonObject item : J.objects(J.arr(section(r, "menu"), "items"))) {
                    if (J.str(c, "category_id", "").equals(J.str(item, "category_id"))) {
                        items.add(item.get("menu_item_id"));
                    }
                }
                out.add(J.of("category_id", J.num(c, "category_id", 0), "title", J.str(c, "title", ""),
                        "previous_id", J.num(c, "previous_id", 0), "menu_item_ids", items));
            }
            return J.of("menu_item_categorys", out);
        });
        s.route("menu/menu_item_information", r -> {
            List<String> ids = r.list("menu_item_ids");
            boolean full = !"false".equals(r.str("full_info", "true"));
            JsonArray out = new JsonArray();
            for (JsonObject item : J.objects(J.arr(section(r, "menu"), "items"))) {
                if (ids.contains(J.str(item, "menu_item_id"))) {
                    out.add(full ? item.deepCopy() : J.without(item, "content", "images", "meta"));
                }
            }
            return J.of("menu_item_information", out);
        });

        // store categories of a brand (0 = every brand), with the ids of their stores that exist
        s.route("store/store_category", r -> {
            String brand = r.str("brand_id", "0");
            JsonArray out = new JsonArray();
            for (JsonObject c : J.objects(r.state.list("store_categories"))) {
                if (!"0".equals(brand) && !brand.equals(J.str(c, "brand_id", brand))) {
                    continue;
                }
                JsonArray stores = new JsonArray();
                for (String id : J.strings(c, "store_ids")) {
                    JsonObject st = J.find(r.state.list("stores"), "store_id", id);
                    if (st != null && ("0".equals(brand) || brand.equals(J.str(st, "brand_id")))) {
                        stores.add(st.get("store_id"));
                    }
                }
                out.add(J.of("id", J.num(c, "id", 0), "code", J.str(c, "code", ""), "title", J.str(c, "title", ""),
                        "parent_category_id", J.num(c, "parent_category_id", 0), "store_ids", stores));
            }
            return J.of("store_category", out);
        });
    }

    private static JsonObject bundle(Req r, String key, String value) {
        JsonObject b = J.find(J.arr(section(r, "regular"), "bundles"), key, value);
        if (b == null) {
            throw new ApiError("REGULAR_BUNDLE_IS_NOT_EXIST", "查無此組合商品");
        }
        return b;
    }

    /** The order as the app reads it (RegularOrderBean): invoice, order, and the payment of its order number. */
    private static JsonObject view(JsonObject m, JsonObject record) {
        JsonObject order = J.without(J.obj(record, "order"), "bundle_id", "quantity", "points_used");
        JsonObject payment = J.find(J.arr(m, "payments"), "order_no", J.str(order, "no"));
        return J.of("invoice", J.obj(record, "invoice").deepCopy(), "order", order,
                "payment", payment == null ? new JsonObject() : J.without(payment, "payment_trade_no", "payment_tool", "card_token"));
    }

    /** After payment/pay_auth: a regular order waiting for payment is received. */
    static void paid(JsonObject m, String orderNo) {
        for (JsonObject o : J.objects(J.arr(m, "regular_orders"))) {
            JsonObject order = J.obj(o, "order");
            if (orderNo.equals(J.str(order, "no")) && "waiting_for_payment".equals(J.str(order, "status"))) {
                order.addProperty("status", "received");
            }
        }
    }
}
