package com.ixvovo.mmrmmember;

import android.content.Context;

import java.lang.reflect.Field;

import appconfig.AppConfig;

/**
 * The member part of the app's configuration (forms and buttons), as the tester gives it: written
 * where AppConfig reads it (the package preferences) and AppConfig's cached helpers dropped.
 */
final class MemberConfigs {

    /** The app's own form definitions (the Forms.json.txt asset). */
    static final String FORMS = read("src/main/assets/Forms.json.txt");

    static final String BUTTONS = "{"
            + "\"member_login\":{\"accessory_button\":[{\"button_id\":1,\"title\":\"Register\"},{\"button_id\":2,\"title\":\"Forgot password\"}],"
            + "\"third_party_button\":[{\"button_id\":2,\"title\":\"Facebook\"}]},"
            + "\"member_portal\":{\"main_button\":[{\"button_id\":1,\"title\":\"Log In\"},{\"button_id\":2,\"title\":\"Register\"},{\"button_id\":100,\"title\":\"Activate\"}]}"
            + "}";

    private MemberConfigs() {
    }

    private static String read(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void apply(Context context, String forms, String buttons) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(AppConfig.getInstance().getPreferenceName("forms"), forms)
                .putString(AppConfig.getInstance().getPreferenceName("buttons"), buttons)
                .commit();
        drop("formsHelper");
        drop("buttonHelper");
    }

    private static void drop(String field) {
        try {
            Field f = AppConfig.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(AppConfig.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
