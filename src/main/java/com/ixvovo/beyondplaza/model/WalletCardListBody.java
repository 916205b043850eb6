/*
 * POST request for a member's card list, carrying the member id and a transaction number. The
 * getters map null to an empty string.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardListBody extends BaseBeyondEncryptRelayBody<WalletCardListBody.Body>
{

    /**
     * Passes the body to the base class through setBody; this class adds no fields of its own.
     */
    public WalletCardListBody(Body body)
    {setBody(body);}


    public static class Body
    {
        private String member_id;
        private String trans_no;

        public String getMember_id()
        {
            return member_id == null ? "" : member_id;
        }

        public String getTrans_no()
        {
            return trans_no == null ? "" : trans_no;
        }

        public void setMember_id(String member_id)
        {this.member_id = member_id;}

        public void setTrans_no(String trans_no)
        {this.trans_no = trans_no;}
    }

    @Override
    protected String setHttpMethod()
    {return "POST";}
}
