/*
 * Flattens a SubscriptionOrderPackBean into display fields for an order list. The constructor
 * copies values from the pack's order, program, payment, subscription and invoice. Getters return
 * an empty string or an empty list instead of null. Status getters map raw status codes to
 * localized text, looked up by resource name through AppConfig. Date getters format server
 * datetimes through Utility.getDisplayDateFromResponse.
 */
package com.ixvovo.mmrmsubscription.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionOrderPackBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class MySubscriptionOrderListData {
    private SubscriptionOrderPackBean mSubscriptionOrderPackBean;

    private String orderNo;
    private String txnDatetime;
    private String tierMonth;
    private String programName;
    private String amount;
    private String orderStatus;
    private String paymentStatus;
    private String refundStatus;
    private List<Integer> privilege_id;
    private String startdatetime;
    private String enddatetime;
    private String invoiceNumber;
    private List<KeyValueBean> meta;
    private List<KeyValueBean> external_meta;

    /**
     * Leaves every field null. The getters still return "" or empty lists, and
     * getSubscriptionOrderPackBean returns a fresh bean.
     */
    public MySubscriptionOrderListData() {
        //DO NOTHING
    }

    /**
     * Dereferences the pack's order, program (and its tier), payment, subscription and invoice
     * without null checks, so each of them must be present or this throws NullPointerException.
     */
    public MySubscriptionOrderListData(SubscriptionOrderPackBean mSubscriptionOrderPackBean) {
        this.mSubscriptionOrderPackBean = mSubscriptionOrderPackBean;

        orderNo = mSubscriptionOrderPackBean.getOrder().getOrder_no();
        txnDatetime = mSubscriptionOrderPackBean.getOrder().getCreated_time();
        tierMonth = mSubscriptionOrderPackBean.getProgram().getTier().getMonth_period();
        programName = mSubscriptionOrderPackBean.getProgram().getTitle();
        amount = mSubscriptionOrderPackBean.getOrder().getPayment_amount();
        orderStatus = mSubscriptionOrderPackBean.getOrder().getOrder_status();
        paymentStatus = mSubscriptionOrderPackBean.getPayment().getPay_status();
        refundStatus = mSubscriptionOrderPackBean.getPayment().getRefund_apply_status();
        privilege_id = mSubscriptionOrderPackBean.getProgram().getPrivilege_id();
        startdatetime = mSubscriptionOrderPackBean.getSubscription().getSubscribe_start_datetime();
        enddatetime = mSubscriptionOrderPackBean.getSubscription().getSubscribe_end_datetime();
        invoiceNumber = mSubscriptionOrderPackBean.getInvoice().getInvoice_number();
        meta = mSubscriptionOrderPackBean.getPayment().getMeta();
        external_meta = mSubscriptionOrderPackBean.getPayment().getExternal_meta();

    }

    public String getEnddatetime(Context context, SimpleDateFormat format) {
        return Utility.getDisplayDateFromResponse(context, enddatetime, format);
    }

    /**
     * When a key appears more than once, the later entry wins because HashMap.put overwrites; for
     * example [(a,1),(a,2)] gives a=2.
     */
    public Map<String, String> getExternalMetaMap() {
        Map<String, String> result = new HashMap<String, String>();
        ListStream.of(getExternal_meta())
                .forEach(externalMeta -> result.put(externalMeta.getKey(), externalMeta.getValue()));
        return result;
    }

    /**
     * Returns the value of the first entry whose key matches. If none matches, it falls back to
     * the value of a freshly constructed KeyValueBean. TextUtils.equals treats two nulls as equal,
     * so a null key matches an entry with a null key.
     */
    public String getExternalMetaValue(String key) {
        return ListStream.of(getExternal_meta())
                .filter(externalMeta -> TextUtils.equals(externalMeta.getKey(), key))
                .findFirst()
                .orElse(new KeyValueBean())
                .getValue();
    }

    /**
     * When the field is null, each call returns a new list, so anything added to the returned list
     * is not kept.
     */
    public List<KeyValueBean> getExternal_meta() {
        return external_meta == null ? new ArrayList<KeyValueBean>() : external_meta;
    }

    public String getInvoiceNumber() {
        return invoiceNumber == null ? "" : invoiceNumber;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<KeyValueBean>() : meta;

    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getOrderStatus() {
        return orderStatus == null ? "" : orderStatus;
    }

    /**
     * Refund status takes precedence over order status. For example, refund "refund_apply" with
     * order "completed" yields the refund-apply label. An unrecognised non-empty refund code
     * yields "" even when the order status is known.
     */
    public String getOrderStatusName(Context context) {
        return TextUtils.isEmpty(getRefundStatus()) ? getOrderStatusNameWithoutRefundStatues(context) : getOrderStatusNameWithRefundStatues(context);
    }

    private String getOrderStatusNameWithoutRefundStatues(Context context) {
        // Switching on a null String would throw NullPointerException. The getter's "" fallback
        // avoids that and sends null or unknown codes to the empty default.
        switch (getOrderStatus()) {
            case "init":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_order_init"));
            case "paid_but_no_privilege":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_order_paidbutnoprivilege"));
            case "completed":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_order_completed"));
            default:
                return "";
        }
    }

    private String getOrderStatusNameWithRefundStatues(Context context) {
        switch (getRefundStatus()) {
            case "refund_apply":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_refund_refundapply"));
            case "system_refund":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_refund_systemrefund"));
            case "refund_reject":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_refund_refundreject"));
            case "manual_refund":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_refund_manualrefund"));
            default:
                return "";
        }
    }

    public String getPaymentAmount() {
        return amount == null ? "" : amount;
    }

    public String getPaymentStatus() {
        return paymentStatus == null ? "" : paymentStatus;
    }

    /**
     * Unlike the order-status names, an unknown or empty payment status falls back to the unpaid
     * label rather than to "".
     */
    public String getPaymentStatusName(Context context) {
        switch (getPaymentStatus()) {
            case "unpaid":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_unpaid"));

            case "unrefund":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_unrefund"));

            case "refund_init":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_refundinit"));

            case "paid":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_paid"));

            case "pay_init":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_payinit"));
            case "refund":
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_refund"));
            default:
                return context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_pay_unpaid"));
        }
    }

    public List<Integer> getPrivilege_id() {
        return privilege_id == null ? new ArrayList<Integer>() : privilege_id;
    }

    public String getProgramName() {
        return programName == null ? "" : programName;
    }

    public String getRefundStatus() {
        return refundStatus == null ? "" : refundStatus;
    }

    public String getStartdatetime(Context context, SimpleDateFormat format) {
        return Utility.getDisplayDateFromResponse(context, startdatetime, format);
    }

    /**
     * When no pack is held, it returns a new empty bean on every call without storing it.
     */
    public SubscriptionOrderPackBean getSubscriptionOrderPackBean() {
        return mSubscriptionOrderPackBean == null ? new SubscriptionOrderPackBean() : mSubscriptionOrderPackBean;
    }

    public String getTierMonth() {
        return tierMonth == null ? "" : tierMonth;
    }

    /**
     * Returns the raw server datetime string. The Context overload below returns it formatted for
     * display.
     */
    public String getTxnDatetime() {
        return txnDatetime == null ? "" : txnDatetime;
    }

    public String getTxnDatetime(Context context) {
        // The date pattern comes from a localized string resource, and a new SimpleDateFormat is
        // built on every call.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringId("g_subscriptionorder_createdatetimeformat")));
        String exchangeServerDate = getTxnDatetime();
        return Utility.getDisplayDateFromResponse(context, exchangeServerDate, format);
    }
}
