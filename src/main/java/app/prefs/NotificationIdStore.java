/*
 * Keeps a JSON-encoded list of integer notification ids for each notification type in private
 * SharedPreferences, using the type string as the key. addId reads the current list through
 * getIds, appends one id and writes the whole list back. getIds and clearIds use the file named by
 * prefsName, while addId writes to the file named from its preFix argument.
 */
package app.prefs;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.local.NotificationTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class NotificationIdStore {


    public static void addId(Context context, @NotificationTypeEnum.NotificationTypeDef String type, int notificationId, String preFix) {
        SharedPreferences preferences = context.getSharedPreferences(preFix + "notification_id_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        List<Integer> ids = getIds(context, type);
        ids.add(notificationId);

        // The whole list is re-serialized, so with stored [3, 7] and id 9 the value becomes
        // "[3,7,9]".
        editor.putString(type, new Gson().toJson(ids));

        editor.apply();
    }

    public static void clearIds(Context context, @NotificationTypeEnum.NotificationTypeDef String type) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(type);
        editor.apply();
    }

    public static List<Integer> getIds(Context context, @NotificationTypeEnum.NotificationTypeDef String type) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        String json = preferences.getString(type, "");
        List<Integer> ids = new Gson().fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());

        // A missing key gives the empty default, for which Gson returns null, so callers always
        // get a mutable list.
        return ids != null ? ids : new ArrayList<>();
    }

    private static String prefsName() {
        return AppConfig.getInstance().withPrefix("notification_id_prefs");
    }
}
