/*
 * Extends CardPayCode with a list of key-value card details, built by copying another
 * CardPayCode's fields.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.model.backend.tswallet.CardPayCode;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CardPayCodeData extends CardPayCode{


    private List<KeyValueBean> card_info;

    public CardPayCodeData(List<KeyValueBean> card_info, CardPayCode CardPayCode) {
        this.card_info = card_info;
        // Copies through the getters, so null fields in the source arrive here as "". The source
        // must be non-null, and card_info is stored as given without copying.
        setBank_name(CardPayCode.getBank_name());
        setBarcode(CardPayCode.getBarcode());
        setCard_number(CardPayCode.getCard_number());
        setCobranded(CardPayCode.getCobranded());
        setDuration(CardPayCode.getDuration());
        setTransaction_number(CardPayCode.getTransaction_number());
    }

    public List<KeyValueBean> getCard_info() {
        return card_info == null?new ArrayList<>(): card_info;
    }
}
