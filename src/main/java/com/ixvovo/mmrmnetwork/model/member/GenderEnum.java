/*
 * String codes for gender, grouped under a StringDef. Lint then checks arguments marked
 * GenderTypeDef, such as the one in MemberProfileDataBean.setGender.
 */
package com.ixvovo.mmrmnetwork.model.member;

import androidx.annotation.StringDef;

public class GenderEnum {
    @StringDef(value ={ GENDER_MALE,GENDER_FEMALE,GENDER_SECRET})
    public @interface GenderTypeDef{}

    public static final String GENDER_MALE = "M";//男
    public static final String GENDER_FEMALE = "F";//女
    public static final String GENDER_SECRET = "S";//秘密
}
