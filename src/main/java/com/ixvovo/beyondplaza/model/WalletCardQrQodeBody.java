/*
 * POST request for a card QR code, naming the card by token together with the member id and a
 * transaction number, the same fields as the delete request. The getters turn null into empty
 * strings.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardQrQodeBody extends BaseBeyondEncryptRelayBody<WalletCardQrQodeBody.Body>
{
    public WalletCardQrQodeBody(Body body) { setBody(body); }

    public static class Body  {
        private String card_token;
        private String member_id;
        private String trans_no;
        /**
         * Does nothing, so the fields are filled only through the setters below.
         */
        public Body() { }

        public String getCard_token() { return card_token == null ? "" : card_token; }
        public String getMember_id() { return member_id == null ? "" : member_id; }
        public String getTrans_no() { return trans_no == null ? "" : trans_no; }

        public void setCard_token(String card_token) { this.card_token = card_token; }
        public void setMember_id(String member_id) { this.member_id = member_id; }
        public void setTrans_no(String trans_no) { this.trans_no = trans_no; }
    }

    @Override
    protected String setHttpMethod() { return "POST"; }
}
