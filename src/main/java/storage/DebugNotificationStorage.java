/*
 * Stores a list of DebugNotification objects as a single Gson JSON string under one preferences
 * key. A read parses the whole list. Each add reads the list, puts the new item at index zero and
 * rewrites the whole string.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import model.DebugNotification;

/**
 * Keeps the debug notifications in shared preferences as one JSON list, newest first.
 */
public class DebugNotificationStorage {

    private static final String PREFS_NAME = "debug_notification_storage";
    private static final String KEY_NOTIFICATIONS = "notifications";

    private static SharedPreferences getPreferences(Context context) {
        // Going through the application context means any context passed in reaches the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static List<DebugNotification> getNotifications(Context context) {
        String json = getPreferences(context).getString(KEY_NOTIFICATIONS, null);
        // The TypeToken carries the generic list type, so Gson builds DebugNotification elements
        // rather than generic maps.
        List<DebugNotification> notifications = json == null ? null
                : new Gson().<List<DebugNotification>>fromJson(json, new TypeToken<List<DebugNotification>>() {}.getType());
        // A missing value, or JSON that parses to null, gives a new empty list that the caller may
        // modify.
        return notifications == null ? new ArrayList<>() : notifications;
    }

    /**
     * Synchronized on the class, so two adds in this process cannot read the same list and drop
     * one of the items.
     */
    public static synchronized void addNotification(Context context, DebugNotification notification) {
        List<DebugNotification> notifications = getNotifications(context);
        // Index zero puts the newest item first; the list has no size cap, so it grows with every
        // add.
        notifications.add(0, notification);
        getPreferences(context).edit()
                .putString(KEY_NOTIFICATIONS, new Gson().toJson(notifications, new TypeToken<List<DebugNotification>>() {}.getType()))
                .apply();
    }
}
