/*
 * Gives BaseResourceChecker the subscription module's specifics: which string resource names
 * belong to it, the layout ids that list its strings and images, the R.string fields read by
 * reflection, and a log tag.
 */
package com.ixvovo.mmrmsubscription.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscription Resource Checker, check string and image id.
 */
public class SubscriptionResourceChecker extends BaseResourceChecker {

    @Override
    protected boolean stringResourceCheckRule(String string) {
        // All three prefixes are needed. For example, "mysubscription_list_path" does not start
        // with "subscription", so only the third prefix matches it.
        return string.startsWith("g_subscription") ||
                string.startsWith("subscription") ||
                string.startsWith("mysubscription");
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.layout.subscription_string_resources;
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.layout.subscription_image_resources;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected String getTag() {
        return "Subscription";
    }

    public List<String> getPlaceholderDefaultExcludeList() {
        // Double-brace initialization builds a new anonymous ArrayList subclass on each call, so
        // each caller gets its own list.
        return new ArrayList<String>() {{
            add("subscriptioncheckout_p_purchasername");
            add("subscriptioncheckout_p_purchasermobile");
            add("subscriptioncheckout_p_purchasertaxid");
        }};
    }
}
