/*
 * Holds one subscription checkout transaction and turns it into ordered lists of KeyValueBean
 * rows. One constructor parses the transaction time from a string with the app's date format, and
 * the other takes a Calendar. Setters can replace the plain fields, but the tier and program beans
 * are set only by those constructors. getExternalMeta gives two rows with fixed keys. getMeta
 * gives ten rows whose keys, and some values, come from localized string resources looked up
 * through AppConfig, and it needs txnTime, the tier bean and the program bean to be non-null.
 */
package com.ixvovo.mmrmsubscription.helper;

import appconfig.AppConfig;

import android.content.Context;

import app.format.FormatUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionProgramTierBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stream.ListStream;

import timber.log.Timber;

public class PaymentMetaParser {

    /**
     * Fixed, non-localized keys used by getExternalMeta.
     */
    public static final String EXTERNAL_META_PAYMENT_TOOL_KEY = "payment_tool";
    public static final String EXTERNAL_META_CREDIT_CARD_NUMBER_KEY = "credit_card";

    private String txnType;
    private String txnNo;
    /**
     * Kept as a Calendar so getMeta can reformat it with a display pattern.
     */
    private Calendar txnTime;
    private String paymentAmount;
    private String paymentTool;
    private String invoiceTool;
    private String cardNo;

    private String programName;
    private SubscriptionProgramTierBean mSubscriptionProgramTierBean;
    private SubscriptionProgramBean mSubscriptionProgramBean;

    public PaymentMetaParser() {
    }

    /**
     * Parses txnTime with FormatUtils.createDateFormat(context) and stores the other fields as
     * given.
     */
    public PaymentMetaParser(Context context, String txnType, String txnNo, String txnTime, String paymentAmount, String paymentTool, String cardNo, String invoiceTool, String programName, SubscriptionProgramTierBean mSubscriptionProgramTierBean, SubscriptionProgramBean mSubscriptionProgramBean) {
        // Starts at the current time, so if parsing fails the transaction time becomes now and the
        // ParseException is only logged at debug level.
        Calendar txnTimeCal = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = FormatUtils.createDateFormat(context);
            Date txnDate = dateFormat.parse(txnTime);
            txnTimeCal.setTime(txnDate);
        } catch (ParseException parseException) {
            Timber.d(parseException);
        }

        this.txnType = txnType;
        this.txnNo = txnNo;
        this.txnTime = txnTimeCal;
        this.paymentAmount = paymentAmount;
        this.paymentTool = paymentTool;
        this.cardNo = cardNo;
        this.invoiceTool = invoiceTool;
        this.programName = programName;

        // Set only by the constructors and read by getMeta for the tier and privilege rows.
        this.mSubscriptionProgramTierBean = mSubscriptionProgramTierBean;
        this.mSubscriptionProgramBean = mSubscriptionProgramBean;
    }

    public PaymentMetaParser(String txnType, String txnNo, Calendar txnTime, String paymentAmount, String paymentTool, String cardNo, String invoiceTool, String programName, SubscriptionProgramTierBean mSubscriptionProgramTierBean, SubscriptionProgramBean mSubscriptionProgramBean) {
        this.txnType = txnType;
        this.txnNo = txnNo;
        this.txnTime = txnTime;
        this.paymentAmount = paymentAmount;
        this.paymentTool = paymentTool;
        this.cardNo = cardNo;
        this.invoiceTool = invoiceTool;
        this.programName = programName;
        this.mSubscriptionProgramTierBean = mSubscriptionProgramTierBean;
        this.mSubscriptionProgramBean = mSubscriptionProgramBean;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public void setTxnTime(Calendar txnTime) {
        this.txnTime = txnTime;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentTool(String paymentTool) {
        this.paymentTool = paymentTool;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setInvoiceTool(String invoiceTool) {
        this.invoiceTool = invoiceTool;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }


    /**
     * Builds a new list on each call, with the payment tool first and then the card number. Values
     * are passed as they are, including null.
     */
    public List<KeyValueBean> getExternalMeta() {
        List<KeyValueBean> metas = new ArrayList<>();

        KeyValueBean paymentToolBean = new KeyValueBean();
        paymentToolBean.setKey(EXTERNAL_META_PAYMENT_TOOL_KEY);
        paymentToolBean.setValue(paymentTool);
        metas.add(paymentToolBean);

        KeyValueBean cardNoBean = new KeyValueBean();
        cardNoBean.setKey(EXTERNAL_META_CREDIT_CARD_NUMBER_KEY);
        cardNoBean.setValue(cardNo);
        metas.add(cardNoBean);

        return metas;
    }

    /**
     * Builds rows in a fixed order: type, number, time, total, payment tool, card, invoice,
     * program, tier, privilege. Each key is read through context.getString for the id that
     * AppConfig resolves from the given name.
     */
    public List<KeyValueBean> getMeta(Context context) {
        List<KeyValueBean> metas = new ArrayList<>();

        // txn Type
        KeyValueBean txnTypeBean = new KeyValueBean();
        txnTypeBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_txntype")));
        txnTypeBean.setValue(txnType);
        metas.add(txnTypeBean);

        // txnNo
        KeyValueBean txnNoBean = new KeyValueBean();
        txnNoBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_txnno")));
        txnNoBean.setValue(txnNo);
        metas.add(txnNoBean);

        // txnTime
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_txndatetimeformat"))
        );
        KeyValueBean txnTimeBean = new KeyValueBean();
        txnTimeBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_txndatetime")));
        // Formats the stored Calendar with a pattern taken from a string resource, so the
        // displayed layout is independent of the parsing format used in the constructor. A new
        // SimpleDateFormat is built on each call with the default locale.
        txnTimeBean.setValue(mSimpleDateFormat.format(txnTime.getTime()));
        metas.add(txnTimeBean);

        // total
        KeyValueBean totalBean = new KeyValueBean();
        totalBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_total")));
        // The price resource is a format template, and paymentAmount is passed as its only
        // argument, so the amount appears inside whatever text the template adds.
        totalBean.setValue(context.getString(
                AppConfig.getInstance().getStringId("subscriptioncheckoutresult_price"),
                paymentAmount));
        metas.add(totalBean);

        // payment
        KeyValueBean paymentToolBean = new KeyValueBean();
        paymentToolBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_paymenttool")));
        paymentToolBean.setValue(paymentTool);
        metas.add(paymentToolBean);

        // card
        KeyValueBean cardNoBean = new KeyValueBean();
        cardNoBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_cardno")));
        cardNoBean.setValue(cardNo);
        metas.add(cardNoBean);

        // invoice
        KeyValueBean invoiceBean = new KeyValueBean();
        invoiceBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_invoice")));
        invoiceBean.setValue(invoiceTool);
        metas.add(invoiceBean);

        // program
        KeyValueBean programBean = new KeyValueBean();
        programBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_program")));
        programBean.setValue(programName);
        metas.add(programBean);

        // tier
        KeyValueBean tierBean = new KeyValueBean();
        tierBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_tier")));
        // Fills the tier-duration template with the price first and the month period second, so
        // the template's placeholders must follow that order.
        tierBean.setValue(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_tierduration"),
                mSubscriptionProgramTierBean.getPrice(),
                mSubscriptionProgramTierBean.getMonth_period()));
        metas.add(tierBean);

        // privilege
        StringBuilder privilegeStringBuilder = new StringBuilder();
        // Joins privilege titles with the localized separator between items and none after the
        // last. Titles A, B, C give A sep B sep C, one title gives just A, and an empty list gives
        // an empty value.
        ListStream.of(mSubscriptionProgramBean.getPrivilege())
                .forEachIndexed((index, subscriptionPrivilegeBean) -> {
                    privilegeStringBuilder.append(subscriptionPrivilegeBean.getTitle());
                    // The last-index check re-reads getPrivilege().size() on every item, so the
                    // list must not change during the loop.
                    if (index != mSubscriptionProgramBean.getPrivilege().size() - 1) {
                        privilegeStringBuilder.append(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_privilegeseparator")));
                    }
                });

        KeyValueBean privilegeBean = new KeyValueBean();
        privilegeBean.setKey(context.getString(AppConfig.getInstance().getStringId("subscriptioncheckoutresult_privilege")));
        privilegeBean.setValue(privilegeStringBuilder.toString());
        metas.add(privilegeBean);

        return metas;
    }

}
