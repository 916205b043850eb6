/*
 * Holds a credit card's bank ID, card name and card type as strings, set in the constructor or by
 * setters. Each getter returns an empty string in place of null.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class ShopApplyApplicableOrderCreditCardPromotionalActivityBean {

    private String bank_id;
    private String card_name;
    private String card_type;


    // Constructor
    public ShopApplyApplicableOrderCreditCardPromotionalActivityBean(String bank_id, String card_name, String card_type) {
        this.bank_id = bank_id;
        this.card_name = card_name;
        this.card_type = card_type;
    }


    // Getter Method
    public String getBank_id() {
        return bank_id == null ? "" : bank_id;
    }

    public String getCard_name() {
        return card_name == null ? "" : card_name;
    }

    public String getCard_type() {
        return card_type == null ? "" : card_type;
    }

    // Setter Method
    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

}
