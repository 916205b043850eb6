/*
 * String codes for seven security questions, sq01 through sq07, grouped under a StringDef. Lint
 * then checks arguments annotated with MemberSecurityQuestionEnumDef, such as the one in
 * MemberProfileDataBean.setSecurity_question. Only the codes are held here, not any question text.
 */
package com.ixvovo.mmrmnetwork.model.member;

import androidx.annotation.StringDef;

public class MemberSecurityQuestionEnum {
    @StringDef(value ={ SECURITY_QUESTION_01,SECURITY_QUESTION_02,SECURITY_QUESTION_03,SECURITY_QUESTION_04,SECURITY_QUESTION_05,SECURITY_QUESTION_06,SECURITY_QUESTION_07})
    public @interface MemberSecurityQuestionEnumDef{}
    public static final String SECURITY_QUESTION_01 = "sq01";
    public static final String SECURITY_QUESTION_02 = "sq02";
    public static final String SECURITY_QUESTION_03 = "sq03";
    public static final String SECURITY_QUESTION_04 = "sq04";
    public static final String SECURITY_QUESTION_05 = "sq05";
    public static final String SECURITY_QUESTION_06 = "sq06";
    public static final String SECURITY_QUESTION_07 = "sq07";

}
