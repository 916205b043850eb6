/*
 * Describes one row of a task reward list. viewType picks the layout the row uses (title,
 * description, reward or divider line), and ticketType tells coupon rewards from point rewards.
 * Fields are set through setters after construction, and the string getters map null to an empty
 * string. getMeta and isBrandVisibility derive display data from those strings, so a row with no
 * brand or meta text shows as empty rather than failing.
 */
package com.ixvovo.mmrmmission.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class TaskRewardListData {

    /**
     * Marker annotation placed on the viewType constructor parameter; it declares no members, so
     * it does not itself restrict the values passed.
     */
    public @interface TaskRewardViewTypeDef {}

    public static final int TYPE_TITLE = 1;          // 标题
    public static final int TYPE_DESCRIPTION = 2;    // 描述
    public static final int TYPE_REWARD = 3;         // 品牌與兌換內容
    public static final int TYPE_LINE = 4;           // 分隔線

    /**
     * Marker for ticketType parameters, which are expected to be TICKET_COUPON or TICKET_POINT.
     */
    public @interface TaskRewardTickeyTypeDef {}

    public static final int TICKET_COUPON = 1;
    public static final int TICKET_POINT = 2;

    private int brandId;
    private int ticketType;
    private int viewType;
    private String brandImageUrl;
    private String brandName;
    private String description;
    private String imageUrl;
    private String title;
    private String usageDuration;

    public TaskRewardListData(@TaskRewardViewTypeDef int viewType) {
        this.viewType = viewType;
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

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    /**
     * Builds a new list on each call, with usage duration first and description second, each
     * wrapped in a KeyValueBean that has only its key set. Blank entries are skipped: with only a
     * description set the list holds one item, and with neither it is empty.
     */
    public List<KeyValueBean> getMeta() {
        List<KeyValueBean> meta = new ArrayList<>();
        if (!TextUtils.isEmpty(getUsageDuration())) {
            KeyValueBean usageDuration = new KeyValueBean();
            usageDuration.setKey(getUsageDuration());
            meta.add(usageDuration);
        }
        if (!TextUtils.isEmpty(getDescription())) {
            KeyValueBean description = new KeyValueBean();
            description.setKey(getDescription());
            meta.add(description);
        }
        return meta;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUsageDuration() {
        return usageDuration == null ? "" : usageDuration;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * True when the brand name or the brand image URL is non-empty; when both are blank or null it
     * gives false.
     */
    public boolean isBrandVisibility() {
        return !TextUtils.isEmpty(getBrandName())
                || !TextUtils.isEmpty(getBrandImageUrl());
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTicketType(@TaskRewardTickeyTypeDef int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsageDuration(String usageDuration) {
        this.usageDuration = usageDuration;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
