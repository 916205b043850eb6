/*
 * Pairs a member profile with a pay code. It copies the barcode and duration of the given
 * TapPayCardPayCode into its own inherited fields and keeps the profile. When no profile was
 * given, the getter returns a new MemberProfileDataBean.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.model.backend.tappay.TapPayCardPayCode;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class TapPayCardPayCodeData extends TapPayCardPayCode {

    private MemberProfileDataBean memberProfileDataBean;

    public TapPayCardPayCodeData(MemberProfileDataBean memberProfileDataBean, TapPayCardPayCode tapPayCardPayCode) {
        this.memberProfileDataBean = memberProfileDataBean;
        setBarcode(tapPayCardPayCode.getBarcode());
        setDuration(tapPayCardPayCode.getDuration());
    }

    public MemberProfileDataBean getMemberProfileDataBean() {
        return null == memberProfileDataBean ? new MemberProfileDataBean() : memberProfileDataBean;
    }
}
