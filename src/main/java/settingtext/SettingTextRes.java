/*
 * Singleton whose getters each return one fixed string resource id; nothing is looked up or
 * formatted here, so callers resolve the ids against a context.
 */
package settingtext;

import tw.com.beyondplaza.vip.R;

/**
 * String resource ids of the setting module's member-void texts: the entry on the setting home,
 * the agree button of the void terms and the confirmation dialog.
 */
public class SettingTextRes {

    /**
     * Eager instance; the class holds no state, so one instance serves every caller.
     */
    private static final SettingTextRes INSTANCE = new SettingTextRes();

    public static SettingTextRes getInstance() {
        return INSTANCE;
    }

    public int getMemberVoidEntryText() {
        return R.string.settinghome_b_membervoid;
    }

    public int getMemberVoidTermMissingText() {
        return R.string.settinghome_e_membervoidterm;
    }

    public int getMemberVoidAgreeText() {
        return R.string.membervoid_b_agree;
    }

    public int getMemberVoidDialogTitleText() {
        return R.string.membervoid_a_title;
    }

    public int getMemberVoidDialogMessageText() {
        return R.string.membervoid_a_msg;
    }

    public int getMemberVoidDialogConfirmText() {
        return R.string.membervoid_a_ok;
    }

    public int getMemberVoidDialogCancelText() {
        return R.string.membervoid_a_cancel;
    }
}
