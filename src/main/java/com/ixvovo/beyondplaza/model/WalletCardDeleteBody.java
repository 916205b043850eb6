/*
 * POST request that deletes a card, naming it by card token together with the member id and a
 * transaction number. The setters store values as given, and the getters return empty strings for
 * unset fields.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardDeleteBody extends BaseBeyondEncryptRelayBody<WalletCardDeleteBody.Body>
{
    public WalletCardDeleteBody(Body body)
    {setBody(body);}


    /**
     * Has no explicit constructor, so Java supplies a public no-argument one and all three fields
     * start null.
     */
    public static class Body
    {
        private String card_token;
        private String member_id;
        private String trans_no;

        public String getCard_token()
        {
            return card_token == null ? "" : card_token;
        }

        public String getMember_id()
        {
            return member_id == null ? "" : member_id;
        }

        public String getTrans_no()
        {
            return trans_no == null ? "" : trans_no;
        }

        public void setCard_token(String card_token)
        {this.card_token = card_token;}

        public void setMember_id(String member_id)
        {this.member_id = member_id;}

        public void setTrans_no(String trans_no)
        {this.trans_no = trans_no;}
    }

    @Override
    protected String setHttpMethod()
    {return "POST";}
}
