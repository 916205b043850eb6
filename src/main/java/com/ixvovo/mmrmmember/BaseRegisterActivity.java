/*
 * Base screen for member registration, run as a chain of numbered steps that subclasses start with
 * goToStep. The first step starts requests for the special form items: register terms, referee
 * tasks and brands. It then swaps the term placeholder for real term items, builds the form
 * adapter and binds the pickers and referee field. Later steps check the registration, open the
 * optional profile page or register, and then open verification. All async calls share the
 * pendingRequests list: each adds a key when it starts and removes it when it finishes, then calls
 * checkFlowComplete, which acts on currentStep only once the list is empty.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.adapter.CheckBoxField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.ui.buttons.FormInputItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MissionHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import route.RouteRequest;
import router.RouterBuilder;
import term.api.TermApi;
import app.form.FormAdapter;
import stream.IndexedPair;
import stream.IntRange;
import stream.ListStream;

public abstract class BaseRegisterActivity extends BaseActivity {

    /**
     * Keys of requests still running. It is a List, not a Set, so one key can appear twice: both
     * searchTaskType calls add the MissionHelper class name, and each remove drops only one copy,
     * so the flow waits until both finish.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private FormAdapter formAdapter;
    /**
     * Checkbox field whose term page is open. onActivityResult checks it when request code 12
     * comes back with RESULT_OK.
     */
    private CheckBoxField pendingTermItem;
    /**
     * Brand and store pickers are taken from form items 20 and 21 in bindFormItems, so they are
     * unset until the form is bound.
     */
    private PickerFormItem brandPicker;
    private PickerFormItem storePicker;
    private MemberFormKit formKit;
    /**
     * Null means no brand or store chosen yet; showStorePicker does nothing while a brand picker
     * exists and no brand is chosen.
     */
    private Integer selectedBrandId;
    private Integer selectedStoreId;
    /**
     * First term group of type "register" from the last term response; buildTermItems turns its
     * terms into form items.
     */
    private TermInformationBean registerTerm;
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Keyed by brand id, so a brand seen again overwrites the earlier entry; being a HashMap, its
     * iteration order sets the brand picker's order.
     */
    private Map<Integer, BrandInformationBean> brandsById = new HashMap<>();
    /**
     * One of the FLOW_STEP constants; checkFlowComplete and the barcode callback branch on it.
     */
    private int currentStep;
    private String thirdPartySource;
    /**
     * Set only when the matching task search returns a non-empty list; applyTermOptions reads them
     * while binding.
     */
    private boolean hasReferee;
    private boolean hasRefereeFirstPurchase;

    private void initForm() {
        // Retry reruns whatever step failed, using currentStep as it was when the error happened.
        setOnErrorViewClickListener(view -> onErrorRetry(view));

        // Must run before any step, since every step reads formKit.
        formKit = new MemberFormKit(mContext, getFormSections());
    }

    private static ListStream<FormSettingDataItem> streamSectionItems(FormSettingDataSection section) {
        return ListStream.of(section.getItems());
    }

    /**
     * Items 8, 18 and 20 need data loaded before binding; handleSpecialItem maps them to terms,
     * referee tasks and brands.
     */
    private static boolean isSpecialItem(FormSettingDataItem item) {
        return item.getItem_id() == 8
                || item.getItem_id() == 18
                || item.getItem_id() == 20;
    }

    private static ListStream<FormSettingDataItem> streamSectionItemsForClick(FormSettingDataSection section) {
        return ListStream.of(section.getItems());
    }

    /**
     * Called once per form item, so each matching item starts its own request; any other id does
     * nothing.
     */
    private void handleSpecialItem(FormSettingDataItem item) {
        switch (item.getItem_id()) {
            case 8:
                requestRegisterTerms();
                break;
            case 18:
                checkReferee();
                break;
            case 20:
                searchBrands();
                break;
        }
    }

    /**
     * Replaces the first term placeholder in the section with the given items at the same
     * position. Example: items [A, T, B] with T at index 1 and list [t1, t2] become [A, B] after
     * the remove, then [A, t1, t2, B]. An empty list just removes the placeholder. The get() is
     * safe here because callers pass only sections that passed hasTermItem.
     */
    private static void insertTermItems(List list, FormSettingDataSection section) {
        int indexOfTerm = ((IndexedPair) ListStream.of(section.getItems())
                .findIndexed((index, item) -> isTermItemAt(index, item))
                .get())
                .getIndex();

        section.getItems().remove(indexOfTerm);

        IntRange.range(indexOfTerm, indexOfTerm + list.size())
                .forEach(position -> insertTermItemAt(section, list, indexOfTerm, position));
    }

    private void openTermPage(FormField field, TermBean term, boolean flag) {
        //save pending term field to update term check status
        pendingTermItem = (CheckBoxField) field;

        // The term goes to the read page as JSON, with read type 121.
        RouteRequest request = RouterBuilder.getInstance()
                .build(getString(R.string.path_term_read))
                .withString("term_term", new Gson().toJson(term))
                .withInt("term_read_type", 121);
        // Request code 12 sends the result to onActivityResult, which checks pendingTermItem.
        request.openForResult((Activity) mContext, 12);
    }

    private static FormSettingDataItem createTermItem(TermBean bean) {
        FormSettingDataItem item = new FormSettingDataItem();
        // Id 8 makes each new item count as a term item, so the form kit treats it as a required
        // term checkbox.
        item.setItem_id(8);
        item.setTitle(bean.getTitle());
        item.setRequired(true);
        return item;
    }

    private static boolean isTermItem(FormSettingDataItem item) {
        return item.getItem_id() == 8;
    }

    private static boolean hasTermItem(FormSettingDataSection section) {
        return ListStream.of(section.getItems()).anyMatch(item -> isTermItem(item));
    }

    private static boolean isTermItemAt(int index, FormSettingDataItem item) {
        return item.getItem_id() == 8;
    }

    private static void insertTermItemAt(FormSettingDataSection section, List list, int indexOfTerm, int position) {
        // position - indexOfTerm maps the target slot back to list index 0, 1, and so on, keeping
        // the list's order.
        section.getItems().add(position, (FormSettingDataItem) list.get(position - indexOfTerm));
    }

    private static void collectBrand(List ids, List titles, Map.Entry entry) {
        // Ids and titles are kept in parallel lists, so the picker's index selects the matching id
        // in onBrandPicked.
        ids.add(((BrandInformationBean) entry.getValue()).getBrand_id());
        titles.add(((BrandInformationBean) entry.getValue()).getTitle());
    }

    private void onBrandPicked(List ids, List titles, int which, int x, int y, View view) {
        // which indexes both lists built in showBrandPicker.
        selectedBrandId = (Integer) ids.get(which);

        brandPicker.setInputText((String) titles.get(which));
        brandPicker.setHintVisible(false);

        // A new brand clears the store field and shows its hint, since the store chosen before
        // belonged to the old brand.
        storePicker.setHintVisible(true);
        storePicker.setDefaultValue("");
        storePicker.setInputText("");
    }

    private void showBrandPicker(FormField field, FormSettingDataItem item, boolean flag) {
        List titles = new ArrayList();
        List ids = new ArrayList();

        // Lists are rebuilt on every open from brandsById, so they follow the latest brand load.
        ListStream.ofMap(brandsById)
                .forEach(entry -> collectBrand(ids, titles, entry));

        brandPicker.showOptions(
                brandPicker.getTitleText(),
                mContext.getString(AppConfig.getInstance().getStringId("g_ok")),
                mContext.getString(AppConfig.getInstance().getStringId("g_cancel")),
                titles,
                new ArrayList<>(),
                (which, x, y, view) -> onBrandPicked(ids, titles, which, x, y, view)
        );
    }

    private void showStorePicker(FormField field, FormSettingDataItem item, boolean flag) {
        RouteRequest request;

        // With a brand picker, a store can only be picked after a brand; the current brand and
        // store are passed so the store page can show them. Without a brand picker, the store page
        // opens with no filter.
        if (brandPicker != null) {
            if (selectedBrandId == null) {
                return;
            }

            if (selectedStoreId != null) {
                request = RouterBuilder.getInstance()
                        .build(getString(R.string.path_store_select))
                        .withInt("store_brand_id", selectedBrandId)
                        .withInt("store_id", selectedStoreId);
            } else {
                request = RouterBuilder.getInstance()
                        .build(getString(R.string.path_store_select))
                        .withInt("store_brand_id", selectedBrandId);
            }
        } else {
            request = RouterBuilder.getInstance()
                    .build(getString(R.string.path_store_select));
        }
        // Request code 100 is handled in onActivityResult, which fills both pickers.
        request.openForResult(this, 100);
    }

    private void onErrorRetry(View view) {
        goToStep(currentStep);
    }

    private void putBrand(BrandInformationBean bean) {
        brandsById.put(bean.getBrand_id(), bean);
    }

    private void onBrandsLoaded(String name, List<BrandInformationBean> brands, Integer count) {
        // An empty brand list leaves the existing brand data unchanged. The pending entry is still
        // removed below.
        if (!brands.isEmpty()) {
            brandIds = ListStream.of(brands)
                    .map(BrandInformationBean::getBrand_id)
                    .distinct()
                    .toList();

            ListStream.of(brands)
                    .forEach(bean -> putBrand(bean));
        }

        // The key is removed even on an empty list, so the flow still moves on.
        pendingRequests.remove(name);
        checkFlowComplete();
    }

    private void onBrandsFailed(String name, boolean showDialog, String code, String message) {
        Utility.showRequestFailureDialog(mContext, showDialog, message);
        // Error status stops checkFlowComplete from building or binding, but the key is still
        // removed so the progress dialog is dismissed.
        setErrorStatus(true);

        pendingRequests.remove(name);
        checkFlowComplete();
    }

    /**
     * open optional profile page with the form data and third party source
     */
    protected void submitOptionalProfile() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        RouteRequest request = RouterBuilder.getInstance()
                .build(getString(R.string.path_register_optional_profile))
                .withString("member_register_optional_profile", gson.toJson(formKit.getData()))
                .withString("register_binding_third_party_source", thirdPartySource);
        request.open();
    }

    /**
     * open verify page with temp token and mobile
     *
     * @param tempToken temp token
     */
    protected void submitVerifyToken(String tempToken) {
        RouteRequest request = RouterBuilder.getInstance()
                .build(getString(R.string.path_register_verify))
                .withString("member_register_verify_temp_token", tempToken)
                .withString("member_register_verify_mobile", getFormKit().getData().getMobile());
        request.open();
    }

    /**
     * get term items from server
     */
    protected void requestRegisterTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        params.setType(new ArrayList<String>() {{
            add("register");
        }});
        BriefTermBody body = new BriefTermBody(params);

        showProgressDialog();
        // The key is the callback's anonymous class name. The flow moves on only if onRequestDone
        // later receives this same name to remove.
        pendingRequests.add(termCallback.getClass().getName());

        TermApi.getInstance().requestBriefTerm(body,
                new ApiObserver<>(mContext, termCallback));
    }

    private RequestCallback termCallback = new RequestCallback<BriefTermResponse>() {
        private static boolean isRegisterTerm(TermInformationBean bean) {
            return TextUtils.equals("register", bean.getType());
        }

        private void storeRegisterTerm(TermInformationBean bean) {
            registerTerm = bean;
        }

        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // Only the first term group of type "register" is kept. If there is none, registerTerm
            // keeps its old value, and buildTermItems then just removes the placeholder.
            ListStream.of(response.getData())
                    .filter(termInformation -> isRegisterTerm(termInformation))
                    .findFirst()
                    .ifPresent(termInformation -> storeRegisterTerm(termInformation));
        }

        @Override
        public void onRequestDone(String callbackName) {
            pendingRequests.remove(callbackName);
            checkFlowComplete();
        }

        @Override
        public void onRequestFailure(boolean handle, String errorStep, String message) {
            // Failure does not remove the key; removal is left to onRequestDone.
            Utility.showRequestFailureDialog(mContext, handle, message);
            setErrorStatus(true);
        }
    };

    /**
     * call api to check member registration, and then go to next step
     */
    protected void checkMemberRegistration() {
        MemberReflectHelper.getInstance().registerCheck(mContext, formKit.getData(), new BaseMemberReflectHelper.MemberRegisterCheckListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add("register_check");
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove("register_check");
                checkFlowComplete();
            }

            @Override
            public void onSuccess() {
                // On success the flow goes to the optional profile page or straight to the
                // register step.
                checkOptionalProfile();
            }

            @Override
            public void onFailure(boolean handle, String errorStep, String errorMessage) {
                // The dialog shows only when handle is true; the register_check key is still
                // removed in onRequestDone.
                if (handle) {
                    Utility.showCommonDialog(mContext, errorMessage, null);
                }
            }
        });
    }

    /**
     * call api to register member, and then open verify page
     */
    protected void registerMember() {
        MemberReflectHelper.getInstance().register(mContext, formKit.getData(), thirdPartySource, new BaseMemberReflectHelper.MemberRegisterListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add("register");
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove("register");
                checkFlowComplete();
            }

            @Override
            public void onSuccess(String tempToken) {
                // The temp token and the form's mobile go to the verify page.
                submitVerifyToken(tempToken);
            }

            @Override
            public void onFailure(boolean handle, String errorStep, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, handle, errorMessage);
            }
        });
    }

    /***
     * get brands from server and provide them to brand picker
     */
    protected void searchBrands() {
        // With no provider, no request starts and no key is added.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            // The provider's class name is the key, captured once so both callbacks remove the
            // same string.
            String name = getBrandInfoProvider().getClass().getName();
            pendingRequests.add(name);

            getBrandInfoProvider().searchBrandWithInformation(mContext,
                    false,
                    (brands, count) -> onBrandsLoaded(name, brands, count),
                    (handle, errorStep, message) -> onBrandsFailed(name, handle, errorStep, message)
            );
        }
    }

    /**
     * get task list from server and update status
     */
    protected void searchTaskType(@TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType) {
        MissionHelper.getInstance().searchTask(mContext, taskType, false, new com.ixvovo.mmrmbase.RequestCallback<List<TaskInformationBean>>() {
            @Override
            public void onStart() {
                showProgressDialog();
                // Both referee searches use this same key, so it sits in the list twice until each
                // call finishes.
                pendingRequests.add(MissionHelper.getInstance().getClass().getName());
            }

            @Override
            public void onSuccess(List<TaskInformationBean> result) {
                // An empty result leaves both flags false; task types other than the two referee
                // ones change nothing.
                if (!result.isEmpty()) {
                    switch (taskType) {
                        case "referee":
                            hasReferee = true;
                            break;
                        case "referee_first_purchase":
                            hasRefereeFirstPurchase = true;
                            break;
                    }
                }
            }

            @Override
            public void onFailure(boolean handle, String errorStep, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, handle, errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MissionHelper.getInstance().getClass().getName());
                checkFlowComplete();
            }
        });
    }

    /**
     * invoke api to verify barcode, and then check register or register member
     */
    protected void verifyBarcodeThenRegister() {
        // Item 15 holds the barcode; if it is not an EditTextField, nothing happens and no request
        // starts.
        FormField barcodeItemView = getFormKit().getItemView(15);
        if (barcodeItemView instanceof EditTextField) {
            MemberReflectHelper.getInstance().verifyMemberBarcode(mContext, ((EditTextField) barcodeItemView).getInputString(), new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {
                @Override
                public void onStartLoad() {
                    showProgressDialog();
                    pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
                }

                @Override
                public void onFinishLoad() {
                    pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                    checkFlowComplete();
                }

                @Override
                public void onSuccess(boolean valid) {
                    if (valid) {
                        // currentStep chooses what follows a valid barcode: the registration check
                        // at step 12, or registration at step 13.
                        if (currentStep == FLOW_STEP_CHECK_REGISTER) {
                            checkMemberRegistration();
                        }
                        if (currentStep == FLOW_STEP_REGISTER) {
                            registerMember();
                        }
                    } else {
                        Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("g_e_formincorrectmobilebarcode")), null);
                    }
                }

                @Override
                public void onFailure(boolean handle, String errorStep, String errorMessage) {
                    Utility.showRequestFailureDialog(mContext, handle, errorMessage);
                }
            });
        }
    }

    /**
     * apply referee mission options to referee field
     *
     * @param field input field
     */
    protected void applyTermOptions(FormField field) {
        if (field instanceof FormInputItem) {
            FormInputItem inputItem = (FormInputItem) field;

            if (hasReferee) {
                // The referee field's top row appears only when referee tasks exist, and its
                // bottom row only when first-purchase referee tasks exist.
                inputItem.setTopRowVisible(true);
            }

            if (hasRefereeFirstPurchase) {
                inputItem.setBottomRowVisible(true);
            }
        }
    }

    /**
     * use to control registration flow
     *
     * @param step step
     */
    protected void goToStep(int step) {
        // The step is stored before the work starts, so callbacks and checkFlowComplete see the
        // new step.
        currentStep = step;

        switch (step) {
            //load term, brand and store
            case FLOW_STEP_HANDLE_SPECIAL_ITEM:
                handleOptionalItems();
                break;

            //verify barcode if filled, then check register or register member
            case FLOW_STEP_CHECK_REGISTER:
            case FLOW_STEP_REGISTER:
                // A filled e-invoice carrier field must pass barcode verification first; otherwise
                // the step's call runs directly.
                if (!getFormKit().isEinvoiceCarrierItemValueEmpty()) {
                    verifyBarcodeThenRegister();

                } else {
                    if (step == FLOW_STEP_CHECK_REGISTER) {
                        checkMemberRegistration();
                    }

                    if (step == FLOW_STEP_REGISTER) {
                        registerMember();
                    }
                }
                break;

            case FLOW_STEP_BIND_FORM_ITEMS:
                loadFormAdapter();
                break;
        }
    }

    /**
     * when all pending requests are done, go to next step
     */
    protected void checkFlowComplete() {
        // Example trace at step 11 with terms and brands loading: each done callback removes its
        // key, and the last one finds the list empty. It then builds the term items and calls
        // goToStep(14), which adds the form kit key. The return skips the dismiss, and
        // onAdapterReady removes that key and comes back here at step 14 to bind and dismiss. With
        // error status set, neither branch runs and only the dialog is dismissed.
        if (pendingRequests.isEmpty()) {
            //load term, brand and store complete, then bind items
            if (currentStep == FLOW_STEP_HANDLE_SPECIAL_ITEM && !isErrorStatus()) {
                buildTermItems();
                goToStep(FLOW_STEP_BIND_FORM_ITEMS);
                // Binding and dismissing are left to onAdapterReady, which calls back here once the
                // form kit's entry is removed.
                return;
            }

            if (currentStep == FLOW_STEP_BIND_FORM_ITEMS && !isErrorStatus()) {
                bindFormItems();
            }

            dismissProgressDialog();
        }
    }

    /**
     * load data for special items, or go to bind form items if there are none
     */
    protected void handleOptionalItems() {
        // The anyMatch runs first so a form with no special items skips loading and goes straight
        // to binding.
        if (ListStream.of(getFormSections())
                .flatMap(section -> streamSectionItems(section))
                .anyMatch(item -> isSpecialItem(item))) {
            ListStream.of(getFormSections())
                    .flatMap(section -> streamSectionItemsForClick(section))
                    .forEach(item -> handleSpecialItem(item));
        } else {
            goToStep(FLOW_STEP_BIND_FORM_ITEMS);
        }
    }

    /**
     * check referee missions
     * <p>
     * 1. referee : 推薦人
     * 2. referee first purchase : 首購推薦人
     */
    protected void checkReferee() {
        // Both searches run at once and share one pending key, which is added twice.
        searchTaskType("referee");

        searchTaskType("referee_first_purchase");
    }

    /**
     * check optional profile then go to next step
     */
    protected void checkOptionalProfile() {
        // When optional registration fields are configured, the optional profile page continues
        // the flow; otherwise the register step runs here.
        if (!AppConfig.getInstance().getFormsHelper().getMember().getRegistration().getOptional().isEmpty()) {
            submitOptionalProfile();
        } else {
            goToStep(FLOW_STEP_REGISTER);
        }
    }

    /**
     * turn form settings sections into form adapter
     */
    protected void loadFormAdapter() {
        showProgressDialog();
        // The form kit's class name is the key; both callbacks remove it and call
        // checkFlowComplete, which binds only if no error was set.
        pendingRequests.add(formKit.getClass().getName());

        formKit.getFormAdapter(new BaseFormKitHelper.BaseFormKitHelperAdapterCallback() {
            @Override
            public void onAdapterReady(FormAdapter adapter) {
                formAdapter = adapter;
                pendingRequests.remove(formKit.getClass().getName());
                checkFlowComplete();
            }

            @Override
            public void onFailure(boolean handle, String errorStep, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, handle, errorMessage);
                setErrorStatus(true);

                pendingRequests.remove(formKit.getClass().getName());
                checkFlowComplete();
            }
        });
    }

    /**
     * @return member profile bean
     */
    protected abstract MemberProfileDataBean getMemberProfile();

    /**
     * @param formAdapter form adapter
     * @return error message
     */
    protected String getFormError(FormAdapter formAdapter) {
        // Returns an empty string when there is no adapter or the form is complete; showFormError
        // treats empty as "no error".
        String error = "";

        if (formAdapter != null && !formAdapter.isComplete()) {
            error = Utility.getFormEmptyErrorMessage(formAdapter);
        }
        return error;
    }

    /**
     * @return form adapter
     */
    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    /**
     * @return form kit
     */
    protected MemberFormKit getFormKit() {
        return formKit;
    }

    /**
     * @return form settings sections
     */
    protected abstract List<? extends FormSettingDataSection> getFormSections();

    /**
     * @return form view
     */
    protected abstract FormView getFormView();

    /**
     * read register_binding_third_party_source
     */
    protected void readThirdPartySource() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Left null when the intent has no extras; later passed as is to registration and the
            // optional profile page.
            thirdPartySource = getIntent().getExtras().getString("register_binding_third_party_source");
        }
    }

    /**
     * append term items into form component
     */
    protected void buildTermItems() {
        List termItems = new ArrayList();

        if (registerTerm != null) {
            // Must run before loadFormAdapter, since the adapter is built from the sections with
            // term items already in place.
            formKit.setTerm(registerTerm.getTerms());

            termItems.addAll(ListStream.of(registerTerm.getTerms())
                    .map(bean -> createTermItem(bean))
                    .toList());
        }

        // Only the first section holding a term placeholder is changed; placeholders in later
        // sections stay as they are.
        ListStream.of(getFormSections())
                .filter(section -> hasTermItem(section))
                .findFirst()
                .ifPresent(section -> insertTermItems(termItems, section));

        formKit.setOnTermItemClickListener((field, termItem, flag) -> openTermPage(field, termItem, flag));
    }

    /**
     * bind referee, brand and store items, then set adapter to form view
     */
    protected void bindFormItems() {
        // Items 18, 20 and 21 are the referee field and the brand and store pickers; they exist
        // only after the adapter is ready.
        FormField field = formKit.getItemView(18);
        brandPicker = (PickerFormItem) formKit.getItemView(20);
        storePicker = (PickerFormItem) formKit.getItemView(21);

        if (field != null) {
            applyTermOptions(field);
        }

        // The profile handed in fills the form once its fields exist.
        if (getMemberProfile() != null) {
            // The profile fills the form only after the term items and adapter exist, so every
            // field can receive its value.
            formKit.setData(getMemberProfile());
        }

        formKit.setOnRecommendBrandClickListener((field1, item, flag) -> showBrandPicker(field1, item, flag));
        formKit.setOnRecommendStoreClickListener((field12, item2, flag2) -> showStorePicker(field12, item2, flag2));

        // With a brand picker, the store hint stays hidden until a brand is picked, and
        // onBrandPicked shows it. With only a store picker, its hint shows at once.
        if (brandPicker != null) {
            storePicker.setHintVisible(false);
        } else if (storePicker != null) {
            storePicker.setHintVisible(true);
        }

        if (getFormView() != null) {
            getFormView().setAdapter(formAdapter);
        }
    }

    /**
     * @param formAdapter form adapter
     * @return true if form has error
     */
    protected boolean showFormError(FormAdapter formAdapter) {
        String error = getFormError(formAdapter);
        if (!TextUtils.isEmpty(error)) {

            Utility.showCommonDialog(mContext, error, null);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 12:
                // Leaving the term page without RESULT_OK leaves the checkbox unchecked.
                if (pendingTermItem != null && resultCode == RESULT_OK) {
                    pendingTermItem.setChecked(true);
                }
                break;

            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    String brandTitle = data.getStringExtra("brand_name");
                    String storeTitle = data.getStringExtra("store_name");
                    // Ids fall back to -1 when the store page returns none.
                    int brandId = data.getIntExtra("brand_id", -1);
                    int storeId = data.getIntExtra("store_id", -1);
                    String storeCode = data.getStringExtra("store_code");

                    // Two empty titles mean the selection was cleared, so both ids reset to null
                    // and the store code is cleared.
                    if (TextUtils.isEmpty(brandTitle) && TextUtils.isEmpty(storeTitle)) {
                        selectedBrandId = null;
                        selectedStoreId = null;
                        storePicker.setDefaultValue("");
                        storePicker.setHintVisible(true);
                    } else {
                        selectedBrandId = brandId;
                        selectedStoreId = storeId;
                        storePicker.setDefaultValue(storeCode);
                        storePicker.setHintVisible(false);
                    }

                    // The brand hint returns only when the selection was cleared; the brand title
                    // is written either way.
                    if (brandPicker != null) {
                        if (selectedBrandId == null) {
                            brandPicker.setHintVisible(true);
                        }
                        brandPicker.setInputText(brandTitle);
                    }
                    storePicker.setInputText(storeTitle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third-party source is read before the form is built, so it is set before any step
        // submits it.
        readThirdPartySource();

        initForm();
    }

    /**
     * Step numbers form two chains: 11 to 14 for loading and binding, and 12 to 13 for checking
     * and registering. The activity request codes 12 and 100 are separate values.
     */
    private static final int FLOW_STEP_HANDLE_SPECIAL_ITEM = 11;
    private static final int FLOW_STEP_CHECK_REGISTER = 12;
    private static final int FLOW_STEP_REGISTER = 13;
    private static final int FLOW_STEP_BIND_FORM_ITEMS = 14;
}
