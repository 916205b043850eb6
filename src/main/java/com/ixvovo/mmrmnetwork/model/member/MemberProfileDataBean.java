/*
 * Wraps a member profile in a String-to-Object map, so keys beyond the named constants are kept
 * and can be read or written through the custom-key methods. Each typed getter looks up a fixed
 * key and turns any non-null value into text with String.valueOf. It returns an empty string when
 * the key is absent or mapped to null. Each setter puts its value under the matching key. getPhoto
 * instead rebuilds a FeatureImage through a Gson round trip.
 */
package com.ixvovo.mmrmnetwork.model.member;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.HashMap;
import java.util.Map;

public class MemberProfileDataBean {
    /**
     * These are the key names used in memberProfileMap. Account has no dedicated setter, so it can
     * only be set through the map constructor or setCustomKeyParameter.
     */
    public static final String MEMBER_PROFILE_ACCOUNT = "account";
    public static final String MEMBER_PROFILE_MEMBER_NO = "member_no";
    public static final String MEMBER_PROFILE_MOBILE = "mobile";
    public static final String MEMBER_PROFILE_PASSWORD = "password";
    public static final String MEMBER_PROFILE_NAME = "name";
    public static final String MEMBER_PROFILE_EMAIL = "email";
    public static final String MEMBER_PROFILE_GENDER = "gender";
    public static final String MEMBER_PROFILE_BIRTHDAY = "birthday";
    public static final String MEMBER_PROFILE_ADDRESS = "address";
    public static final String MEMBER_PROFILE_CITY = "city";
    public static final String MEMBER_PROFILE_DISTRICT = "district";
    public static final String MEMBER_PROFILE_PHOTO = "photo";
    public static final String MEMBER_PROFILE_CONTACT_PHONE = "contact_phone";
    public static final String MEMBER_PROFILE_REFERRAL_CODE = "referral_code";
    public static final String MEMBER_PROFILE_THIRDPARTY_CRM_CARD_NO = "thirdparty_crm_card_no";
    public static final String MEMBER_PROFILE_RECOMMEND_STORE_CODE = "recommend_store_code";
    public static final String MEMBER_PROFILE_SECURITY_QUESTION = "security_question";
    public static final String MEMBER_PROFILE_SECURITY_ANSWER = "security_answer";
    public static final String MEMBER_PROFILE_EINVOICE_CARRIER_NO = "einvoice_carrier_no";
    /**
     * Initialized at declaration and never reassigned in this class, so every getter can call get
     * on it directly.
     */
    private Map<String,Object> memberProfileMap = new HashMap<>();
    /**
     * Copies blob's entries into the internal map rather than keeping blob itself, so later
     * changes to blob do not affect this bean. A null blob makes putAll throw
     * NullPointerException.
     */
    public MemberProfileDataBean(Map<String,Object> blob){
        this.memberProfileMap.putAll(blob);
    }
    public MemberProfileDataBean(){

    }


    /**
     * Non-String values are converted with String.valueOf, so a stored number comes back as its
     * text, e.g. a Double 5.0 as "5.0".
     */
    public String getAccount() {
        return memberProfileMap.get(MEMBER_PROFILE_ACCOUNT) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_ACCOUNT)) : "";
    }

    public String getAddress() {
        return memberProfileMap.get(MEMBER_PROFILE_ADDRESS) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_ADDRESS)) : "";
    }

    public String getBirthday() {
        return memberProfileMap.get(MEMBER_PROFILE_BIRTHDAY) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_BIRTHDAY)) : "";
    }

    public String getCity() {
        return memberProfileMap.get(MEMBER_PROFILE_CITY) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_CITY)) : "";
    }
    /**
     * Returns the raw stored value, which may be null and of any type, with no string conversion.
     * It is the way to read keys that have no dedicated getter.
     */
    public Object getCustomKeyParameter(String key){
        return memberProfileMap.get(key);
    }
    public String getDistrict() {
        return memberProfileMap.get(MEMBER_PROFILE_DISTRICT) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_DISTRICT)) : "";
    }

    public String getEinvoiceCarrierNo() {
        return memberProfileMap.get(MEMBER_PROFILE_EINVOICE_CARRIER_NO) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_EINVOICE_CARRIER_NO)) : "";
    }

    public String getEmail() {
        return memberProfileMap.get(MEMBER_PROFILE_EMAIL) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_EMAIL)) : "";
    }

    public String getGender() {
        return memberProfileMap.get(MEMBER_PROFILE_GENDER) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_GENDER)) : "";
    }

    /**
     * Returns the live internal map, not a copy, so any change the caller makes is seen by every
     * getter.
     */
    public Map<String, Object> getMemberProfileMap() {
        return memberProfileMap == null ? new HashMap<>() :memberProfileMap;
    }

    public String getMember_no() {
        return memberProfileMap.get(MEMBER_PROFILE_MEMBER_NO) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_MEMBER_NO)) : "";
    }

    public String getMobile() {
        return memberProfileMap.get(MEMBER_PROFILE_MOBILE) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_MOBILE)) : "";
    }

    public String getName() {
        return memberProfileMap.get(MEMBER_PROFILE_NAME) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_NAME)) : "";
    }

    public String getPassword() {
        return memberProfileMap.get(MEMBER_PROFILE_PASSWORD) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_PASSWORD)) : "";
    }

    /**
     * Starts from an empty FeatureImage, so a missing photo still yields a non-null object.
     * Converting the stored value to a JSON tree and reading it back handles both a FeatureImage
     * put by setPhoto and any other object with a matching JSON shape, such as a Map. Each call
     * returns a new object, so editing it leaves the map unchanged.
     */
    public FeatureImage getPhoto() {
        FeatureImage image = new FeatureImage();
        if(memberProfileMap.get(MEMBER_PROFILE_PHOTO) != null){
            Gson gson = new Gson();
            JsonElement json = gson.toJsonTree(memberProfileMap.get(MEMBER_PROFILE_PHOTO));
            image = gson.fromJson(json, FeatureImage.class);
        }
        return image;
    }

    public String getRecommendStoreCode() {
        return memberProfileMap.get(MEMBER_PROFILE_RECOMMEND_STORE_CODE) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_RECOMMEND_STORE_CODE)) : "";
    }

    public String getReferralCode() {
        return memberProfileMap.get(MEMBER_PROFILE_REFERRAL_CODE) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_REFERRAL_CODE)) : "";
    }

    public String getSecurity_answer() {
        return memberProfileMap.get(MEMBER_PROFILE_SECURITY_ANSWER) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_SECURITY_ANSWER)) : "";
    }

    public String getSecurity_question() {
        return memberProfileMap.get(MEMBER_PROFILE_SECURITY_QUESTION) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_SECURITY_QUESTION)) : "";
    }

    public String getThirdpartyCRMCardNo() {
        return memberProfileMap.get(MEMBER_PROFILE_THIRDPARTY_CRM_CARD_NO) != null ? String.valueOf(memberProfileMap.get(MEMBER_PROFILE_THIRDPARTY_CRM_CARD_NO)) : "";
    }

    public void setAddress(String address) {
        memberProfileMap.put(MEMBER_PROFILE_ADDRESS,address);
    }

    public void setBirthday(String birthday) {
        memberProfileMap.put(MEMBER_PROFILE_BIRTHDAY,birthday);
    }

    public void setCity(String city) {
        memberProfileMap.put(MEMBER_PROFILE_CITY,city);
    }
    /**
     * TextUtils.isEmpty covers both null and empty keys, and such keys are silently ignored. A
     * null value is stored, after which a typed getter for that key returns an empty string.
     */
    public void setCustomKeyParameter(String key,Object value){
        if(!TextUtils.isEmpty(key)){
            memberProfileMap.put(key,value);
        }
    }
    public void setDistrict(String district) {
        memberProfileMap.put(MEMBER_PROFILE_DISTRICT,district);
    }

    public void setEinvoiceCarrierNo(String einvoice_carrier_no) {
        memberProfileMap.put(MEMBER_PROFILE_EINVOICE_CARRIER_NO,einvoice_carrier_no);
    }

    public void setEmail(String email) {
        memberProfileMap.put(MEMBER_PROFILE_EMAIL,email);
    }

    /**
     * GenderTypeDef lets lint flag values other than "M", "F" or "S"; at run time any String is
     * stored.
     */
    public void setGender(@GenderEnum.GenderTypeDef String gender) {
        memberProfileMap.put(MEMBER_PROFILE_GENDER,gender);
    }
    public void setMember_no(String member_no) {
        memberProfileMap.put(MEMBER_PROFILE_MEMBER_NO,member_no);
    }

    public void setMobile(Context context,String mobile) {
        memberProfileMap.put(MEMBER_PROFILE_MOBILE,mobile);
    }

    public void setName(String name) {
        memberProfileMap.put(MEMBER_PROFILE_NAME,name);
    }

    public void setPassword(Context context,String password) {
        memberProfileMap.put(MEMBER_PROFILE_PASSWORD,password);
    }

    /**
     * Stores this FeatureImage instance itself, while getPhoto returns a converted copy rather
     * than this instance.
     */
    public void setPhoto(FeatureImage photo) {
        memberProfileMap.put(MEMBER_PROFILE_PHOTO,photo);
    }

    public void setRecommendStoreCode(String recommend_store_code) {
        memberProfileMap.put(MEMBER_PROFILE_RECOMMEND_STORE_CODE,recommend_store_code);
    }

    public void setReferralCode(String referral_code) {
        memberProfileMap.put(MEMBER_PROFILE_REFERRAL_CODE,referral_code);
    }

    public void setSecurity_answer(String security_answer) {
        memberProfileMap.put(MEMBER_PROFILE_SECURITY_ANSWER,security_answer);
    }

    /**
     * The annotation restricts the argument, for lint only, to the codes sq01 through sq07 in
     * MemberSecurityQuestionEnum.
     */
    public void setSecurity_question(@MemberSecurityQuestionEnum.MemberSecurityQuestionEnumDef String security_question) {
        memberProfileMap.put(MEMBER_PROFILE_SECURITY_QUESTION,security_question);
    }

    public void setThirdpartyCRMCardNo(String thirdparty_crm_card_no) {
        memberProfileMap.put(MEMBER_PROFILE_THIRDPARTY_CRM_CARD_NO,thirdparty_crm_card_no);
    }
}
