/*
 * Keeps recently visited store ids, oldest first, as a JSON array in a private preferences file.
 * addStoreId reads the list, changes it and writes it back, and getLastStoreId returns its final
 * entry.
 */
package app.store.history;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/* 紀錄訪問過的商店，最多保存 5 個，存入 SP.
 * */
public class StoreHistory {

    public static void addStoreId(Context context, int storeId) {
        List<Integer> storeIds = getStoreIds(context);
        // An id already present keeps its position, so revisiting it does not make it the last id.
        if (!storeIds.contains(storeId)) {
            if (storeIds.size() == 5) {
                // Drops the oldest entry: [1,2,3,4,5] plus 6 becomes [2,3,4,5,6].
                storeIds.remove(0);
            }
            storeIds.add(storeId);
        }

        saveStoreIds(context, storeIds);
    }

    public static List<Integer> getStoreIds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // The empty default means nothing has been saved yet, which yields an empty list.
        String storeIdString = preferences.getString("history_store_id_list", "");

        if (!TextUtils.isEmpty(storeIdString)) {
            return AppUtils.fromJsonList(storeIdString, Integer.class);
        } else {
            return new ArrayList<>();
        }
    }

    @Nullable
    public static Integer getLastStoreId(Context context) {
        List<Integer> storeIds = getStoreIds(context);
        if (storeIds.isEmpty()) {
            return null;
        }

        return storeIds.get(storeIds.size() - 1);
    }

    private static String getPrefsName() {
        return AppConfig.getInstance().getPreferencesName("shop_prefs");
    }

    private static void saveStoreIds(Context context, List<Integer> storeIds) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("history_store_id_list", gson.toJson(storeIds));
        // apply commits in memory at once and writes to disk in the background without blocking.
        editor.apply();
    }
}
