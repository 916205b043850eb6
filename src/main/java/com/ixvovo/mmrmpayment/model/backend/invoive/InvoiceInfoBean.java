/*
 * Carries an invoice's details: its type, carrier type and mobile barcode, the purchaser's name
 * and mobile, the company's name, county, district and address, the tax ID number, email, invoice
 * number and status. Every getter returns an empty string in place of null. A bean built with the
 * no-argument constructor therefore reads as all empty strings until its setters are called.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

public class InvoiceInfoBean {

    /**
     * Carrier type text; InvoiceCarrierTypeEnum defines the mobile and vendor values.
     */
    private String carrier_type;
    private String company_address;
    private String company_county;
    private String company_district;
    private String company_name;
    private String invoice_email;
    private String invoice_no;
    private String mobile_barcode;
    private String purchaser_mobile;
    private String purchaser_name;
    /**
     * Status is plain text; InvoiceStatusEnum lists the known values, from unprocessed through
     * invalidation_succeeded.
     */
    private String status;
    private String tax_id_number;
    /**
     * Type is plain text; InvoiceTypeEnum defines personal and business.
     */
    private String type;

    public InvoiceInfoBean() {

    }

    /**
     * Because the empty string stands in for null, a field set to an empty string and a field left
     * unset read back the same. This holds for every getter in this class.
     */
    public String getCarrier_type() {
        return carrier_type == null ? "" : carrier_type;
    }

    public String getCompany_address() {
        return company_address == null ? "" : company_address;
    }

    public String getCompany_county() {
        return company_county == null ? "" : company_county;
    }

    public String getCompany_district() {
        return company_district == null ? "" : company_district;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public String getInvoice_email() {
        return invoice_email == null ? "" : invoice_email;
    }

    public String getInvoice_no() {
        return invoice_no == null ? "" : invoice_no;
    }

    public String getMobile_barcode() {
        return mobile_barcode == null ? "" : mobile_barcode;
    }

    public String getPurchaser_mobile() {
        return purchaser_mobile == null ? "" : purchaser_mobile;
    }

    public String getPurchaser_name() {
        return purchaser_name == null ? "" : purchaser_name;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTax_id_number() {
        return tax_id_number == null ? "" : tax_id_number;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Setters store the value as given, with no check or trimming, so a null set here reads back
     * as an empty string.
     */
    public void setCarrier_type(String carrier_type) {
        this.carrier_type = carrier_type;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_county(String company_county) {
        this.company_county = company_county;
    }

    public void setCompany_district(String company_district) {
        this.company_district = company_district;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setInvoice_email(String invoice_email) {
        this.invoice_email = invoice_email;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public void setMobile_barcode(String mobile_barcode) {
        this.mobile_barcode = mobile_barcode;
    }

    public void setPurchaser_mobile(String purchaser_mobile) {
        this.purchaser_mobile = purchaser_mobile;
    }

    public void setPurchaser_name(String purchaser_name) {
        this.purchaser_name = purchaser_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTax_id_number(String tax_id_number) {
        this.tax_id_number = tax_id_number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
