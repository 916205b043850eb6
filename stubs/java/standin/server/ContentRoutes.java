// Stand-in (stubs/): part of the stand-in for the app's backend server (member API and relays), not the real service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Stand-in for the backend's content endpoints: CMS, config, terms, levels, brands, stores, message inboxes. */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StandInServer s) {
        // CMS list items (home_ad, modal_ad, news, faq, edm, ...): filtered by type, brand (brand 0, the whole mall's, passes any brand filter) and category, current release window
        s.route("cms/search_cms_list_item", r -> {
            String type = r.str("type", "");
            List<String> brands = r.list("brand_ids");
            List<String> categories = r.list("cms_list_category_ids");
            JsonArray items = new JsonArray();
            for (JsonObject item : J.objects(r.state.list("cms_items"))) {
                if (!type.isEmpty() && !type.equals(J.str(item, "type"))) {
                    continue;
                }
                if (!brands.isEmpty() && !"0".equals(J.str(item, "brand_id", "0")) && !brands.contains(J.str(item, "brand_id", "0"))) {
                    continue;
                }
                if (!categories.isEmpty() && J.strings(item, "cms_list_category_ids").stream().noneMatch(categories::contains)) {
                    continue;
                }
                if (!J.current(item, "release_starts_at", "release_ends_at")) {
                    continue;
                }
                items.add(J.without(item, "type", "cms_list_category_ids"));
            }
            return J.of("search_cms_list_item_results", items);
        });
        s.route("cms/cms_list_category_information", r -> {
            JsonArray out = new JsonArray();
            for (String type : r.list("type")) {
                JsonArray cats = J.filter(r.state.list("cms_categories"), c -> type.equals(J.str(c, "type")));
                JsonArray beans = new JsonArray();
                for (JsonObject c : J.objects(cats)) {
                    beans.add(J.without(c, "type"));
                }
                out.add(J.of("type", type, "cms_list_category", beans));
            }
            return J.of("cms_list_category_information", out);
        });
        s.route("cms/cms_book", r -> {
            JsonObject book = J.find(r.state.list("cms_books"), "id", r.required("book_id"));
            if (book == null) {
                throw new ApiError("CMS_BOOK_IS_NOT_EXIST", "查無此內容");
            }
            return J.of("book", book.deepCopy());
        });
        s.route("cms/cms_book_page", r -> {
            String pageId = r.required("page_id");
            for (JsonObject book : J.objects(r.state.list("cms_books"))) {
                for (JsonObject chapter : J.objects(J.arr(book, "chapters"))) {
                    JsonObject page = J.find(J.arr(chapter, "pages"), "page_id", pageId);
                    if (page != null) {
                        return J.of("page", page.deepCopy());
                    }
                }
            }
            throw new ApiError("CMS_PAGE_IS_NOT_EXIST", "查無此內容");
        });
        s.route("cms/cms_hyperlink_information", r -> {
            JsonObject link = J.find(r.state.list("cms_hyperlinks"), "link_id", r.required("link_id"));
            if (link == null) {
                throw new ApiError("CMS_LINK_IS_NOT_EXIST", "查無此連結");
            }
            return J.of("data", J.arr(link, "data").deepCopy());
        });
        // message inboxes: public = messages without member_id; member = the member's own, newest first, paged by offset
        s.route("cms/public_message_inbox", r -> J.of("message", r.page(messages(r, null))));
        s.route("cms/member_message_inbox", r -> J.of("message", r.page(messages(r, J.str(r.member(), "member_id")))));

        // MessageAPI: the member's reading of a message (its own or a public one), the unread count, and the member's notifications
        s.route("inbox/read_message", r -> {
            JsonObject member = r.member();
            String id = r.required("message_id");
            JsonObject m = J.find(r.state.list("messages"), "id", id);
            String owner = m == null ? null : J.str(m, "member_id");
            if (m == null || owner != null && !owner.equals(J.str(member, "member_id"))) {
                throw new ApiError("MESSAGE_IS_NOT_EXIST", "查無此訊息");
            }
            JsonObject read = J.objOrNew(member, "read_messages");
            read.addProperty(id, J.str(m, "datetime", ""));
            return J.of("message_id", m.get("id"), "is_read", true);
        });
        s.route("inbox/message_unread_count", r -> {
            JsonObject member = r.member();
            JsonObject read = J.objOrNew(member, "read_messages");
            int count = 0;
            for (JsonArray list : new JsonArray[]{messages(r, null), messages(r, J.str(member, "member_id"))}) {
                for (JsonObject m : J.objects(list)) {
                    if (!read.has(J.str(m, "id"))) {
                        count++;
                    }
                }
            }
            return J.of("unread_count", count);
        });
        s.route("notification/member_notification_inbox", r -> J.of("message", r.page(messages(r, J.str(r.member(), "member_id")))));

        s.route("config/brief_config", r -> J.of("config_info", keyValues(r.state.db(), "config", r.list("keys"))));
        s.route("config/brief_copywriting_config", r -> J.of("config_info", keyValues(r.state.db(), "copywriting", r.list("keys"))));

        // terms: current versions by type; the member's read versions; reading records the current version
        s.route("term/brief_term", r -> J.of("term_information", terms(r, r.list("type"), null)));
        s.route("term/my_read_term", r -> J.of("term_information", terms(r, r.list("type"), r.member())));
        s.route("term/read_term", r -> {
            JsonObject member = r.member();
            JsonObject read = J.objOrNew(member, "read_terms");
            for (String id : r.list("term_id")) {
                JsonObject term = J.find(r.state.list("terms"), "id", id);
                if (term == null) {
                    throw new ApiError("TERM_IS_NOT_EXIST", "查無此條款");
                }
                read.addProperty(id, J.str(term, "version", ""));
            }
            return new JsonObject();
        });

        s.route("level/level_information", r -> {
            List<String> ids = r.list("level_id");
            JsonArray out = new JsonArray();
            for (JsonObject level : J.objects(r.state.list("levels"))) {
                if (ids.isEmpty() || ids.contains(J.str(level, "level_id"))) {
                    out.add(J.without(level, "requirement", "requirement_type", "duration_days"));
                }
            }
            return J.of("level_information", out);
        });

        // stores (seed "stores"; a coupon / voucher / privilege may list its store_ids, else every store)
        s.route("store/search_store", r -> {
            List<String> brands = r.list("brand_ids");
            String city = r.str("city", "");
            String district = r.str("district", "");
            JsonArray ids = new JsonArray();
            for (JsonObject st : J.objects(r.state.list("stores"))) {
                if ((brands.isEmpty() || brands.contains(J.str(st, "brand_id"))) && (city.isEmpty() || city.equals(J.str(st, "city")))
                        && (district.isEmpty() || district.equals(J.str(st, "district")))) {
                    ids.add(st.get("store_id"));
                }
            }
            return J.of("store_ids", ids);
        });
        s.route("store/store_information", r -> {
            List<String> ids = r.list("store_ids");
            JsonArray out = new JsonArray();
            for (JsonObject st : J.objects(r.state.list("stores"))) {
                if (ids.isEmpty() || ids.contains(J.str(st, "store_id"))) {
                    out.add(st.deepCopy());
                }
            }
            return J.of("store_information", out);
        });
        s.route("store/search_coupon_available_store", r -> availableStores(r, "coupons", "coupon_id", r.required("coupon_id"), "all_brands_avaliable"));
        s.route("store/search_voucher_available_store", r -> availableStores(r, "vouchers", "voucher_id", r.required("voucher_id"), "all_brands_available"));
        s.route("store/search_privilege_available_store", r -> {
            JsonObject sub = J.objOrNew(r.state.db(), "subscription");
            JsonObject p = J.find(J.arr(sub, "privileges"), "id", r.required("privilege_id"));
            return stores(r, p, "all_brands_available");
        });

        // geocoding from the seed's "geocodes" table (Google-style records): by address text, or the nearest to "lat,lng"
        s.route("function/geocoding", r -> {
            String address = r.str("address", "");
            String latlng = r.str("latlng", "");
            JsonArray out = new JsonArray();
            if (!address.isEmpty()) {
                for (JsonObject g : J.objects(r.state.list("geocodes"))) {
                    String a = J.str(g, "formatted_address", "");
                    if (a.contains(address) || address.contains(a) || J.strings(g, "aliases").contains(address)) {
                        out.add(J.without(g, "aliases"));
                    }
                }
            } else if (latlng.contains(",")) {
                double lat = Double.parseDouble(latlng.split(",")[0].trim());
                double lng = Double.parseDouble(latlng.split(",")[1].trim());
                JsonObject best = null;
                double bestD = Double.MAX_VALUE;
                for (JsonObject g : J.objects(r.state.list("geocodes"))) {
                    JsonObject loc = J.obj(J.obj(g, "geometry"), "location");
                    double d = Math.hypot(J.dbl(loc, "lat", 0) - lat, J.dbl(loc, "lng", 0) - lng);
                    if (d < bestD) {
                        bestD = d;
                        best = g;
                    }
                }
                if (best != null) {
                    out.add(J.without(best, "aliases"));
                }
            }
            if (out.size() == 0) {
                throw new ApiError("GEOCODING_NOT_FOUND", "查無此地址");
            }
            return J.of("geocoding_information", out);
        });

        s.route("brand/search_brand", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject b : J.objects(r.state.list("brands"))) {
                ids.add(b.get("brand_id"));
            }
            return J.of("brand_ids", ids);
        });
        s.route("brand/brand_information", r -> {
            List<String> ids = r.list("brand_ids");
            boolean full = "true".equals(r.str("full_info", "true"));
            JsonArray out = new JsonArray();
            for (JsonObject b : J.objects(r.state.list("brands"))) {
                if (ids.isEmpty() || ids.contains(J.str(b, "brand_id"))) {
                    out.add(full ? b.deepCopy() : J.without(b, "content", "link_block", "meta", "external_meta"));
                }
            }
            return J.of("brand_information", out);
        });
    }

    private static JsonObject availableStores(Req r, String list, String idKey, String id, String allKey) {
        JsonObject o = J.find(r.state.list(list), idKey, id);
        if (o == null) {
            throw "vouchers".equals(list) ? new ApiError("VOUCHER_IS_NOT_EXIST", "查無此票券") : new ApiError("COUPON_IS_NOT_EXIST", "查無此優惠");
        }
        return stores(r, o, allKey);
    }

    /** store_ids of a record (its own list, else its brand's stores, else all) and whether every brand applies. */
    private static JsonObject stores(Req r, JsonObject o, String allKey) {
        JsonArray ids = new JsonArray();
        boolean all = o == null || !o.has("store_ids") && J.num(o, "brand_id", 0) == 0;
        if (o != null && o.has("store_ids")) {
            ids = J.arr(o, "store_ids").deepCopy();
        } else {
            for (JsonObject st : J.objects(r.state.list("stores"))) {
                if (all || J.str(o, "brand_id", "").equals(J.str(st, "brand_id"))) {
                    ids.add(st.get("store_id"));
                }
            }
        }
        return J.of("store_ids", ids, allKey, all);
    }

    static JsonArray messages(Req r, String memberId) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = J.objects(r.state.list("messages"));
        all.sort((a, b) -> String.valueOf(J.str(b, "datetime")).compareTo(String.valueOf(J.str(a, "datetime"))));
        for (JsonObject m : all) {
            String owner = J.str(m, "member_id");
            if (memberId == null ? owner == null : memberId.equals(owner)) {
                out.add(J.without(m, "member_id"));
            }
        }
        return out;
    }

    /** [{key, value}] of the requested keys (all keys when none are asked for) of a key/value map in the seed. */
    static JsonArray keyValues(JsonObject db, String mapKey, List<String> keys) {
        JsonObject map = J.objOrNew(db, mapKey);
        JsonArray out = new JsonArray();
        if (keys.isEmpty()) {
            keys = new java.util.ArrayList<>(map.keySet());
        }
        for (String k : keys) {
            if (map.has(k)) {
                out.add(J.of("key", k, "value", J.str(map, k)));
            }
        }
        return out;
    }

    /** term_information groups: every asked type (all types when none), with the current terms or the member's read ones. */
    static JsonArray terms(Req r, List<String> types, JsonObject member) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = J.objects(r.state.list("terms"));
        if (types.isEmpty()) {
            for (JsonObject t : all) {
                String type = J.str(t, "type");
                if (!types.contains(type)) {
                    types.add(type);
                }
            }
        }
        JsonObject read = member == null ? null : J.objOrNew(member, "read_terms");
        for (String type : types) {
            JsonArray beans = new JsonArray();
            for (JsonObject t : all) {
                if (!type.equals(J.str(t, "type"))) {
                    continue;
                }
                JsonObject bean = t.deepCopy();
                if (read != null) {
                    String version = J.str(read, J.str(t, "id"));
                    if (version == null) {
                        continue;
                    }
                    bean.addProperty("version", version);
                }
                beans.add(bean);
            }
            out.add(J.of("type", type, "terms", beans));
        }
        return out;
    }
}
