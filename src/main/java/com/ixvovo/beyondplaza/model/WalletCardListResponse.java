/*
 * Response that holds the member's cards as a list of WalletCardBean entries.
 */
package com.ixvovo.beyondplaza.model;

import java.util.ArrayList;
import java.util.List;

public class WalletCardListResponse extends BaseBeyondResponse {
    private List<WalletCardBean> lResultData;

    public List<WalletCardBean> getLResultData() {
        // When the list is absent, a new empty list is returned on each call, so additions to it
        // are lost.
        return lResultData == null ? new ArrayList<>() : lResultData;
    }

    public void setLResultData(List<WalletCardBean> lResultData) {
        this.lResultData = lResultData;
    }
}
