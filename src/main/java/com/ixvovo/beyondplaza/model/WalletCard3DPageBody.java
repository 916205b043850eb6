/*
 * POST request that sends a barcode and member id through the shared encrypt relay base. Unlike
 * the trial calculation request, it overrides only the HTTP method and not the merchant.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCard3DPageBody extends BaseBeyondEncryptRelayBody<WalletCard3DPageBody.Body>
{

    public WalletCard3DPageBody(Body body)
    {setBody(body);}

    /**
     * Both fields stay null until their setters run, and there are no getters.
     */
    public static class Body
    {
        private String barcode;
        private String member_id;

        public Body()
        {
        }

        public void setBarcode(String barcode)
        {this.barcode = barcode;}

        public void setMember_id(String member_id)
        {this.member_id = member_id;}
    }

    @Override
    protected String setHttpMethod()
    {return "POST";}
}
