/*
 * Turns a feature code into a config lookup followed by a UI action. handleConfig picks the config
 * keys for the feature, and performBriefConfigRequest loads them through ConfigCacheHelper. The
 * callback then switches on the same feature to open the rate page, a contact dialog, an email
 * draft or a call dialog. The optional listener brackets the work: onStartLoad before the request,
 * and onFinishLoad after either success or failure.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import androidx.annotation.IntDef;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigValues;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ConfigAPI Handler
 * 目前只用來處理CofigApi相關流程（結果跳Dialog等等)
 */
public class ConfigHandler {
    /**
     * These are the feature codes handleConfig accepts, and the only values allowed by
     * ConfigHandlerFeatureEnum.
     */
    public static final int CONFIG_RATE_APP = 1;
    public static final int CONFIG_FEEDBACK = 2;
    public static final int CONFIG_FEEDBACK_EMAIL_ONLY = 3;
    public static final int CONFIG_CUSTOMER_SERVICE = 4;

    public static void handleConfig(Context context, @ConfigHandlerFeatureEnum int feature, ConfigHandlerLoadListener loadListener) {

        // Each case requests only the keys its action needs. For example, CONFIG_CUSTOMER_SERVICE
        // fetches just customer_service_phone, which its callback then reads through
        // getCustomerServicePhone.
        switch (feature) {
            case CONFIG_RATE_APP:
                performBriefConfigRequest(context, loadListener, CONFIG_RATE_APP, "android_app_url");
                break;

            case CONFIG_FEEDBACK:
                performBriefConfigRequest(context, loadListener, CONFIG_FEEDBACK, "feedback_email_address", "feedback_email_subject", "customer_service_phone");
                break;

            case CONFIG_FEEDBACK_EMAIL_ONLY:
                performBriefConfigRequest(context, loadListener, CONFIG_FEEDBACK_EMAIL_ONLY, "feedback_email_address", "feedback_email_subject");
                break;

            case CONFIG_CUSTOMER_SERVICE:
                performBriefConfigRequest(context, loadListener, CONFIG_CUSTOMER_SERVICE, "customer_service_phone");
                break;

            // An unknown feature starts no request and never touches the listener, so neither
            // onStartLoad nor onFinishLoad fires.
            default:
                break;
        }
    }

    /**
     * 針對需要簡短降數的LocalConfigItem重複性Request流程　(ex: phone,....)
     */
    private static void performBriefConfigRequest(Context context, ConfigHandler.ConfigHandlerLoadListener loadListener, int feature, String... key) {
        // onStartLoad fires before the request is made. Anything shown there, such as a progress
        // indicator, is paired with the onFinishLoad in either callback.
        if (loadListener != null)
            loadListener.onStartLoad();
        // The varargs key array is copied into a new list, which is what loadConfigs takes.
        ConfigCacheHelper.getInstance().loadConfigs(context, new ArrayList<String>() {{
            addAll(Arrays.asList(key));
        }}, new ConfigCacheCallback() {
            @Override
            public void onDataLoad(ConfigValues configValues) {
                // feature is the value handleConfig passed in, so only the four known codes reach
                // this switch.
                switch (feature) {
                    case CONFIG_RATE_APP:
                        Utility.rateApp(context, configValues.getAndroidAppUrl());
                        break;

                    case CONFIG_FEEDBACK:
                        Utility.showContactDialog(context, configValues);
                        break;

                    case CONFIG_FEEDBACK_EMAIL_ONLY:
                        AppUtils.sendEmail(context, configValues.getFeedbackEmailAddress(), configValues.getFeedbackEmailSubject());
                        break;

                    case CONFIG_CUSTOMER_SERVICE:
                        Utility.showPhoneCallDialog(context, configValues.getCustomerServicePhone());
                        break;
                }
                if (loadListener != null)
                    loadListener.onFinishLoad();
            }

            @Override
            public void onLoadFail(boolean isNetworkError, String errorCode, String errorMessage) {
                // errorCode is not used here. The failure dialog is built from the network flag
                // and the message alone.
                Utility.showRequestFailureDialog(context, isNetworkError, errorMessage);
                if (loadListener != null)
                    loadListener.onFinishLoad();
            }
        });
    }

    /**
     * Lifecycle listener
     */
    public interface ConfigHandlerLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }

    @IntDef({CONFIG_RATE_APP, CONFIG_FEEDBACK, CONFIG_FEEDBACK_EMAIL_ONLY, CONFIG_CUSTOMER_SERVICE})
    public @interface ConfigHandlerFeatureEnum {
    }
}
