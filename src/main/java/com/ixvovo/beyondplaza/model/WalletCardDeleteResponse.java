/*
 * Response with no fields of its own; everything it holds comes from the shared base response.
 */
package com.ixvovo.beyondplaza.model;

public class WalletCardDeleteResponse extends BaseBeyondResponse
{
    public WalletCardDeleteResponse()
    {
    }
}
