/*
 * Holds one mission task as parsed data, with a nested MissionRewardInfoBean for its coupon and
 * point rewards, plus a feature image, a link block and key/value meta. Getters for objects,
 * strings and lists replace null with a new empty instance on each call without storing it, while
 * the boolean and int fields fall back to the Java defaults false and 0. The two maximum amounts
 * arrive as strings and also have numeric views that pass the null-safe string to
 * FormatUtils.parseNumber. A Gson annotation maps the 3rdparty_mission_code key to a field with a
 * legal Java name.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

import com.google.gson.annotations.SerializedName;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

public class TaskInformationBean {

    /**
     * task_id : 1
     * title : aaaaa
     * content : test
     * type : register
     * description :
     * progress_mode : automatic
     * max_progress_amount : 0
     * max_complete_amount : 0
     * has_reward : true
     * reward_info : {"obtain_coupons":[{"title":"這是一張優惠卷","coupon_id":1,"amount":"2"}],"obtain_points":[{"point_id":1,"amount":"12"},{"point_id":2,"amount":"13"}]}
     * meta : [{"key":"abc","value":"def"}]
     * third_party_mission_code : aaaaaaaaaa
     */
    private int task_id;
    /**
     * has_reward and reward_info are read independently: getReward_info returns the stored bean,
     * or an empty one, whatever this flag holds.
     */
    private boolean has_reward;
    private MissionRewardInfoBean reward_info;
    /**
     * The limit fields are a flag, the limit as text, and reward_stock as a boolean; none of them
     * is checked against the others here.
     */
    private boolean has_reward_limit;
    private String reward_limit;
    private boolean reward_stock;
    private FeatureImage feature_image;
    private String title;
    private String content;
    private String type;
    private String description;
    private String progress_mode;
    /**
     * Kept as strings, like the sample value 0; getMaxProgressAmountNumeric and
     * getMaxCompleteAmountNumeric give them as ints.
     */
    private String max_progress_amount;
    private String max_complete_amount;
    private LinkBlockBean link_block;
    private List<KeyValueBean> meta;
    /**
     * A Java identifier cannot start with a digit, so Gson reads the key 3rdparty_mission_code
     * into this field. The field can be renamed without touching the JSON key, but the annotation
     * value must keep matching the key.
     */
    @SerializedName("3rdparty_mission_code")
    private String third_party_mission_code;

    public int getTask_id() {
        return task_id;
    }

    public FeatureImage getFeature_image() {
        return feature_image != null ? feature_image : new FeatureImage();
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public String getType() {
        return type != null ? type : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getProgress_mode() {
        return progress_mode != null ? progress_mode : "";
    }

    public String getMax_progress_amount() {
        return max_progress_amount != null ? max_progress_amount : "";
    }

    public int getMaxProgressAmountNumeric() {
        // Passes the string to FormatUtils.parseNumber, or an empty string when the field is null;
        // that method decides how empty or non-numeric text becomes an int.
        return FormatUtils.parseNumber(getMax_progress_amount());
    }

    public String getMax_complete_amount() {
        return max_complete_amount != null ? max_complete_amount : "";
    }

    public int getMaxCompleteAmountNumeric() {
        return FormatUtils.parseNumber(getMax_complete_amount());
    }

    public LinkBlockBean getLink_block() {
        // Builds a new LinkBlockBean on each call when the field is null, and does not store it
        // back.
        return link_block != null ? link_block : new LinkBlockBean();
    }

    public List<KeyValueBean> getMeta() {
        return meta != null ? meta : new ArrayList<>();
    }

    public boolean isHas_reward() {
        return has_reward;
    }

    public MissionRewardInfoBean getReward_info() {
        // Returns an empty MissionRewardInfoBean when the field is missing, and that bean's own
        // getters then give empty coupon and point lists.
        return reward_info != null ? reward_info : new MissionRewardInfoBean();
    }

    public String getThird_party_mission_code() {
        return third_party_mission_code != null ? third_party_mission_code : "";
    }

    public boolean isHas_reward_limit() {
        return has_reward_limit;
    }

    public String getReward_limit() {
        return reward_limit != null ? reward_limit : "";
    }

    public boolean isReward_stock() {
        return reward_stock;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProgress_mode(String progress_mode) {
        this.progress_mode = progress_mode;
    }

    public void setMax_progress_amount(String max_progress_amount) {
        this.max_progress_amount = max_progress_amount;
    }

    public void setMax_complete_amount(String max_complete_amount) {
        this.max_complete_amount = max_complete_amount;
    }

    public void setLink_block(LinkBlockBean link_block) {
        this.link_block = link_block;
    }

    public void setHas_reward(boolean has_reward) {
        this.has_reward = has_reward;
    }

    public void setReward_info(MissionRewardInfoBean reward_info) {
        this.reward_info = reward_info;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setThird_party_mission_code(String third_party_mission_code) {
        this.third_party_mission_code = third_party_mission_code;
    }

    public void setHas_reward_limit(boolean has_reward_limit) {
        this.has_reward_limit = has_reward_limit;
    }

    public void setReward_limit(String reward_limit) {
        this.reward_limit = reward_limit;
    }

    public void setReward_stock(boolean reward_stock) {
        this.reward_stock = reward_stock;
    }
}
