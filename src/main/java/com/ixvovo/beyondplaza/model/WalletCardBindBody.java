/*
 * POST request for binding a card, carrying member id, order number and payment type through the
 * shared encrypt relay base. The fields start null and are filled through setters. The getters map
 * null to an empty string, so reading an unset body gives "" instead of failing. Unlike the trial
 * calculation request, it does not override the merchant.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardBindBody extends BaseBeyondEncryptRelayBody<WalletCardBindBody.Body>
{
    public WalletCardBindBody(Body body)
    {setBody(body);}

    public static class Body
    {
        private String member_id;
        private String order_no;
        private String payment_type;

        /**
         * Does nothing, so every value comes from the setters.
         */
        public Body()
        {
        }

        public String getMember_id()
        {
            return member_id == null ? "" : member_id;
        }

        public String getOrder_no()
        {
            return order_no == null ? "" : order_no;
        }

        public String getPayment_type()
        {
            return payment_type == null ? "" : payment_type;
        }

        public void setMember_id(String member_id)
        {this.member_id = member_id;}

        public void setOrder_no(String order_no)
        {this.order_no = order_no;}

        public void setPayment_type(String payment_type)
        {this.payment_type = payment_type;}
    }

    @Override
    protected String setHttpMethod()
    {return "POST";}
}
