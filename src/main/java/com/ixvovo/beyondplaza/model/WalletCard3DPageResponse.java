/*
 * Response carrying one page URL, which reads as an empty string when absent.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCard3DPageResponse extends BaseBeyondResponse
{
    private String hpp_url;

    public String getHpp_url()
    {
        return hpp_url == null ? "" : hpp_url;
    }
}
