/*
 * Holds the name and mobile number for the checkout, either copied from a member profile or set
 * directly. Getters return an empty string instead of null.
 */
package com.ixvovo.mmrmregular.model.local;

import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

public class RegularBundleCheckoutMemberData
{
    private String mNameText; // 姓名
    private String mMobileText; // 手機號碼

    public RegularBundleCheckoutMemberData()
    {
    }

    /**
     * The profile must be non-null. Its values are copied once, so later changes to the profile
     * are not reflected here.
     */
    public RegularBundleCheckoutMemberData(MemberProfileDataBean memberProfileDataBean)
    {
        mNameText = memberProfileDataBean.getName();
        mMobileText = memberProfileDataBean.getMobile();
    }

    public String getMobileText()
    {
        if (mMobileText == null)
        {
            return "";
        }
        else
        {
            return mMobileText;
        }
    }

    public String getNameText()
    {
        if (mNameText == null)
        {
            return "";
        }
        else
        {
            return mNameText;
        }
    }

    public void setMobileText(String mobileText)
    {
        mMobileText = mobileText;
    }

    public void setNameText(String nameText)
    {
        mNameText = nameText;
    }
}
