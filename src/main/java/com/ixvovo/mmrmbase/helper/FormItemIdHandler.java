/*
 * Static registry that maps form item IDs to the handler ID used for that item. Item IDs and
 * handler IDs are separate int constant sets. The map is seeded with defaults when the class
 * initializes. getItemIdHandler looks up one item, and putItemIdHandler adds or replaces a mapping
 * at runtime. The map is shared process-wide static state: getItemIdHandlerMap exposes the map
 * object itself, so changes made through it, or through putItemIdHandler, affect every later
 * lookup.
 */
package com.ixvovo.mmrmbase.helper;

import androidx.annotation.IntDef;

import java.util.HashMap;
import java.util.Map;

public class FormItemIdHandler {
    /**
     * Handler IDs
     */
    public static final int HANDLER_BUTTON = 1;
    /**
     * The handler values overlap numerically with the item IDs (1 is both HANDLER_BUTTON and
     * ITEM_ID_NAME), so an item ID must never be passed where a handler ID is expected.
     */
    public static final int HANDLER_EDIT_TEXT = 2;
    public static final int HANDLER_PASSWORD = 3;
    public static final int HANDLER_CHECK_BOX = 4;
    public static final int HANDLER_PICKER = 5;
    public static final int HANDLER_DATE_PICKER = 6;
    public static final int HANDLER_REFERRAL_CODE = 7;
    public static final int HANDLER_RECOMMEND_STORE = 8;
    public static final int HANDLER_SECURITY_QUESTION = 9;
    public static final int HANDLER_ACCOUNT = 10;

    public static final int HANDLER_CUSTOM = 999;

    /**
     * Lint only checks this annotation where a parameter is marked with it (the handler argument
     * of putItemIdHandler); it places no restriction on values at runtime.
     */
    @IntDef({HANDLER_BUTTON, HANDLER_EDIT_TEXT, HANDLER_PASSWORD, HANDLER_CHECK_BOX,
            HANDLER_PICKER, HANDLER_DATE_PICKER, HANDLER_REFERRAL_CODE, HANDLER_RECOMMEND_STORE,
            HANDLER_SECURITY_QUESTION, HANDLER_ACCOUNT, HANDLER_CUSTOM})

    public @interface ItemIdHandlerDef {

    }

    /**
     * Maps each item ID to the handler ID that handles it; can be changed at runtime.
     */
    private static Map<Integer, Integer> sItemIdHandlerMap = new HashMap<Integer, Integer>() {
        {
            // The double-brace initializer runs in an anonymous HashMap subclass. It may refer to
            // the ITEM_ID constants declared further down because they are compile-time constants,
            // which are inlined rather than read in declaration order.
            put(ITEM_ID_UPDATE_MOBILE, HANDLER_BUTTON);
            put(ITEM_ID_UPDATE_PASSWORD, HANDLER_BUTTON);

            put(ITEM_ID_NAME, HANDLER_EDIT_TEXT);
            put(ITEM_ID_MOBILE, HANDLER_EDIT_TEXT);
            put(ITEM_ID_EMAIL, HANDLER_EDIT_TEXT);
            put(ITEM_ID_ADDRESS, HANDLER_EDIT_TEXT);
            put(ITEM_ID_EINVOICE, HANDLER_EDIT_TEXT);
            put(ITEM_ID_SECURITY_QUESTION_ANSWER, HANDLER_EDIT_TEXT);

            put(ITEM_ID_PASSWORD, HANDLER_PASSWORD);
            put(ITEM_ID_PASSWORD_CONFIRM, HANDLER_PASSWORD);

            put(ITEM_ID_FACEBOOK_BIND, HANDLER_BUTTON);

            put(ITEM_ID_TERM, HANDLER_CHECK_BOX);
            put(ITEM_ID_SUBSCRIBE_INFO, HANDLER_CHECK_BOX);

            put(ITEM_ID_BIRTHDAY, HANDLER_DATE_PICKER);

            put(ITEM_ID_GENDER, HANDLER_PICKER);
            put(ITEM_ID_CITY, HANDLER_PICKER);
            put(ITEM_ID_RECOMMEND_BRAND, HANDLER_PICKER);
            put(ITEM_ID_RECOMMEND_STORE_PICKER, HANDLER_PICKER);

            put(ITEM_ID_REFERRAL_CODE, HANDLER_REFERRAL_CODE);

            put(ITEM_ID_SECURITY_QUESTION, HANDLER_SECURITY_QUESTION);

            put(ITEM_ID_RECOMMEND_STORE_INPUT, HANDLER_RECOMMEND_STORE);

            put(ITEM_ID_ACCOUNT, HANDLER_ACCOUNT);

            // ITEM_ID_SIMPLE_BIRTHDAY shares HANDLER_DATE_PICKER with ITEM_ID_BIRTHDAY; several
            // items may map to one handler, but each item maps to only one.
            put(ITEM_ID_SIMPLE_BIRTHDAY, HANDLER_DATE_PICKER);
        }
    };

    /**
     * Returns null for an item ID with no mapping. A caller that unboxes the result to int would
     * get a NullPointerException.
     */
    public static Integer getItemIdHandler(int key) {
        return sItemIdHandlerMap.get(key);
    }

    /**
     * Returns the live backing map rather than a copy, so edits through it change what
     * getItemIdHandler returns.
     */
    public static Map<Integer, Integer> getItemIdHandlerMap() {
        return sItemIdHandlerMap;
    }

    /**
     * HashMap.put replaces any existing entry; for example, putItemIdHandler(ITEM_ID_EMAIL,
     * HANDLER_CUSTOM) makes getItemIdHandler(11) return 999 instead of 2.
     */
    public static void putItemIdHandler(int itemId, @ItemIdHandlerDef int handler) {
        sItemIdHandlerMap.put(itemId, handler);
    }

    /**
     * Item IDs
     */
    public static final int ITEM_ID_UPDATE_MOBILE = 3;
    /**
     * Item ID values must be unique, because each one is a key of the handler map and a duplicate
     * would overwrite another item's mapping.
     */
    public static final int ITEM_ID_UPDATE_PASSWORD = 6;

    public static final int ITEM_ID_FACEBOOK_BIND = 14;

    public static final int ITEM_ID_NAME = 1;
    public static final int ITEM_ID_MOBILE = 2;
    public static final int ITEM_ID_EMAIL = 11;
    public static final int ITEM_ID_ADDRESS = 13;
    public static final int ITEM_ID_EINVOICE = 15;
    public static final int ITEM_ID_SECURITY_QUESTION_ANSWER = 17;

    public static final int ITEM_ID_PASSWORD = 4;
    public static final int ITEM_ID_PASSWORD_CONFIRM = 5;

    public static final int ITEM_ID_TERM = 8;
    public static final int ITEM_ID_SUBSCRIBE_INFO = 9;

    public static final int ITEM_ID_BIRTHDAY = 7;

    public static final int ITEM_ID_GENDER = 10;
    public static final int ITEM_ID_CITY = 12;
    public static final int ITEM_ID_RECOMMEND_BRAND = 20;
    public static final int ITEM_ID_RECOMMEND_STORE_PICKER = 21;

    public static final int ITEM_ID_REFERRAL_CODE = 18;

    public static final int ITEM_ID_RECOMMEND_STORE_INPUT = 22;

    public static final int ITEM_ID_SECURITY_QUESTION = 16;

    public static final int ITEM_ID_ACCOUNT = 23;

    public static final int ITEM_ID_SIMPLE_BIRTHDAY = 24;
}
