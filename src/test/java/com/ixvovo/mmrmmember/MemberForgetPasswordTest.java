/*
 * Walks the SMS forgot-password flow one screen at a time: the form sends an account, the verify
 * screen takes the code the server issued, and the reset screen sets a new password that is then
 * used to log in. Each screen is built from the intent the previous one started, with next
 * checking the target class. Clearing the record before a step keeps older intents from being
 * picked up. A refusal shows up as no started activity plus a dialog's text, and the server's
 * stored password shows whether anything changed.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.widget.EditText;

import com.ixvovo.beyondplaza.view.CustomForgetPasswordSMSActivity;

import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.dialogText;
import static com.ixvovo.mmrmmember.MemberLoginTest.editTexts;
import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password by SMS code (account, code, new password) and the rules on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberForgetPasswordTest extends MemberTestBase {

    private Intent next(Class<?> expected) {
        // Takes the next recorded intent in start order, so each step must consume what the
        // previous one started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds the SMS form directly and clears what setup started, so these tests do not depend on
     * the login screen's route.
     */
    private CustomForgetPasswordSMSActivity openSmsForm() {
        // the screen the "sms" forgot-password style opens (route smsForgetPasswordRoute)
        CustomForgetPasswordSMSActivity form = Robolectric.buildActivity(CustomForgetPasswordSMSActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        return form;
    }

    private void send(CustomForgetPasswordSMSActivity form, String account) {
        // The account goes into the first EditText in form_view. The send button is found by its
        // string resource label.
        editTexts(form.findViewById(R.id.form_view), new ArrayList<>()).get(0).setText(account);
        withText(form.findViewById(R.id.form_view), app.getString(R.string.memberforgetpwd_b_send)).performClick();
        idle();
    }

    @Test
    public void loginScreensForgotPasswordButtonOpensTheForgotPasswordForm() {
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        // The button is matched by the literal "Forgot password", so this relies on English
        // resources.
        withText(login.findViewById(R.id.login_accessory_layout), "Forgot password").performClick();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        String target = open.getComponent().getClassName();
        // Either target passes, because which forgot-password screen opens depends on the
        // configured style.
        assertTrue(target, target.equals(ForgetPasswordActivity.class.getName())
                || target.equals(CustomForgetPasswordSMSActivity.class.getName()));
    }

    @Test
    public void memberResetsThePasswordWithTheSmsCodeAndLogsInWithIt() {
        // The account is sent in lower case, yet the password asserted later is member 1's, so the
        // lowercase account still reaches member 1.
        send(openSmsForm(), "a123456789");
        Intent verify = next(ForgetPasswordVerifyActivity.class);
        ForgetPasswordVerifyActivity step = Robolectric.buildActivity(ForgetPasswordVerifyActivity.class, verify).setup().get();
        idle();
        // lastCode returns the code the server issued for the send above.
        editTexts(step.findViewById(R.id.forgetPasswordVerifyFormView), new ArrayList<>()).get(0).setText(server.state().lastCode());
        withText(step.findViewById(R.id.forgetPasswordVerifyFormView), app.getString(R.string.memberforgetpwdverify_b_verify)).performClick();
        idle();

        Intent reset = next(ResetPasswordActivity.class);
        ResetPasswordActivity resetStep = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        idle();
        // The first two fields are the new password and its confirmation, given the same value.
        List<EditText> fields = editTexts(resetStep.findViewById(R.id.formView_reset_pwd_form), new ArrayList<>());
        fields.get(0).setText("Newpass123");
        fields.get(1).setText("Newpass123");
        withText(resetStep.findViewById(R.id.formView_reset_pwd_form), app.getString(R.string.memberresetpwd_b_reset)).performClick();
        idle();

        assertEquals("Newpass123", server.state().memberById("1").get("password").getAsString());
        // the success dialog's button leads back to the login screen
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        idle();
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class, next(MemberLoginActivity.class)).setup().get();
        idle();
        List<EditText> account = editTexts(login.findViewById(R.id.login_form), new ArrayList<>());
        account.get(0).setText("A123456789");
        account.get(1).setText("Newpass123");
        withText(login.findViewById(R.id.login_form), app.getString(R.string.memberlogin_b_login)).performClick();
        idle();
        // A server session for the stored token shows the login with the new password succeeded.
        assertNotNull(server.state().session(MemberHelper.getMemberAccessToken(app)));
    }

    @Test
    public void unknownAccountIsRefusedByTheServer() {
        send(openSmsForm(), "Z999999999");
        // The server refuses the unknown account, so no verify step opens.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialogText(), dialogText().contains("查無此會員"));
    }

    @Test
    public void wrongCodeIsRefusedAndThePasswordStays() {
        send(openSmsForm(), "A123456789");
        ForgetPasswordVerifyActivity step = Robolectric.buildActivity(ForgetPasswordVerifyActivity.class,
                next(ForgetPasswordVerifyActivity.class)).setup().get();
        idle();
        // "000000" does not match the issued code; the password stays "Passw0rd", member 1's
        // starting value.
        editTexts(step.findViewById(R.id.forgetPasswordVerifyFormView), new ArrayList<>()).get(0).setText("000000");
        withText(step.findViewById(R.id.forgetPasswordVerifyFormView), app.getString(R.string.memberforgetpwdverify_b_verify)).performClick();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Passw0rd", server.state().memberById("1").get("password").getAsString());
    }

    @Test
    public void emptyAccountIsCheckedBeforeAnyRequest() {
        // An empty account is rejected by the form itself: nothing starts, and the dialog names
        // the account field.
        send(openSmsForm(), "");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.memberforgetpwd_account)));
    }
}
