package app.regularorder;

import app.columns.StringIdResolver;

/**
 * Lazily created singleton that maps fixed string-resource names to ids through getStringId.
 */
public class RegularOrderColumnIndex extends StringIdResolver {
    /**
     * Not volatile, unlike the API singleton, so the double-checked lock here does not guarantee
     * safe publication.
     */
    private static RegularOrderColumnIndex instance;

    private RegularOrderColumnIndex() {
    }

    public static RegularOrderColumnIndex getInstance() {
        if (instance == null) {
            synchronized(RegularOrderColumnIndex.class) {
                if(instance == null) {
                    instance = new RegularOrderColumnIndex();
                }
            }
        }
        return instance;
    }

    /**
     * Each getter looks up its name on every call, so renaming a resource key breaks only that
     * getter.
     */
    public Integer getBrireDexHistoryAddress() { return getStringId("regularorderhistory_address"); }
    public Integer getBrireDexHistoryBundle() { return getStringId("regularorderhistory_bundle"); }
    public Integer getBrireDexHistoryCanceled() { return getStringId("regularorderhistory_canceled"); }
    public Integer getBrireDexHistoryDate() { return getStringId("regularorderhistory_date"); }
    public Integer getBrireDexHistoryDateFormat() { return getStringId("regularorderhistory_dateformat"); }
    public Integer getBrireDexHistoryDelivery() { return getStringId("regularorderhistory_delivery"); }
    public Integer getBrireDexHistoryFooter() { return getStringId("regularorderhistory_footer"); }
    public Integer getBrireDexHistoryHistory() { return getStringId("regularorderhistory_history"); }
    public Integer getBrireDexHistoryInvalid() { return getStringId("regularorderhistory_invalid"); }
    public Integer getBrireDexHistoryName() { return getStringId("regularorderhistory_name"); }
    public Integer getBrireDexHistoryNumber() { return getStringId("regularorderhistory_number"); }
    public Integer getBrireDexHistoryPay() { return getStringId("regularorderhistory_pay"); }
    public Integer getBrireDexHistoryPaying() { return getStringId("regularorderhistory_paying"); }
    public Integer getBrireDexHistoryPayInvalid() { return getStringId("regularorderhistory_payinvalid"); }
    public Integer getBrireDexHistoryPickup() { return getStringId("regularorderhistory_pickup"); }
    public Integer getBrireDexHistoryPickupDate() { return getStringId("regularorderhistory_pickupdate"); }
    public Integer getBrireDexHistoryPickupDateFormat() { return getStringId("regularorderhistory_pickupdateformat"); }
    public Integer getBrireDexHistoryReadyPickup() { return getStringId("regularorderhistory_readypickup"); }
    public Integer getBrireDexHistoryReceived() { return getStringId("regularorderhistory_received"); }
    public Integer getBrireDexHistoryReadyForPickup() { return getBrireDexHistoryReadyPickup(); }
    public Integer getBrireDexHistoryReturned() { return getStringId("regularorderhistory_returned"); }
    public Integer getBrireDexHistorySendDate() { return getStringId("regularorderhistory_senddate"); }
    public Integer getBrireDexHistorySendDateFormat() { return getStringId("regularorderhistory_senddateformat"); }
    public Integer getBrireDexHistoryShipped() { return getStringId("regularorderhistory_shipped"); }
    public Integer getBrireDexHistoryStore() { return getStringId("regularorderhistory_store"); }
    public Integer getBrireDexHistoryUndone() { return getStringId("regularorderhistory_undone"); }
    public Integer getBrireDexHistoryUnpaid() { return getStringId("regularorderhistory_unpaid"); }
    public Integer getBrireDexHistoryWaiting() { return getStringId("regularorderhistory_waiting"); }
    /**
     * Record getters mirror the history keys under the regularorderrecord prefix, plus invoice,
     * company and refund fields.
     */
    public Integer getBrireDexRecordBundle() { return getStringId("regularorderrecord_bundle"); }
    public Integer getBrireDexRecordCanceled() { return getStringId("regularorderrecord_canceled"); }
    public Integer getBrireDexRecordCompany() { return getStringId("regularorderrecord_company"); }
    public Integer getBrireDexRecordCompanyAddress() { return getStringId("regularorderrecord_companyaddress"); }
    public Integer getBrireDexRecordCompanyName() { return getStringId("regularorderrecord_companyname"); }
    public Integer getBrireDexRecordCompanyTaxId() { return getStringId("regularorderrecord_companytaxid"); }
    public Integer getBrireDexRecordDate() { return getStringId("regularorderrecord_date"); }
    public Integer getBrireDexRecordDateFormat() { return getStringId("regularorderrecord_dateformat"); }
    public Integer getBrireDexRecordDelivery() { return getStringId("regularorderrecord_delivery"); }
    public Integer getBrireDexRecordEmail() { return getStringId("regularorderrecord_email"); }
    public Integer getBrireDexRecordEmptyValue() { return getStringId("regularorderrecord_emptyvalue"); }
    public Integer getBrireDexRecordInvalid() { return getStringId("regularorderrecord_invalid"); }
    public Integer getBrireDexRecordInvoiceInvalid() { return getStringId("regularorderrecord_invoiceinvalid"); }
    public Integer getBrireDexRecordInvoiceMethod() { return getStringId("regularorderrecord_invoicemethod"); }
    public Integer getBrireDexRecordInvoiceNumber() { return getStringId("regularorderrecord_invoicenumber"); }
    public Integer getBrireDexRecordMobile() { return getStringId("regularorderrecord_mobile"); }
    public Integer getBrireDexRecordName() { return getStringId("regularorderrecord_name"); }
    public Integer getBrireDexRecordNumber() { return getStringId("regularorderrecord_number"); }
    public Integer getBrireDexRecordPay() { return getStringId("regularorderrecord_pay"); }
    public Integer getBrireDexRecordPaying() { return getStringId("regularorderrecord_paying"); }
    public Integer getBrireDexRecordPayInvalid() { return getStringId("regularorderrecord_payinvalid"); }
    public Integer getBrireDexRecordPaymentMethod() { return getStringId("regularorderrecord_paymentmethod"); }
    public Integer getBrireDexRecordPaymentNumber() { return getStringId("regularorderrecord_paymentnumber"); }
    public Integer getBrireDexRecordPersonal() { return getStringId("regularorderrecord_personal"); }
    public Integer getBrireDexRecordPickup() { return getStringId("regularorderrecord_pickup"); }
    public Integer getBrireDexRecordPickupDate() { return getStringId("regularorderrecord_pickupdate"); }
    public Integer getBrireDexRecordPickupDateFormat() { return getStringId("regularorderrecord_pickupdateformat"); }
    public Integer getBrireDexRecordReadyPickup() { return getStringId("regularorderrecord_readypickup"); }
    public Integer getBrireDexRecordReceived() { return getStringId("regularorderrecord_received"); }
    public Integer getBrireDexRecordRefundManual() { return getStringId("regularorderrecord_refundmanual"); }
    public Integer getBrireDexRecordRefundMethod() { return getStringId("regularorderrecord_refundmethod"); }
    public Integer getBrireDexRecordReturned() { return getStringId("regularorderrecord_returned"); }
    public Integer getBrireDexRecordSendDate() { return getStringId("regularorderrecord_senddate"); }
    public Integer getBrireDexRecordSendDateFormat() { return getStringId("regularorderrecord_senddateformat"); }
    public Integer getBrireDexRecordShipped() { return getStringId("regularorderrecord_shipped"); }
    public Integer getBrireDexRecordStore() { return getStringId("regularorderrecord_store"); }
    public Integer getBrireDexRecordStoreName() { return getStringId("regularorderrecord_storename"); }
    public Integer getBrireDexRecordUnpaid() { return getStringId("regularorderrecord_unpaid"); }
    public Integer getBrireDexRecordWaiting() { return getStringId("regularorderrecord_waiting"); }
    /**
     * The g_ prefix marks keys shared across regular-order screens rather than tied to one page.
     */
    public Integer getGlobalRegularPrice() { return getStringId("g_regular_price"); }
    public Integer getGlobalRegularQty() { return getStringId("g_regular_qty"); }
    /**
     * Checkout keys cover buyer, invoice and pickup fields used when buying a regular bundle.
     */
    public Integer getRegularBundleCheckoutCity() { return getStringId("regularbundlecheckout_city"); }
    public Integer getRegularBundleCheckoutCompany() { return getStringId("regularbundlecheckout_company"); }
    public Integer getRegularBundleCheckoutCompanyCity() { return getStringId("regularbundlecheckout_companycity"); }
    public Integer getRegularBundleCheckoutCompanyName() { return getStringId("regularbundlecheckout_companyname"); }
    public Integer getRegularBundleCheckoutCompanyTaxId() { return getStringId("regularbundlecheckout_companytaxid"); }
    public Integer getRegularBundleCheckoutDelivery() { return getStringId("regularbundlecheckout_delivery"); }
    public Integer getRegularBundleCheckoutDiscountMinus() { return getStringId("regularbundlecheckout_discountminus"); }
    public Integer getRegularBundleCheckoutEmail() { return getStringId("regularbundlecheckout_email"); }
    public Integer getRegularBundleCheckoutInvoiceMethod() { return getStringId("regularbundlecheckout_invoicemethod"); }
    public Integer getRegularBundleCheckoutMobile() { return getStringId("regularbundlecheckout_mobile"); }
    public Integer getRegularBundleCheckoutName() { return getStringId("regularbundlecheckout_name"); }
    public Integer getRegularBundleCheckoutPersonal() { return getStringId("regularbundlecheckout_personal"); }
    public Integer getRegularBundleCheckoutPickupMethod() { return getStringId("regularbundlecheckout_pickupmethod"); }
    public Integer getRegularBundleCheckoutStore() { return getStringId("regularbundlecheckout_store"); }
    /**
     * Detail keys include format strings for dates and subtotals, which callers fill with values.
     */
    public Integer getRegularBundleDetailCode() { return getStringId("regularbundledetail_code"); }
    public Integer getRegularBundleDetailCounter() { return getStringId("regularbundledetail_counter"); }
    public Integer getRegularBundleDetailDate() { return getStringId("regularbundledetail_date"); }
    public Integer getRegularBundleDetailDateFormat() { return getStringId("regularbundledetail_dateformat"); }
    public Integer getRegularBundleDetailDateTitle() { return getStringId("regularbundledetail_datetitle"); }
    public Integer getRegularBundleDetailSubtotalFormat() { return getStringId("regularbundledetail_subtotalformat"); }

}
