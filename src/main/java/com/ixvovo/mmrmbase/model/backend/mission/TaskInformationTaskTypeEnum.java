/*
 * Collects the task type strings as constants, one per mission kind, and declares an empty
 * annotation type. The values, such as register and 3rdparty, are what TaskInformationBean.getType
 * can be compared against; the sample type register matches TYPE_REGISTER.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

/**
 * 任務資訊 - Task Type
 */
public class TaskInformationTaskTypeEnum {

    /**
     * Declares no elements and has no retention or target meta-annotations, so it only marks where
     * it is used and enforces nothing by itself.
     */
    public @interface TaskInformationTaskTypeDef {
    }

    /**
     * 第三方
     */
    public static final String TYPE_THIRD_PARTY = "3rdparty";

    /**
     * 消費指定商品件數
     */
    public static final String TYPE_CONSUMPTION_PRODUCT_ITEMS = "consumption_product_items";

    /**
     * 消費指定商品金額
     */
    public static final String TYPE_CONSUMPTION_SPECIFIED_PRODUCT_AMOUNT = "consumption_specified_product_amount";

    /**
     * 消費累計次數
     */
    public static final String TYPE_CONSUMPTION_AMOUNT = "consumption_amount";

    /**
     * 在此活動中推薦好友且有填寫推薦人
     */
    public static final String TYPE_REFERRER = "referrer";

    /**
     * 在此活動中推薦好友且有填寫推薦人首購
     */
    public static final String TYPE_REFERRER_FIRST_PURCHASE = "referrer_first_purchase";

    /**
     * 在此活動中輸入推薦人
     */
    public static final String TYPE_REFEREE = "referee";

    /**
     * 在此活動中輸入推薦人首購
     */
    public static final String TYPE_REFEREE_FIRST_PURCHASE = "referee_first_purchase";

    /**
     * 在此活動中註冊
     */
    public static final String TYPE_REGISTER = "register";


}
