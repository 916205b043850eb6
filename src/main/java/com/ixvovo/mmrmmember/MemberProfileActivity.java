/*
 * Shows and edits the signed-in member's profile in a form, and manages Facebook binding for it.
 * On creation it either runs member verification or goes straight to refreshProfile, which first
 * builds the form adapter and then, from the adapter's ready callback, fetches the profile and,
 * when binding is enabled, the third-party binding list. Each request adds a name to
 * pendingRequests, and its done or failure path removes that name, so one progress dialog stays up
 * until every request has ended. The update button validates the form and sends only the fields
 * that differ from the last loaded profile. The form is reloaded once the user closes the result
 * dialog.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.FormsHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.helper.MemberReflectHandler;
import com.ixvovo.mmrmmember.model.backend.BindThirdPartyBody;
import com.ixvovo.mmrmmember.model.backend.GetThirdPartyBindInformationBody;
import com.ixvovo.mmrmmember.model.backend.GetThirdPartyBindInformationResponse;
import com.ixvovo.mmrmmember.model.backend.UnbindThirdPartyBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import textstyle.TextStyler;

import app.form.FormAdapter;

import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;

import member.MemberApi;

import router.RouterBuilder;

import stream.ListStream;

public class MemberProfileActivity extends BaseActivity {
    private FormView formView;
    private MemberFormKit formKit;
    private FormAdapter formAdapter;
    private TextView updateButton;
    private MemberProfileDataBean profileData;
    private FacebookLoginHelper facebookLoginHelper;
    /**
     * Set once in initFormKit from the form settings. When false, no Facebook helper is created
     * and binding info is never fetched.
     */
    private boolean hasThirdPartyBinding;
    /**
     * True skips the verification step in onCreate and loads the profile directly.
     */
    private boolean skipVerifyPassword;

    /**
     * Starts empty, so a form filled before the binding reply arrives shows Facebook as unbound.
     * Each binding-info reply replaces it wholesale.
     */
    private List<String> thirdPartyBindings = new ArrayList<>();
    /**
     * Holds one entry per in-flight request, keyed by callback class name. ArrayList allows
     * duplicates and remove drops only the first match, so two overlapping calls of the same kind
     * need two completions before the dialog closes.
     */
    protected List<String> pendingRequests = new ArrayList<>();

    private RequestCallback profileCallback = new RequestCallback<GetMemberProfileResponse>() {

        @Override
        public void onRequestSuccess(GetMemberProfileResponse response) {
            setErrorStatus(false);
            MemberModuleEventHelper.getInstance().openMemberProfile(response.getData());
            // The loaded profile must be stored before the form is filled, because
            // getChangedProfile diffs the form against profileData.
            setProfileData(response.getData());
            applyProfileToForm(profileData);
            formKit.resetFormItemEditType();
        }

        @Override
        public void onRequestDone(String clazz) {
            pendingRequests.remove(clazz);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean login, String code, String message) {
            Utility.showRequestFailureDialog(mContext, login, message, null);
            setErrorStatus(true);
        }
    };

    private RequestCallback updateProfileCallback = new RequestCallback<EmptyResultResponse>() {

        private void retryForm(View v) {
            reloadFormAdapter();
        }

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // Closing the result dialog rebuilds the adapter, and its ready callback runs
            // refreshProfile, so the saved profile is fetched again.
            Utility.showCommonDialog(mContext, response.getRm(), v -> retryForm(v));
        }

        @Override
        public void onRequestDone(String clazz) {
            pendingRequests.remove(clazz);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean login, String code, String message) {
            Utility.showRequestFailureDialog(mContext, login, message);
        }
    };

    private RequestCallback bindInfoCallback = new RequestCallback<GetThirdPartyBindInformationResponse>() {

        @Override
        public void onRequestSuccess(GetThirdPartyBindInformationResponse response) {
            thirdPartyBindings = response.getData();
            refreshThirdPartyBindings();
        }

        @Override
        public void onRequestDone(String clazz) {
            pendingRequests.remove(clazz);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean login, String code, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, login, message);
        }
    };

    private RequestCallback unbindCallback = new RequestCallback<EmptyResultResponse>() {

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // The helper exists only when binding is enabled. Permissions are revoked after the
            // server unbind succeeds, then the binding list is refetched to update the Facebook
            // row.
            if (facebookLoginHelper != null) {
                facebookLoginHelper.revokePermissions();
            }
            fetchThirdPartyBindInfo();
        }

        @Override
        public void onRequestDone(String clazz) {
            pendingRequests.remove(clazz);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean login, String code, String message) {
            Utility.showRequestFailureDialog(mContext, login, message);
        }
    };

    private RequestCallback bindCallback = new RequestCallback<EmptyResultResponse>() {

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            fetchThirdPartyBindInfo();
        }

        @Override
        public void onRequestDone(String clazz) {
            pendingRequests.remove(clazz);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean login, String code, String message) {
            Utility.showRequestFailureDialog(mContext, login, message);
        }
    };

    /**
     * Builds a bean holding only edited fields by walking the form's profile map and removing
     * entries that need not be sent. Any exception, for example profileData still being null
     * before the first load, yields an empty bean, which updateMemberProfile2 then does not send.
     */
    private MemberProfileDataBean getChangedProfile() {
        // 取得有異動的部分
        try {
            Map<String, Object> oldMap = profileData.getMemberProfileMap();
            Map<String, Object> newMap = formKit.getData().getMemberProfileMap();
            Iterator<String> iterator = newMap.keySet().iterator();
            while(iterator.hasNext()) {
                String k = iterator.next();
                Object oldV = oldMap.get(k);
                Object newV = newMap.get(k);
                // Values are compared as strings, so an old value of 1 and a new value of "1"
                // count as equal and the key is dropped.
                if (oldV !=null && newV !=null && TextUtils.equals(String.valueOf(oldV), String.valueOf(newV))) {
                    iterator.remove();
                }
                // A field absent from the old profile but left blank in the form is dropped too;
                // e.g. an old map without "email" and a new map with "email" = "" sends nothing.
                // This and the check above cannot both match one key, since one needs oldV
                // non-null and this one needs it null.
                if (oldV == null && newV !=null && TextUtils.isEmpty(String.valueOf(newV))) {
                    iterator.remove();
                }
            }
            return new MemberProfileDataBean(newMap);
        } catch (Exception ignore) {}
        return new MemberProfileDataBean();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while profile
        // data is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        readIntentExtras();
        bindViews();
        setupViews();
        // formKit must exist before refreshProfile or the verification callback run, because
        // initFormAdapter uses it.
        initFormKit();
        if (!skipVerifyPassword) {
            startMemberVerify();
        } else {
            refreshProfile();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the profile whenever this existing instance is handed a new intent.
        refreshProfile();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key reads as false, so verification runs by default.
                skipVerifyPassword = extras.getBoolean("member_profile_skip_verify_password");
            }
        }
    }

    private void bindViews() {
        formView = findViewById(R.id.memberProfileForm);
        updateButton = findViewById(R.id.memberProfileUpdate);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getText("memberprofile_title"));
        setOnErrorViewClickListener(v -> onErrorRetryClick(v));
        // 更新按鈕
        TextStyler.applyStyle(updateButton);
        updateButton.setText(AppConfig.getInstance().getText("memberprofile_b_update"));
        updateButton.setOnClickListener(v -> onUpdateClick(v));
    }

    private void initFormKit() {
        FormsHelper formsHelper = AppConfig.getInstance().getFormsHelper();
        // 取得會員綁定資料，用來控制 FormItem
        hasThirdPartyBinding = formsHelper.getMember().haveAnyThirdPartyBinding();
        formKit = new MemberFormKit(mContext, formsHelper.getMember().getProfile());
        formKit.setOnItemClickListener((field, data, enabled)
                -> onFormItemClick(field, data, enabled));
        // The Facebook helper is created only when binding is enabled. Every later use checks it
        // for null.
        if (hasThirdPartyBinding) {
            initFacebookLogin();
        }
        formKit.setOnFacebookClickListener(isBinding -> onFacebookClick(isBinding));
    }

    private void initFacebookLogin() {
        facebookLoginHelper = new FacebookLoginHelper(MemberProfileActivity.this, new FacebookLoginHelper.FacebookLoginHelperListener() {
            @Override
            public void onSuccess(String token) {
                BindThirdPartyBody.Params params = new BindThirdPartyBody.Params();
                // The bind request carries the source name and the login token wrapped as verify
                // data. On success, bindCallback refetches the binding list.
                params.setSource("Facebook");
                FacebookVerifyData facebookVerifyData = new FacebookVerifyData();
                facebookVerifyData.setFacebookToken(token);
                params.setVerify_data(facebookVerifyData.getVerifyDataMap());
                bindThirdParty2(params);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    protected void refreshProfile() {
        // 若 adapter 尚為 null，先載入 adapter，完成後會主動呼叫 refreshProfile()
        if (formAdapter == null) {
            initFormAdapter();
        } else {
            // 呼叫會員資料、第三方登入綁定資料 API
            fetchMemberProfile();
            // 取得第三方登入綁定資料
            if (hasThirdPartyBinding) {
                fetchThirdPartyBindInfo();
            }
        }
    }

    private void onFormItemClick(FormField field, FormSettingDataItem data, boolean enable) {
        if (!enable) {
            // 顯示無法編輯的提示窗
            String itemTitle = field instanceof TextItemView ? ((TextItemView) field).getTitle() : "";
            itemTitle = field instanceof EditTextField ? ((EditTextField) field).getTitleText() : itemTitle;
            itemTitle = field instanceof PickerFormItem ? ((PickerFormItem) field).getTitleText() : itemTitle;
            // A configured disable message wins. Otherwise the generic unmodifiable template is
            // formatted with the item title.
            String message = !TextUtils.isEmpty(data.getDisableMessage(mContext)) ? data.getDisableMessage(mContext)
                    : getString(AppConfig.getInstance().getText("g_a_unmodifiable"), itemTitle);
            Utility.showCommonDialog(mContext, message, null);
        } else if (field instanceof TextItemView) {
            // 可編輯的項目，導向對應的編輯頁
            if (data.getItem_id() == 3) {
                RouterBuilder.getInstance().path(getString(R.string.routeEditMobile)).go();
            }
            if (data.getItem_id() == 6) {
                RouterBuilder.getInstance().path(getString(R.string.routeEditPassword)).go();
            }
        }
    }

    /* Fb 綁定按鈕 */
    private void onFacebookClick(boolean isBinding) {
        // isBinding true means Facebook is currently bound, so the click asks for confirmation
        // before unbinding. Otherwise it starts the Facebook login, whose token arrives through
        // onActivityResult and leads to bindThirdParty2.
        if (isBinding) {
            // 解除綁定
            Utility.showTwoButtonCommonDialog(mContext,
                    getString(AppConfig.getInstance().getText("memberprofile_a_fblogincancelbinding")),
                    getString(AppConfig.getInstance().getText("g_ok")), v -> onUnbindFacebookClick(v));
        } else {
            // 登入並綁定
            if (facebookLoginHelper != null) {
                facebookLoginHelper.login();
            }
        }
    }

    /* 解除 Fb 綁定按鈕的提示視窗 */
    private void onUnbindFacebookClick(View v) {
        unbindThirdParty2("Facebook");
    }

    /* Error 畫面的重新整理按鈕 */
    private void onErrorRetryClick(View v) {
        refreshProfile();
    }

    /* 更新按鈕 */
    private void onUpdateClick(View v) {
        submitProfileUpdate();
    }

    /* 表單驗證錯誤時的錯誤訊息 */
    protected String getEmptyErrorMessage(FormAdapter formAdapter) {
        // An empty string means the form passed validation.
        if (!formAdapter.isValid()) {
            return Utility.getFormEmptyErrorMessage(formAdapter);
        }
        return "";
    }

    /* 表單驗證錯誤時的提示視窗 */
    protected boolean validateForm(FormAdapter formAdapter) {
        // Returns true when an error dialog was shown, so callers go ahead only on false.
        String errorMessage = getEmptyErrorMessage(formAdapter);
        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
            return true;
        }
        return false;
    }

    private static boolean isFacebookSource(String it) {
        return TextUtils.equals(it, "Facebook");
    }

    private void showFacebookBound(String it) {
        formKit.setFacebookBindingStatus(true);
    }

    private void showFacebookUnbound() {
        formKit.setFacebookBindingStatus(false);
    }

    /* 更新會員資料 */
    public void submitProfileUpdate() {
        if (!validateForm(formAdapter)) {
            // Goes through getChangedProfile so only edited fields are sent.
            updateMemberProfile2(getChangedProfile());
        }
    }

    /* 綁定第三方 */
    private void bindThirdParty2(BindThirdPartyBody.Params params) {
        showProgressDialog();
        // The entry is added before the call, so the done callback's removal has a matching entry.
        pendingRequests.add(bindCallback.getClass().getName());
        BindThirdPartyBody body = new BindThirdPartyBody(params);
        MemberAPI.getInstance().bindThirdParty(body, new ApiObserver<>(mContext, bindCallback));
    }

    /* 解除綁定第三方 */
    private void unbindThirdParty2(@ThirdPartySourceEnum.SourceEnumDef String source) {
        showProgressDialog();
        pendingRequests.add(unbindCallback.getClass().getName());
        UnbindThirdPartyBody.Params params = new UnbindThirdPartyBody.Params();
        params.setSource(source);
        UnbindThirdPartyBody body = new UnbindThirdPartyBody(params);
        MemberAPI.getInstance().unbindThirdParty(body, new ApiObserver<>(mContext, unbindCallback));
    }

    /* 更新會員資料 API */
    protected void updateMemberProfile2(MemberProfileDataBean data) {
        // Serializes the bean with Gson and sends it only if the JSON object has at least one
        // property. Gson skips null fields by default, so an all-null bean counts as empty and the
        // request is skipped without a dialog.
        if (new JsonParser().parse(new Gson().toJson(data)).getAsJsonObject().size() > 0) {
            UpdateMemberProfileBody.Params params2 = new UpdateMemberProfileBody.Params();
            params2.setMember_profile(data);
            UpdateMemberProfileBody body2 = new UpdateMemberProfileBody(params2);
            showProgressDialog();
            pendingRequests.add(updateProfileCallback.getClass().getName());
            MemberAPI.getInstance().updateMemberProfile(body2, new ApiObserver<>(mContext, updateProfileCallback));
        }
    }

    /* 取得表單 Adapter */
    protected void initFormAdapter() {
        showProgressDialog();
        // Adapter loading is tracked under the form kit's class name, like a network request.
        pendingRequests.add(formKit.getClass().getName());
        formKit.getFormAdapter(new BaseFormKitHelper.BaseFormKitHelperAdapterCallback() {
            @Override
            public void onAdapterReady(FormAdapter adapter) {
                // Reads the adapter back from formKit instead of using the callback parameter.
                MemberProfileActivity.this.formAdapter = formKit.getFormAdapter();
                formView.setAdapter(formAdapter);
                // refreshProfile runs before this entry is removed, so the fetches it starts are
                // registered first and the progress dialog does not close in between.
                refreshProfile();
                pendingRequests.remove(formKit.getClass().getName());
                hideProgressIfIdle();
            }

            @Override
            public void onFailure(boolean login, String code, String message) {
                Utility.showRequestFailureDialog(mContext, login, message);
                setErrorStatus(true);
                pendingRequests.remove(formKit.getClass().getName());
                hideProgressIfIdle();
            }
        });
    }

    /* 取得會員資料 API */
    protected void fetchMemberProfile() {
        // The request carries the stored member access token.
        GetMemberProfileBody body = new GetMemberProfileBody(MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        pendingRequests.add(profileCallback.getClass().getName());
        MemberApi.getInstance().getMemberProfile(body, new ApiObserver<>(mContext, profileCallback));
    }

    /* 刷新第三方 Binding 狀況 */
    protected void fetchThirdPartyBindInfo() {
        // Checked again here because the bind and unbind callbacks call this method directly.
        if (hasThirdPartyBinding) {
            showProgressDialog();
            pendingRequests.add(bindInfoCallback.getClass().getName());
            GetThirdPartyBindInformationBody body = new GetThirdPartyBindInformationBody();
            MemberAPI.getInstance().getThirdPartyBindInformation(body, new ApiObserver<>(mContext, bindInfoCallback));
        }
    }

    /* 取得會員第三方 Binding 狀況後，刷新頁面上的表單 */
    private void refreshThirdPartyBindings() {
        // Marks Facebook as bound when any entry equals "Facebook", otherwise as unbound. An empty
        // list shows unbound.
        ListStream.of(thirdPartyBindings)
                .filter(it -> isFacebookSource(it))
                .findFirst()
                .ifPresentOrElse(fb -> showFacebookBound(fb), () -> showFacebookUnbound());
    }

    protected void reloadFormAdapter() {
        initFormAdapter();
    }

    /* 將會員資料放入表單中 */
    protected void applyProfileToForm(MemberProfileDataBean data) {
        formKit.setData(data);
        formKit.setCityDistrict(data.getCity(), data.getDistrict());
        formKit.setGender(data.getGender());
        formKit.setSecurityQuestion(data.getSecurity_question());
        // Reapplies the last known binding list after setData replaces the form data.
        refreshThirdPartyBindings();
    }

    protected void setProfileData(MemberProfileDataBean data) {
        profileData = data;
    }

    protected void hideProgressIfIdle() {
        // The dialog closes only after every registered request and step has finished.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    /* 會員身分驗證 */
    protected void startMemberVerify() {
        MemberReflectHelper.getInstance().startVerify(mContext, new BaseMemberReflectHelper.MemberVerifyListener() {
            @Override
            public void onVerificationStart() {
                showProgressDialog();
                // Verification is tracked under the handler's class name, like the network
                // requests.
                pendingRequests.add(MemberReflectHandler.class.getName());
            }

            @Override
            public void onVerificationFailure(boolean login, String code, String message) {
                Utility.showRequestFailureDialog(mContext, login, message,
                        v -> MemberReflectHelper.getInstance().startVerify(mContext, this));
                pendingRequests.remove(MemberReflectHandler.class.getName());
                hideProgressIfIdle();
            }

            @Override
            public void onVerificationSuccess(String message) {
                refreshProfile();
                pendingRequests.remove(MemberReflectHandler.class.getName());
                hideProgressIfIdle();
            }

            @Override
            public void onCancelClick() {
                // Cancelling verification closes the screen without loading the profile.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取得 facebook 登入結果
        if (facebookLoginHelper != null) {
            // Forwards results so the Facebook login can finish and report to the helper's
            // listener, which starts the bind.
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
