/*
 * Trial-calculation request sent by POST under merchant "BYP_PSS", with a body that carries the
 * car number.
 */
package com.ixvovo.beyondplaza.model;

public class TrialCalcBody extends BaseBeyondEncryptRelayBody<TrialCalcBody.Body>
{
    public TrialCalcBody(Body body)
    {setBody(body);}

    @Override
    protected String setHttpMethod()
    {return "POST";}

    @Override
    protected String setMerchant()
    {return "BYP_PSS";}

    public static class Body
    {
        private String sCarNO;
        /**
         * Fixed default with no setter, so every body sends this center code.
         */
        private String sCenter = "BY001";

        public Body(String sCarNO)
        {this.sCarNO = sCarNO;}
    }

}
