/*
 * Response to a bind request that carries one authorization URL. Its getter returns an empty
 * string when the field is absent.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardBindResponse extends BaseBeyondResponse
{
    private String sCardAuthUrl;

    public String getsCardAuthUrl()
    {
        return sCardAuthUrl == null ? "" : sCardAuthUrl;
    }

    public void setsCardAuthUrl(String sCardAuthUrl)
    {
        this.sCardAuthUrl = sCardAuthUrl;
    }
}
