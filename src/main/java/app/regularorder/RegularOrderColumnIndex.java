/*
 * Gives callers one shared object whose getters each return the Integer id that the inherited
 * getStringId yields for one fixed key string. getInstance builds that object on first use under a
 * class-level lock, and every later call returns the same reference, so the getters can be reached
 * from anywhere without passing the index around. The getters keep no state and do no work beyond
 * choosing the key: each is a one-line call, apart from one alias that forwards to another getter.
 * Keys are grouped by prefix for order history, order record, shared, checkout and bundle detail
 * screens.
 */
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

    /**
     * Private, so getInstance is the only way to obtain an object; this class declares no instance
     * fields of its own.
     */
    private RegularOrderColumnIndex() {
    }

    /**
     * Returns the one shared instance, creating it on the first call; every caller gets the same
     * reference afterwards.
     */
    public static RegularOrderColumnIndex getInstance() {
        // Fast path: once instance is set, calls return without taking the lock.
        if (instance == null) {
            // Locking on the class object serializes first-time creation when several threads call
            // getInstance at the same moment.
            synchronized(RegularOrderColumnIndex.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and acquiring the lock; without this second
                // check two objects could be built.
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
    public Integer getRegularOrderHistoryAddress() { return getStringId("regularorderhistory_address"); }
    /**
     * Every getter returns the Integer exactly as getStringId gives it, with no caching, default
     * or fallback added here, so a caller that unboxes the result must handle whatever that method
     * returns.
     */
    public Integer getRegularOrderHistoryBundle() { return getStringId("regularorderhistory_bundle"); }
    public Integer getRegularOrderHistoryCanceled() { return getStringId("regularorderhistory_canceled"); }
    public Integer getRegularOrderHistoryDate() { return getStringId("regularorderhistory_date"); }
    public Integer getRegularOrderHistoryDateFormat() { return getStringId("regularorderhistory_dateformat"); }
    public Integer getRegularOrderHistoryDelivery() { return getStringId("regularorderhistory_delivery"); }
    /**
     * footer and history, like undone further down, exist only under the history prefix; the
     * record group has no getter for them, nor for address.
     */
    public Integer getRegularOrderHistoryFooter() { return getStringId("regularorderhistory_footer"); }
    public Integer getRegularOrderHistoryHistory() { return getStringId("regularorderhistory_history"); }
    public Integer getRegularOrderHistoryInvalid() { return getStringId("regularorderhistory_invalid"); }
    public Integer getRegularOrderHistoryName() { return getStringId("regularorderhistory_name"); }
    public Integer getRegularOrderHistoryNumber() { return getStringId("regularorderhistory_number"); }
    public Integer getRegularOrderHistoryPay() { return getStringId("regularorderhistory_pay"); }
    public Integer getRegularOrderHistoryPaying() { return getStringId("regularorderhistory_paying"); }
    public Integer getRegularOrderHistoryPayInvalid() { return getStringId("regularorderhistory_payinvalid"); }
    public Integer getRegularOrderHistoryPickup() { return getStringId("regularorderhistory_pickup"); }
    public Integer getRegularOrderHistoryPickupDate() { return getStringId("regularorderhistory_pickupdate"); }
    /**
     * Keys are the group prefix, an underscore, then the field name in lower case with words run
     * together, so this getter passes regularorderhistory_pickupdateformat. The compiler cannot
     * check these strings, so a misspelt key shows up only through what getStringId returns for
     * it.
     */
    public Integer getRegularOrderHistoryPickupDateFormat() { return getStringId("regularorderhistory_pickupdateformat"); }
    public Integer getRegularOrderHistoryReadyPickup() { return getStringId("regularorderhistory_readypickup"); }
    public Integer getRegularOrderHistoryReceived() { return getStringId("regularorderhistory_received"); }
    /**
     * Alias with no key of its own: it calls getRegularOrderHistoryReadyPickup, so both always
     * return the same id for regularorderhistory_readypickup, and changing that key changes both.
     * The record group has no matching alias; use getRegularOrderRecordReadyPickup there.
     */
    public Integer getRegularOrderHistoryReadyForPickup() { return getRegularOrderHistoryReadyPickup(); }
    public Integer getRegularOrderHistoryReturned() { return getStringId("regularorderhistory_returned"); }
    public Integer getRegularOrderHistorySendDate() { return getStringId("regularorderhistory_senddate"); }
    public Integer getRegularOrderHistorySendDateFormat() { return getStringId("regularorderhistory_senddateformat"); }
    public Integer getRegularOrderHistoryShipped() { return getStringId("regularorderhistory_shipped"); }
    public Integer getRegularOrderHistoryStore() { return getStringId("regularorderhistory_store"); }
    public Integer getRegularOrderHistoryUndone() { return getStringId("regularorderhistory_undone"); }
    public Integer getRegularOrderHistoryUnpaid() { return getStringId("regularorderhistory_unpaid"); }
    public Integer getRegularOrderHistoryWaiting() { return getStringId("regularorderhistory_waiting"); }
    /**
     * Record getters mirror the history keys under the regularorderrecord prefix, plus invoice,
     * company and refund fields.
     */
    public Integer getRegularOrderRecordBundle() { return getStringId("regularorderrecord_bundle"); }
    /**
     * Where a record getter and a history getter share a field name, such as canceled, they still
     * pass different keys, regularorderrecord_canceled versus regularorderhistory_canceled, so
     * each is looked up separately.
     */
    public Integer getRegularOrderRecordCanceled() { return getStringId("regularorderrecord_canceled"); }
    public Integer getRegularOrderRecordCompany() { return getStringId("regularorderrecord_company"); }
    public Integer getRegularOrderRecordCompanyAddress() { return getStringId("regularorderrecord_companyaddress"); }
    public Integer getRegularOrderRecordCompanyName() { return getStringId("regularorderrecord_companyname"); }
    public Integer getRegularOrderRecordCompanyTaxId() { return getStringId("regularorderrecord_companytaxid"); }
    public Integer getRegularOrderRecordDate() { return getStringId("regularorderrecord_date"); }
    public Integer getRegularOrderRecordDateFormat() { return getStringId("regularorderrecord_dateformat"); }
    public Integer getRegularOrderRecordDelivery() { return getStringId("regularorderrecord_delivery"); }
    public Integer getRegularOrderRecordEmail() { return getStringId("regularorderrecord_email"); }
    /**
     * Also record-only: emptyvalue, email, mobile, personal, storename and the payment method and
     * number keys.
     */
    public Integer getRegularOrderRecordEmptyValue() { return getStringId("regularorderrecord_emptyvalue"); }
    public Integer getRegularOrderRecordInvalid() { return getStringId("regularorderrecord_invalid"); }
    public Integer getRegularOrderRecordInvoiceInvalid() { return getStringId("regularorderrecord_invoiceinvalid"); }
    public Integer getRegularOrderRecordInvoiceMethod() { return getStringId("regularorderrecord_invoicemethod"); }
    public Integer getRegularOrderRecordInvoiceNumber() { return getStringId("regularorderrecord_invoicenumber"); }
    public Integer getRegularOrderRecordMobile() { return getStringId("regularorderrecord_mobile"); }
    public Integer getRegularOrderRecordName() { return getStringId("regularorderrecord_name"); }
    public Integer getRegularOrderRecordNumber() { return getStringId("regularorderrecord_number"); }
    public Integer getRegularOrderRecordPay() { return getStringId("regularorderrecord_pay"); }
    public Integer getRegularOrderRecordPaying() { return getStringId("regularorderrecord_paying"); }
    public Integer getRegularOrderRecordPayInvalid() { return getStringId("regularorderrecord_payinvalid"); }
    public Integer getRegularOrderRecordPaymentMethod() { return getStringId("regularorderrecord_paymentmethod"); }
    public Integer getRegularOrderRecordPaymentNumber() { return getStringId("regularorderrecord_paymentnumber"); }
    public Integer getRegularOrderRecordPersonal() { return getStringId("regularorderrecord_personal"); }
    public Integer getRegularOrderRecordPickup() { return getStringId("regularorderrecord_pickup"); }
    public Integer getRegularOrderRecordPickupDate() { return getStringId("regularorderrecord_pickupdate"); }
    public Integer getRegularOrderRecordPickupDateFormat() { return getStringId("regularorderrecord_pickupdateformat"); }
    public Integer getRegularOrderRecordReadyPickup() { return getStringId("regularorderrecord_readypickup"); }
    public Integer getRegularOrderRecordReceived() { return getStringId("regularorderrecord_received"); }
    public Integer getRegularOrderRecordRefundManual() { return getStringId("regularorderrecord_refundmanual"); }
    public Integer getRegularOrderRecordRefundMethod() { return getStringId("regularorderrecord_refundmethod"); }
    public Integer getRegularOrderRecordReturned() { return getStringId("regularorderrecord_returned"); }
    public Integer getRegularOrderRecordSendDate() { return getStringId("regularorderrecord_senddate"); }
    public Integer getRegularOrderRecordSendDateFormat() { return getStringId("regularorderrecord_senddateformat"); }
    public Integer getRegularOrderRecordShipped() { return getStringId("regularorderrecord_shipped"); }
    public Integer getRegularOrderRecordStore() { return getStringId("regularorderrecord_store"); }
    public Integer getRegularOrderRecordStoreName() { return getStringId("regularorderrecord_storename"); }
    public Integer getRegularOrderRecordUnpaid() { return getStringId("regularorderrecord_unpaid"); }
    public Integer getRegularOrderRecordWaiting() { return getStringId("regularorderrecord_waiting"); }
    /**
     * The g_ prefix marks keys shared across regular-order screens rather than tied to one page.
     */
    public Integer getGlobalRegularPrice() { return getStringId("g_regular_price"); }
    /**
     * Unlike the other groups, the shared keys keep an underscore inside the field part, as in
     * g_regular_qty, so they do not follow the prefix-plus-joined-field pattern.
     */
    public Integer getGlobalRegularQty() { return getStringId("g_regular_qty"); }
    /**
     * Checkout keys cover buyer, invoice and pickup fields used when buying a regular bundle.
     */
    public Integer getRegularBundleCheckoutCity() { return getStringId("regularbundlecheckout_city"); }
    /**
     * Checkout has city and companycity keys but no address key; personal, company and
     * invoicemethod reuse the record group's field names under the checkout prefix.
     */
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
    /**
     * Ends the bundle detail group; its subtotalformat key has no counterpart elsewhere in this
     * class.
     */
    public Integer getRegularBundleDetailSubtotalFormat() { return getStringId("regularbundledetail_subtotalformat"); }

}
