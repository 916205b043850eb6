/*
 * Local model of a subscription privilege, built from a SubscriptionPrivilegeBean or filled in
 * through setters. The constructor copies titles, images, redeem limits and time periods. It also
 * derives the self-redeem flag and the brand and store codes from external meta, using the keys in
 * SubscriptionSelfRedeemExternalMetaEnum. SubscriptionSelfRedeemHelper and
 * SubscriptionMyPrivilegeBottomStatus read these values. Getters replace null with "" or an empty
 * list.
 */
package com.ixvovo.mmrmsubscription.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionTimePeriod;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class SubscriptionPrivilegeData {
    private int privilegeId;
    private String brandName;
    private String brandImageUrl;
    private String privilegeImageUrl;
    private String title;
    private String content;
    private String usableStoreAmount;
    private boolean all_brands_avaliable;
    private String daily_redeem_restricted;
    private String monthly_redeem_restricted;
    private String restricted_min_amount;
    private List<SubscriptionTimePeriod> subscriptionTimePeriods;
    private int brandId;
    private boolean selfRedeem;
    private String selfRedeemBrandCode;
    private String selfRedeemStoreCode;

    public SubscriptionPrivilegeData() {
        // DO NOTHING
    }

    /**
     * Brand name, brand image, usable store amount and the all-brands flag are not set here; they
     * come only from setters. The feature image is dereferenced without a null check, so it must
     * be present.
     */
    public SubscriptionPrivilegeData(SubscriptionPrivilegeBean contributionItemBean) {
        title = contributionItemBean.getTitle();
        brandId = contributionItemBean.getBrand_id();
        privilegeId = contributionItemBean.getId();
        content = contributionItemBean.getContent();
        daily_redeem_restricted = contributionItemBean.getDaily_redeem_restricted();
        privilegeImageUrl = contributionItemBean.getFeature_image().getUrl();
        monthly_redeem_restricted = contributionItemBean.getMonthly_redeem_restricted();
        restricted_min_amount = contributionItemBean.getRestricted_min_amount();
        subscriptionTimePeriods = contributionItemBean.getDaily_redeem_available_time_period();

        // True when any entry has the redeem-source key with value exactly "App". TextUtils.equals
        // is case-sensitive, so "app" or "POS" leave the flag false.
        selfRedeem = ListStream.of(contributionItemBean.getExternal_meta())
                .anyMatch(externalMeta -> TextUtils.equals(externalMeta.getKey(), SubscriptionSelfRedeemExternalMetaEnum.REDEEM_SOURCE_KEY)
                        && TextUtils.equals(externalMeta.getValue(), SubscriptionSelfRedeemExternalMetaEnum.REDEEM_SOURCE_VALUE_APP));

        // Takes the first matching entry. When the key is absent, the value comes from a fresh
        // KeyValueBean, and the getter turns null into "".
        this.selfRedeemBrandCode = ListStream.of(contributionItemBean.getExternal_meta())
                .filter(externalMeta -> TextUtils.equals(externalMeta.getKey(), SubscriptionSelfRedeemExternalMetaEnum.REDEEM_BRAND_CODE_KEY))
                .findFirst()
                .orElse(new KeyValueBean())
                .getValue();
        this.selfRedeemStoreCode = ListStream.of(contributionItemBean.getExternal_meta())
                .filter(externalMeta -> TextUtils.equals(externalMeta.getKey(), SubscriptionSelfRedeemExternalMetaEnum.REDEEM_STORE_CODE_KEY))
                .findFirst()
                .orElse(new KeyValueBean())
                .getValue();
    }


    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDaily_redeem_restricted() {
        return daily_redeem_restricted == null ? "" : daily_redeem_restricted;
    }

    /**
     * An empty limit gives 0; otherwise the string is parsed, so "3" gives 3 and a non-numeric
     * value throws NumberFormatException. The bottom status checks for emptiness before this 0
     * matters.
     */
    public int getIntDaily_redeem_restricted() {
        if (!TextUtils.isEmpty(getDaily_redeem_restricted())) {
            return Integer.parseInt(getDaily_redeem_restricted());
        } else
            return 0;
    }

    /**
     * Same rule as the daily limit: empty gives 0, otherwise the string is parsed.
     */
    public int getIntMonthly_redeem_restricted() {
        if (!TextUtils.isEmpty(getMonthly_redeem_restricted())) {
            return Integer.parseInt(getMonthly_redeem_restricted());
        } else
            return 0;
    }

    public String getMonthly_redeem_restricted() {
        return monthly_redeem_restricted == null ? "" : monthly_redeem_restricted;
    }

    public int getPrivilegeId() {
        return privilegeId;
    }

    public String getPrivilegeImageUrl() {
        return privilegeImageUrl == null ? "" : privilegeImageUrl;
    }

    public String getRestricted_min_amount() {
        return restricted_min_amount == null ? "" : restricted_min_amount;
    }

    public String getSelfRedeemBrandCode() {
        return selfRedeemBrandCode == null ? "" : selfRedeemBrandCode;
    }

    public String getSelfRedeemStoreCode() {
        return selfRedeemStoreCode == null ? "" : selfRedeemStoreCode;
    }

    /**
     * With no periods, returns the unrestricted label. Otherwise each period's begin and end times
     * are formatted through the period-value resource and joined with the separator resource; for
     * example, two periods give "first<sep>second".
     */
    public String getSubscriptionTimePeriods(Context context) {
        if (getSubscriptionTimePeriods().isEmpty()) {
            return context.getString(AppConfig.getInstance().getStringId("g_subscription_unrestricted"));
        }
        List<String> periodTexts = new ArrayList<>();
        for (SubscriptionTimePeriod time : getSubscriptionTimePeriods()) {
            periodTexts.add(context.getString(AppConfig.getInstance().getStringId("subscriptionprivilegedetail_periodvalue"), time.getBegin_time(), time.getEnd_time()));
        }
        return TextUtils.join(
                context.getString(AppConfig.getInstance().getStringId("subscriptionprivilegedetail_periodvlaueseparator")),
                periodTexts);
    }

    /**
     * When the field is null, each call returns a new list, so additions are not kept.
     */
    public List<SubscriptionTimePeriod> getSubscriptionTimePeriods() {
        return subscriptionTimePeriods == null ? new ArrayList<SubscriptionTimePeriod>() : subscriptionTimePeriods;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUsableStoreAmount() {
        return usableStoreAmount == null ? "" : usableStoreAmount;
    }

    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }

    public boolean isSelfRedeem() {
        return selfRedeem;
    }

    public void setAll_brands_avaliable(boolean all_brands_avaliable) {
        this.all_brands_avaliable = all_brands_avaliable;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDaily_redeem_restricted(String daily_redeem_restricted) {
        this.daily_redeem_restricted = daily_redeem_restricted;
    }

    public void setMonthly_redeem_restricted(String monthly_redeem_restricted) {
        this.monthly_redeem_restricted = monthly_redeem_restricted;
    }

    public void setPrivilegeId(int privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setPrivilegeImageUrl(String privilegeImageUrl) {
        this.privilegeImageUrl = privilegeImageUrl;
    }

    public void setRestricted_min_amount(String restricted_min_amount) {
        this.restricted_min_amount = restricted_min_amount;
    }

    public void setSelfRedeem(boolean selfRedeem) {
        this.selfRedeem = selfRedeem;
    }

    public void setSelfRedeemBrandCode(String selfRedeemBrandCode) {
        this.selfRedeemBrandCode = selfRedeemBrandCode;
    }

    public void setSelfRedeemStoreCode(String selfRedeemStoreCode) {
        this.selfRedeemStoreCode = selfRedeemStoreCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsableStoreAmount(String usableStoreAmount) {
        this.usableStoreAmount = usableStoreAmount;
    }
}
