/*
 * Carries invoice data for an order: the invoice type and issuing method, the purchaser's name and
 * mobile, the email, and the company's name, tax ID number and address. Each String getter returns
 * "" for null. The address getter returns a new empty RegularCompanyAddress instead of null, so
 * callers can read any field without null checks. The values are not validated here.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularCreateOrderInvoiceBean {

    /**
     * 公司地址
     */
    private RegularCompanyAddress company_address;

    /**
     * 公司名稱
     */
    private String company_name;

    /**
     * 發票Email
     */
    private String invoice_email;

    /**
     * 發票開立方式
     */
    private String invoice_tool;

    /**
     * 購買人電話
     */
    private String purchaser_mobile;

    /**
     * 購買人姓名
     */
    private String purchaser_name;

    /**
     * 統一編號
     */
    private String tax_id_number;

    /**
     * 發票類型
     */
    private String type;

    /**
     * The fallback address is a new object on each call. Store an address with setCompany_address
     * before setting its fields, or the changes are lost.
     */
    public RegularCompanyAddress getCompany_address() {
        return company_address == null ? new RegularCompanyAddress() : company_address;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public String getInvoice_email() {
        return invoice_email == null ? "" : invoice_email;
    }

    public String getInvoice_tool() {
        return invoice_tool == null ? "" : invoice_tool;
    }

    public String getPurchaser_mobile() {
        return purchaser_mobile == null ? "" : purchaser_mobile;
    }

    public String getPurchaser_name() {
        return purchaser_name == null ? "" : purchaser_name;
    }

    /**
     * Because the tax ID is kept as a String, any leading zeros are preserved exactly as given.
     */
    public String getTax_id_number() {
        return tax_id_number == null ? "" : tax_id_number;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Stores the given reference. Passing null brings back the empty-address fallback in
     * getCompany_address.
     */
    public void setCompany_address(RegularCompanyAddress company_address) {
        this.company_address = company_address;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setInvoice_email(String invoice_email) {
        this.invoice_email = invoice_email;
    }

    public void setInvoice_tool(String invoice_tool) {
        this.invoice_tool = invoice_tool;
    }

    public void setPurchaser_mobile(String purchaser_mobile) {
        this.purchaser_mobile = purchaser_mobile;
    }

    public void setPurchaser_name(String purchaser_name) {
        this.purchaser_name = purchaser_name;
    }

    public void setTax_id_number(String tax_id_number) {
        this.tax_id_number = tax_id_number;
    }

    public void setType(String type) {
        this.type = type;
    }
}
