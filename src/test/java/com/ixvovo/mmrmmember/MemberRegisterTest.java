/*
 * These tests drive registration and activation of mall members under Robolectric against the base
 * class's server state. A new member is taken from the login screen's Register button through the
 * required form. Next come its two terms, the optional page and the SMS step, where the verify
 * code is read from the server state. Each step follows the Intent the previous step started, and
 * the queues are cleared between steps so that `next()` returns the step's own Intent. The test
 * data and dialogs then show the server's result. `BrandRegister` adds the brand and store items
 * to the form for one test, and that test also replaces the Rx main-thread scheduler to control
 * when replies arrive.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvovo.beyondplaza.view.ActivationActivity;
import com.ixvovo.beyondplaza.view.ActivationVerifyActivity;
import com.ixvovo.beyondplaza.view.CustomRegisterRequiredActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmstore.RecommendStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import static com.ixvovo.mmrmmember.MemberLoginTest.dialogText;
import static com.ixvovo.mmrmmember.MemberLoginTest.editTexts;
import static com.ixvovo.mmrmmember.MemberLoginTest.idle;
import static com.ixvovo.mmrmmember.MemberLoginTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register and activate: from the login screen's register button, through the required form,
 * the optional page (where the member may pick the store that recommended them), the SMS verify
 * step, to a logged-in member; a mall (CRM) member is offered activation instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberRegisterTest extends MemberTestBase {

    /** The server's refusal of a mobile number that a member already has (MOBILE_IS_EXIST). */
    private static final String EXISTING_MOBILE_MESSAGE = "此手機號碼已註冊";

    /**
     * Consumes the next Intent started on the application and fails if there is none.
     */
    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        return next;
    }

    /** The register form, opened by the login screen's register button. */
    private CustomRegisterRequiredActivity openRegister() {
        MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
        idle();
        // Clears the Intents the login screen started while setting itself up, so only the
        // Register click's Intent is read.
        shadowOf(app).clearNextStartedActivities();
        withText(login.findViewById(R.id.login_accessory_layout), "Register").performClick();
        idle();
        Intent open = next();
        assertEquals(CustomRegisterRequiredActivity.class.getName(), open.getComponent().getClassName());
        CustomRegisterRequiredActivity register = Robolectric.buildActivity(CustomRegisterRequiredActivity.class, open).setup().get();
        idle();
        // Drops anything the register form started while building, so later `next()` calls see
        // only Intents from the form's buttons.
        shadowOf(app).clearNextStartedActivities();
        return register;
    }

    /**
     * The form must hold exactly five fields in layout order: account, mobile, password,
     * confirmation and name. The terms are accepted before Next is pressed, so any refusal comes
     * from the fields or the server.
     */
    private void fill(CustomRegisterRequiredActivity register, String account, String mobile, String password, String confirm, String name) {
        List<EditText> fields = editTexts(register.findViewById(R.id.registerRequiredFormView), new ArrayList<>());
        assertEquals(5, fields.size());
        fields.get(0).setText(account);
        fields.get(1).setText(mobile);
        fields.get(2).setText(password);
        fields.get(3).setText(confirm);
        fields.get(4).setText(name);
        acceptTerm(register);
        register.findViewById(R.id.registerRequiredNextText).performClick();
        idle();
    }

    /** The server's register terms (term/brief_term) are rows of the form; reading one ticks it. */
    private void acceptTerm(CustomRegisterRequiredActivity register) {
        // Each term row starts `TermActivity` from the register screen, so its Intent is read from
        // that activity's queue. The agree button sets the term screen's result code.
        for (String title : new String[]{"會員服務條款", "個人資料蒐集告知"}) {
            withText(register.findViewById(R.id.registerRequiredFormView), "I have read and agree to the " + title).performClick();
            idle();
            Intent read = shadowOf(register).getNextStartedActivity();
            assertEquals(TermActivity.class.getName(), read.getComponent().getClassName());
            TermActivity term = Robolectric.buildActivity(TermActivity.class, read).setup().get();
            idle();
            term.findViewById(R.id.term_agree_button).performClick();
            idle();
            // Hands the term screen's result code back to the register screen, which is what ticks
            // the row.
            shadowOf(register).receiveResult(read, shadowOf(term).getResultCode(), new Intent());
            idle();
        }
        // Clears any application-level starts from the two term round trips before the form is
        // submitted.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The optional profile page that the filled required form opens. */
    private RegisterOptionalActivity optionalPage() {
        // Follows the Intent the submitted form started and builds the optional page from it.
        Intent optional = next();
        assertEquals(RegisterOptionalActivity.class.getName(), optional.getComponent().getClassName());
        RegisterOptionalActivity more = Robolectric.buildActivity(RegisterOptionalActivity.class, optional).setup().get();
        idle();
        return more;
    }

    /** Register on the optional page, then the SMS verify step: the member the server made, logged in. */
    private JsonObject registerAndVerify(RegisterOptionalActivity more, String mobile) {
        // This button submits the registration, and on success the SMS verify step is started.
        more.findViewById(R.id.registerOptionalNextButton).performClick();
        idle();
        Intent verify = next();
        assertEquals(RegisterVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // The verify step gets the mobile number that was registered as an extra.
        assertEquals(mobile, verify.getStringExtra("member_register_verify_mobile"));
        RegisterVerifyActivity step = Robolectric.buildActivity(RegisterVerifyActivity.class, verify).setup().get();
        idle();
        List<EditText> code = editTexts(step.findViewById(R.id.formView_register_verify_form), new ArrayList<>());
        // Types the last code the server state issued.
        code.get(0).setText(server.state().lastCode());
        withText(step.findViewById(R.id.formView_register_verify_form), app.getString(R.string.memberregisterverify_b_verify)).performClick();
        idle();

        // The member counts as logged in only once the code is verified.
        assertTrue(LoginChecker.isLogin(app));
        JsonObject member = server.state().memberByLogin(mobile);
        assertNotNull(member);
        return member;
    }

    @Test
    public void newMemberRegistersVerifiesAndIsLoggedIn() {
        CustomRegisterRequiredActivity register = openRegister();
        fill(register, "d123456789", "0955111222", "Abcd1234", "Abcd1234", "Tester");

        RegisterOptionalActivity more = optionalPage();
        // The first optional field is the email.
        editTexts(more.findViewById(R.id.registerOptionalFormView), new ArrayList<>()).get(0).setText("tester@example.invalid");
        JsonObject member = registerAndVerify(more, "0955111222");
        // the account is sent upper-cased
        assertEquals("D123456789", server.state().profile(member).get("account").getAsString());
        assertEquals("tester@example.invalid", server.state().profile(member).get("email").getAsString());
        // no recommending store was picked, so none is kept
        com.google.gson.JsonElement store = server.state().profile(member).get("recommend_store_code");
        assertTrue(String.valueOf(store), store == null || store.getAsString().isEmpty());
        // the register terms agreed on the form count as read; joining makes a mall (CRM) member with a card
        assertEquals("1.0.0", member.getAsJsonObject("read_terms").get("5").getAsString());
        // Scans the mall records for the new account. If several match, the last one is kept.
        JsonObject crm = null;
        for (com.google.gson.JsonElement c : server.state().list("crm")) {
            if ("D123456789".equals(c.getAsJsonObject().get("account").getAsString())) {
                crm = c.getAsJsonObject();
            }
        }
        assertNotNull("no mall record", crm);
        // The new mall record has exactly one card.
        assertEquals(1, crm.getAsJsonArray("cards").size());
    }

    @Test
    public void newMemberPicksTheStoreThatRecommendedThem() {
        fill(openRegister(), "d123456789", "0955111222", "Abcd1234", "Abcd1234", "Tester");
        RegisterOptionalActivity more = optionalPage();
        withText(more.findViewById(R.id.registerOptionalFormView), "Recommending store").performClick();
        idle();
        Intent pick = shadowOf(more).getNextStartedActivity();
        assertEquals(RecommendStoreActivity.class.getName(), pick.getComponent().getClassName());
        RecommendStoreActivity stores = Robolectric.buildActivity(RecommendStoreActivity.class, pick).setup().get();
        idle();
        // the member declines location; the server's stores are listed and the member picks one
        ShadowActivity.PermissionsRequest asked = shadowOf(stores).getLastRequestedPermission();
        // Denies both requested permissions, so the store list comes from the server without
        // location.
        stores.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        withText(stores.getWindow().getDecorView(), "美食街 2 號店").performClick();
        withText(stores.getWindow().getDecorView(), "Select").performClick();
        // Passes the picker's result code and Intent back to the optional page, which then shows
        // the chosen store.
        shadowOf(more).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        idle();
        assertNotNull(withText(more.findViewById(R.id.registerOptionalFormView), "美食街 2 號店"));

        JsonObject member = registerAndVerify(more, "0955111222");
        // The chosen store's code is saved in the new member's profile.
        assertEquals("S011", server.state().profile(member).get("recommend_store_code").getAsString());
    }

    /** The register form with the recommending brand and store pickers after its terms. */
    public static class BrandRegister extends CustomRegisterRequiredActivity {
        /**
         * Appends items 20 and 21 to the first section. The loop stops once the last item's id is
         * 21, so a repeat call adds nothing. On the first call, 20 is added and then 21, and `id`
         * reaches 22. On a second call the last item is already 21, so the loop body never runs.
         */
        @Override
        protected List<? extends FormSettingDataSection> getFormSections() {
            List<? extends FormSettingDataSection> sections = super.getFormSections();
            List<FormSettingDataItem> items = sections.get(0).getItems();
            for (int id = 20; id <= 21 && items.get(items.size() - 1).getItem_id() != 21; id++) {
                FormSettingDataItem item = new FormSettingDataItem();
                item.setItem_id(id);
                item.setTitle(id == 20 ? "Recommending brand" : "Recommending store");
                item.setEdit_type(1);
                items.add(item);
            }
            return sections;
        }
    }

    @Test
    public void formIsNotShownWithoutItsTermsWhenTheTermRequestFailsAndTheBrandsLoad() {
        // answers reach the open screen as on a phone: the unreadable register terms first, the brands after them
        io.reactivex.schedulers.TestScheduler answers = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(s -> answers);
        // Replaces the fifth term's title with a JSON object, so that term cannot be read.
        server.state().list("terms").get(4).getAsJsonObject().add("title", new JsonObject());
        BrandRegister register = Robolectric.buildActivity(BrandRegister.class).setup().get();
        answers.triggerActions();
        idle();
        // the form is not shown without the terms to agree to
        assertTrue(editTexts(register.findViewById(R.id.registerRequiredFormView), new ArrayList<>()).isEmpty());
        assertNull(withText(register.findViewById(R.id.registerRequiredFormView), "Recommending brand"));
    }

    @Test
    public void passwordsThatDoNotMatchAreRefusedByTheForm() {
        CustomRegisterRequiredActivity register = openRegister();
        fill(register, "d123456789", "0955111222", "Abcd1234", "Abcd9999", "Tester");
        // A mismatch keeps the form open: no screen is started and no member is made.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(server.state().memberByLogin("0955111222"));
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.memberformkit_e_inconsistpwd)));
    }

    @Test
    public void mobileOfAnExistingMemberIsRefusedByTheServer() {
        CustomRegisterRequiredActivity register = openRegister();
        // This mobile number already belongs to a seeded member, so the server refuses it and
        // nobody is logged in.
        fill(register, "d123456789", "0912345678", "Abcd1234", "Abcd1234", "Tester");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(EXISTING_MOBILE_MESSAGE, dialogText());
        assertFalse(LoginChecker.isLogin(app));
    }

    @Test
    public void mallMemberIsOfferedActivationWithTheMallData() {
        CustomRegisterRequiredActivity register = openRegister();
        // This account matches a mall record, so the app offers activation instead of registering.
        fill(register, "c123456789", "0955222333", "Abcd1234", "Abcd1234", "Tester");
        // the dialog says the account is a mall member; its button opens the activation form
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.memberregister_a_registeredaccount_msg)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        idle();
        Intent activation = next();
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
    }

    @Test
    public void mallMemberActivatesKeepingTheMallData() {
        // Starts from the activation verify screen directly. Clearing its setup starts means
        // `next()` reads the confirm button's Intent.
        ActivationVerifyActivity verify = Robolectric.buildActivity(ActivationVerifyActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        List<EditText> fields = editTexts(verify.findViewById(R.id.form_view), new ArrayList<>());
        fields.get(0).setText("C123456789");
        withText(verify.findViewById(R.id.form_view), app.getString(R.string.memberactivateverify_b_confirm)).performClick();
        idle();
        Intent activation = next();
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());

        ActivationActivity form = Robolectric.buildActivity(ActivationActivity.class, activation).setup().get();
        idle();
        // the mall data fills the form as its settings name the items: ID number, name, mobile
        fields = editTexts(form.findViewById(R.id.form_view), new ArrayList<>());
        List<String> values = new ArrayList<>();
        for (EditText e : fields) {
            values.add(e.getText().toString());
        }
        // Only the first three fields come from the mall record. The two that follow are the
        // password and its confirmation, which are typed in next.
        assertEquals(values.toString(), Arrays.asList("C123456789", "林大同", "0922333444"), values.subList(0, 3));
        fields.get(3).setText("Abcd1234");
        fields.get(4).setText("Abcd1234");
        form.findViewById(R.id.btn_activate).performClick();
        idle();

        // the optional page shows the mall record's email and address, and the new member keeps them
        RegisterOptionalActivity more = optionalPage();
        List<EditText> optional = editTexts(more.findViewById(R.id.registerOptionalFormView), new ArrayList<>());
        assertEquals("tung@example.invalid", optional.get(0).getText().toString());
        assertEquals("新北市板橋區測試街 3 號", optional.get(1).getText().toString());
        // The member registered through activation keeps the email and address from the mall
        // record.
        JsonObject profile = server.state().profile(registerAndVerify(more, "0922333444"));
        assertEquals("tung@example.invalid", profile.get("email").getAsString());
        assertEquals("新北市板橋區測試街 3 號", profile.get("address").getAsString());
    }

    @Test
    public void activationVerifyOfAnUnknownAccountSaysSo() {
        ActivationVerifyActivity verify = Robolectric.buildActivity(ActivationVerifyActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        editTexts(verify.findViewById(R.id.form_view), new ArrayList<>()).get(0).setText("Z999999999");
        withText(verify.findViewById(R.id.form_view), app.getString(R.string.memberactivateverify_b_confirm)).performClick();
        idle();
        // An unknown account starts no screen and shows the not-found message instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.memberactivateverify_a_notexistaccount_msg), dialogText());
    }
}
