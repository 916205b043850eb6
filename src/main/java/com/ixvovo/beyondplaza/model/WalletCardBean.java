/*
 * Describes one stored payment card: bank, name, number, status, token, card type and payment
 * type, all as strings. The setters store whatever they receive, null included, and the getters
 * turn null into an empty string. Callers can therefore display or compare values without null
 * checks.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardBean
{
    private String bankNo;
    private String cardName;
    private String cardNumber;
    private String cardStatus;
    private String cardToken;
    private String cardType;
    private String paymentType;

    /**
     * Because of the empty-string substitution, callers cannot tell a missing field from one that
     * was sent empty.
     */
    public String getBankNo()
    {
        return bankNo == null ? "" : bankNo;
    }

    public String getCardName()
    {
        return cardName == null ? "" : cardName;
    }

    public String getCardNumber()
    {
        return cardNumber == null ? "" : cardNumber;
    }

    public String getCardStatus()
    {
        return cardStatus == null ? "" : cardStatus;
    }

    public String getCardToken()
    {
        return cardToken == null ? "" : cardToken;
    }

    public String getCardType()
    {
        return cardType == null ? "" : cardType;
    }

    public String getPaymentType()
    {
        return paymentType == null ? "" : paymentType;
    }

    public void setBankNo(String bankNo)
    {
        this.bankNo = bankNo;
    }

    public void setCardName(String cardName)
    {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public void setCardStatus(String cardStatus)
    {
        this.cardStatus = cardStatus;
    }

    public void setCardToken(String cardToken)
    {
        this.cardToken = cardToken;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setPaymentType(String paymentType)
    {
        this.paymentType = paymentType;
    }
}
