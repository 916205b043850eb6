/*
 * Records when each message id was read, separately for each logged-in member. Everything is kept
 * as one JSON string in SharedPreferences under "member_message_read". The outer map goes from
 * member number to an inner map from message id to time. Each call parses the whole string again,
 * and saveReadTime writes the whole map back. With no member number, saving does nothing and
 * reading returns 0.
 */
package message;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MessageReadStore {

    public static Long getReadTime(Context context, String id) {
        String memberNo = MemberHelper.getMemberNo(context);
        if (!TextUtils.isEmpty(memberNo)) {
            SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String originJson = preferences.getString("member_message_read", "");
            Type type = new TypeToken<Map<String, Map<String, Long>>>() {
            }.getType();
            // Gson returns null for the empty default string, which the null check below treats as
            // no data saved yet.
            Map<String, Map<String, Long>> messageMap = gson.fromJson(originJson, type);
            if (messageMap != null && messageMap.containsKey(memberNo)) {
                Map<String, Long> readMap = messageMap.get(memberNo);
                if (readMap != null && readMap.containsKey(id)) {
                    return readMap.get(id);
                }
            }
        }
        // Zero is returned when there is no member number, no stored map, no entry for the member
        // or no entry for the id. Callers cannot tell these cases apart.
        return 0L;
    }

    private static String getPrefsName() {
        // Both methods open the same file through this name, so reads see what saves wrote.
        return AppConfig.getInstance().getPrefsName("message_prefs");
    }

    public static void saveReadTime(Context context, String id, Long time) {
        String memberNo = MemberHelper.getMemberNo(context);
        if (!TextUtils.isEmpty(memberNo)) {
            SharedPreferences preferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            Type type = new TypeToken<Map<String, Map<String, Long>>>() {
            }.getType();
            Map<String, Map<String, Long>> messageMap = new Gson().fromJson(
                    preferences.getString("member_message_read", ""), type
            );
            if (messageMap == null) { // 原本是空的
                messageMap = new HashMap<>();
            }
            Map<String, Long> readMap;
            if (messageMap.containsKey(memberNo)) { // 原本就有這個會員
                readMap = messageMap.get(memberNo);
                // If the member's stored entry parsed as null, nothing is added, and the unchanged
                // map is written back below.
                if (readMap != null) {
                    readMap.put(id, time);
                    messageMap.put(memberNo, readMap);
                }
            } else { // 新增會員
                readMap = new HashMap<>();
                readMap.put(id, time);
                messageMap.put(memberNo, readMap);
            }
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            // The whole map is written back, so other members' entries and other message ids stay
            // as they were.
            String value = gson.toJson(messageMap);
            editor.putString("member_message_read", value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a getReadTime call right after sees the new time.
            editor.apply();
        }
    }
}
