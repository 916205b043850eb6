/*
 * Unwraps the member card reply into a GetMemberCardBean. getData hands back the card from
 * results; a missing card becomes an empty bean. Through it,
 * getData().getCode_info().getCard_info() ends in an empty list.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class GetMemberCardResponse extends BaseResponse<GetMemberCardResponse.Results> {

    public class Results {
        private GetMemberCardBean member_card;

        public GetMemberCardBean getMember_card() {
            return member_card == null ? new GetMemberCardBean() : member_card;
        }
    }

    @Override
    public GetMemberCardBean getData() {
        return results.getMember_card();
    }
}
