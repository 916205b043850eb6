/*
 * Singleton that maps three member gender options and seven security question options to string
 * resource ids. Each getter passes a fixed key to the inherited getStringId and returns its
 * Integer result unchanged. The keys follow two patterns: membergender_ followed by the option,
 * and membersecurityquestion_sq followed by two digits.
 */
package memberoption;

import app.columns.StringIdResolver;

public class MemberOption extends StringIdResolver {
    private static MemberOption instance = null;

    private MemberOption() {

    }

    /**
     * Creates the instance on the first call, checking again inside the class lock so that two
     * callers entering together do not each construct one.
     */
    public static MemberOption getInstance() {
        if (instance == null) {
            synchronized (MemberOption.class) {
                if (instance == null) {
                    instance = new MemberOption();
                }
            }
        }
        return instance;
    }


    public Integer getMemberGenderFemale() {
        return getStringId("membergender_female");
    }

    public Integer getMemberGenderMale() {
        return getStringId("membergender_male");
    }

    public Integer getMemberGenderSecret() {
        return getStringId("membergender_secret");
    }

    /**
     * Question numbers map to keys with a zero-padded two-digit suffix. For example,
     * getSecurityQuestion3 looks up membersecurityquestion_sq03, and getSecurityQuestion7 looks up
     * membersecurityquestion_sq07.
     */
    public Integer getSecurityQuestion1() {
        return getStringId("membersecurityquestion_sq01");
    }

    public Integer getSecurityQuestion2() {
        return getStringId("membersecurityquestion_sq02");
    }

    public Integer getSecurityQuestion3() {
        return getStringId("membersecurityquestion_sq03");
    }

    public Integer getSecurityQuestion4() {
        return getStringId("membersecurityquestion_sq04");
    }

    public Integer getSecurityQuestion5() {
        return getStringId("membersecurityquestion_sq05");
    }

    public Integer getSecurityQuestion6() {
        return getStringId("membersecurityquestion_sq06");
    }

    public Integer getSecurityQuestion7() {
        return getStringId("membersecurityquestion_sq07");
    }
}
