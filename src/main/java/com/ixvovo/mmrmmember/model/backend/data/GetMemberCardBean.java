/*
 * Wraps the member card's code info and never hands back null for it.
 */
package com.ixvovo.mmrmmember.model.backend.data;

public class GetMemberCardBean {

    private MemberCardInfoBean code_info;

    public MemberCardInfoBean getCode_info() {
        // A missing code_info yields a fresh empty bean, whose getCard_info then returns an empty
        // list.
        return code_info == null ? new MemberCardInfoBean() : code_info;
    }

    public void setCode_info(MemberCardInfoBean code_info) {
        this.code_info = code_info;
    }

}
