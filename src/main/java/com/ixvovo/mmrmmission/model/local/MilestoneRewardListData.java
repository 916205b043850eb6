/*
 * Holds one row of a milestone reward list, where viewType decides whether the row is drawn as a
 * title, a description or a reward entry. Every string getter turns null into "", so callers can
 * test and show values without null checks. Two derived views build on those getters. getMeta
 * packs the usage duration and description into key-only KeyValueBean items. getRewardStatusImage
 * maps the completion, redeem status, limit and stock fields to a drawable id that AppConfig looks
 * up by resource name. The constructor sets only viewType; every other field is filled through
 * setters afterwards.
 */
package com.ixvovo.mmrmmission.model.local;

import appconfig.AppConfig;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class MilestoneRewardListData {

    public static final int TYPE_TITLE       = 1;
    public static final int TYPE_DESCRIPTION = 2;
    public static final int TYPE_REWARD      = 3;
    @IntDef({TYPE_TITLE, TYPE_DESCRIPTION, TYPE_REWARD})
    public @interface MilestoneRewardViewTypeDef {}

    /**
     * Ticket kind codes, checked by lint through TaskRewardTickeyTypeDef on setTicketType.
     */
    public static final int TICKET_COUPON = 1;
    public static final int TICKET_POINT  = 2;
    @IntDef({TICKET_COUPON, TICKET_POINT})
    public @interface TaskRewardTickeyTypeDef {}

    private int viewType;

    /**
     * 標題
     */
    private CharSequence title;

    /**
     * 說明
     */
    private String description;

    /**
     * 圖片
     */
    private String imageUrl;

    /**
     * 品牌名稱
     */
    private String brandName;

    /**
     * 品牌logo
     */
    private String brandImageUrl;

    /**
     * 獎勵狀態
     */
    private String redeemStatus;

    /**
     * 使用期限
     */
    private String usageDuration;

    /**
     * 是否達成任務
     */
    private boolean isComplete;

    /**
     * 是否有數量限制
     */
    private boolean hasLimit;

    /**
     * 是否有庫存
     */
    private boolean rewardStock;

    /**
     * 獎勵id
     */
    private int rewardId;

    /**
     * 品牌id
     */
    private int brandId;

    /**
     * 項目id
     */
    private int id;

    /**
     * 獎勵券種類
     */
    private int ticketType;

    /**
     * Only viewType is set here. Every other field keeps its Java default (null, false or 0) until
     * its setter runs, so unset strings read back as "" and unset flags as false.
     */
    public MilestoneRewardListData(@MilestoneRewardViewTypeDef int type) {
        viewType = type;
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

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    /**
     * Builds a new list on each call and adds items in a fixed order: usage duration first, then
     * description, each only when it is non-empty and each with only its key set. For example, a
     * duration of "" and a description of "Limit 1" yield one item keyed "Limit 1"; if both are
     * empty, the list is empty.
     */
    public List<KeyValueBean> getMeta() {
        List<KeyValueBean> metaList = new ArrayList<>();
        if(!TextUtils.isEmpty(getUsageDuration())){
            KeyValueBean keyValueBean = new KeyValueBean();
            keyValueBean.setKey(getUsageDuration());
            metaList.add(keyValueBean);
        }
        if(!TextUtils.isEmpty(getDescription())){
            KeyValueBean keyValueBean = new KeyValueBean();
            keyValueBean.setKey(getDescription());
            metaList.add(keyValueBean);
        }
        return metaList;
    }

    public String getRedeemStatus() {
        return redeemStatus == null ? "" : redeemStatus;
    }

    public int getRewardId() {
        return rewardId;
    }

    /**
     * If the task is complete and redeemStatus equals "redeemed", the result is the obtained
     * image. If it is complete but not redeemed, being in stock gives gotoreward whatever the
     * limit; being out of stock gives empty when limited and supplement when unlimited. If it is
     * not complete, it is empty only when limited and out of stock, and keepgoing in every other
     * case. For example, isComplete=false, hasLimit=true and rewardStock=false give
     * img_mission_reward_empty_n.
     */
    public int getRewardStatusImage() {
        // 完成任務
        if (isComplete()) {
            // 已領取
            if (TextUtils.equals(getRedeemStatus(), "redeemed")) {
                return AppConfig.getInstance().getDrawableId("img_mission_reward_obtained_n");
            }// 尚未領取
            else {
                // 有數量限制
                if (isHasLimit()) {
                    // 可以領取
                    if (isRewardStock()) {
                        return AppConfig.getInstance().getDrawableId("img_mission_reward_gotoreward_n");
                    }
                    // 無法領取
                    else {
                        return AppConfig.getInstance().getDrawableId("img_mission_reward_empty_n");
                    }
                }
                // 無數量限制
                else {
                    // 可以領取
                    if (isRewardStock()) {
                        return AppConfig.getInstance().getDrawableId("img_mission_reward_gotoreward_n");
                    }
                    // 無法領取
                    else {
                        return AppConfig.getInstance().getDrawableId("img_mission_reward_supplement_n");
                    }
                }
            }
        }// 未完成任務
        else {
            // 有數量限制
            if (isHasLimit()) {
                // 可以領取
                if (isRewardStock()) {
                    return AppConfig.getInstance().getDrawableId("img_mission_reward_keepgoing_n");
                } else {
                    return AppConfig.getInstance().getDrawableId("img_mission_reward_empty_n");
                }
            } // 無數量限制
            else {
                // Without a limit, stock is not checked at all, so an unfinished reward with no
                // limit always shows keepgoing.
                return AppConfig.getInstance().getDrawableId("img_mission_reward_keepgoing_n");
            }
        }
    }

    public int getTicketType() {
        return ticketType;
    }

    public CharSequence getTitle() {
        return title == null ? "" : title;
    }

    public String getUsageDuration() {
        return usageDuration == null ? "" : usageDuration;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Hides the brand block only when both the name and the logo URL are empty or unset; either
     * one alone keeps it visible.
     */
    public boolean isBrandVisibility(){
        if (TextUtils.isEmpty(getBrandName()) && TextUtils.isEmpty(getBrandImageUrl())) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isHasLimit() {
        return hasLimit;
    }

    public boolean isRewardStock() {
        return rewardStock;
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

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardStock(boolean rewardStock) {
        this.rewardStock = rewardStock;
    }

    public void setTicketType(@MilestoneRewardListData.TaskRewardTickeyTypeDef int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setUsageDuration(String usageDuration) {
        this.usageDuration = usageDuration;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
