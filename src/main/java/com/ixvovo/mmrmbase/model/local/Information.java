/*
 * Holds the information settings for the home and member home screens; each getter substitutes a
 * fresh bean that is not stored when its field is null.
 */
package com.ixvovo.mmrmbase.model.local;

public class Information {

    private HomeInformationBean home;
    private MemberHomeInformationBean member_home;

    public HomeInformationBean getHome() {
        if (home == null) {
            return new HomeInformationBean();
        }
        return home;
    }

    public MemberHomeInformationBean getMember_home() {
        if (member_home == null) {
            return new MemberHomeInformationBean();
        }
        return member_home;
    }
}
