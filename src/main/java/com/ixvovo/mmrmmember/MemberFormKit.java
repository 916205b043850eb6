/*
 * Adapts the generic form builder to member profile data. It builds or decorates single fields:
 * the terms checkboxes, the invite-code and store-recommendation inputs, and the password-equality
 * check. It also decides whether a tap on a field types, opens a picker or goes to a registered
 * listener. setData writes a MemberProfileDataBean into the views by matching each view tag
 * against the bean's map, and getData reads the views back into a bean. mCity and mDistrict are
 * shared state written by the city picker and setCityDistrict, and getData reads them. setTerm
 * must run before any item-8 checkbox is built.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.CustomFormItemIdHelper;
import com.ixvovo.mmrmbase.helper.FormItemIdHandler;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
import com.ixvovo.mmrmmember.helper.GenderHelper;
import com.ixvovo.mmrmmember.helper.MemberSecurityQuestionHelper;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.TermBean;

import app.ui.buttons.FormInputItem;
import app.ui.buttons.StoreRecommendInputItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.adapter.CheckBoxField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;

import appconfig.AppConfig;
import pickerlistener.PickerResultListener;
import app.util.AppUtils;
import router.RouterBuilder;
import stream.ListStream;
import timber.log.Timber;

public class MemberFormKit extends BaseFormKitHelper<MemberProfileDataBean> {
    /**
     * Besides string lookups, itemClick casts this context to Activity to hide the keyboard, so it
     * must be an Activity whenever an editable picker is tapped.
     */
    private Context mContext;

    /**
     * Filled by setData and reused by getData. getData writes every field into it and then returns
     * a separate bean built from its map.
     */
    private MemberProfileDataBean mProfileDataBean;

    private ItemClickListener mItemClickListener;

    private FacebookClickListener mFacebookClickListener;

    private RecommendStoreClickListener mRecommendStoreClickListener;

    private RecommendBrandClickListener mRecommendBrandClickListener;

    private AreaHelper mAreaHelper;

    /**
     * Empty means no selection has been made. The city picker and setCityDistrict write it, and
     * getData applies it only when it is non-empty.
     */
    private String mCity = "";

    private String mDistrict = "";

    private TermItemClickListener mTermItemClickListener;

    /**
     * Supplied by setTerm and read in build order by getCheckItem, one term per item-8 checkbox.
     */
    private List<TermBean> mTermBean;

    /**
     * Cursor into mTermBean. It is incremented for each item-8 checkbox built and is never reset,
     * so the list must hold at least as many terms as item-8 checkboxes created over this kit's
     * life.
     */
    private int mTermItemPosition;

    public MemberFormKit(Context context, List<? extends FormSettingDataSection> formSettingSectionList) {
        super(context, formSettingSectionList);
        mContext = context;
        mAreaHelper = new AreaHelper(context);
    }

    /**
     * Reparses a "yyyy/MM/dd" string and reformats it as "yyyy/MM", so "1990/07/15" becomes
     * "1990/07". On a ParseException the stack trace is printed and the input is returned
     * unchanged; for example "abc" stays "abc".
     */
    private String getSimpleBirthday(String bornDate) {
        DateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat targetFormat = new SimpleDateFormat("yyyy/MM");
        String formattedDate = bornDate;
        try {
            Date date = originalFormat.parse(formattedDate);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Wires how taps reach itemClick. For pickers, editability is fixed when this method runs,
     * because isValueEmpty is captured by the listener.
     */
    @Override
    public void checkItemEditType(FormField item, FormSettingDataItem itemValue) {
        if (item != null) {
            if (item instanceof PickerFormItem) {
                PickerFormItem field = (PickerFormItem) item;
                // Both the shown text and the stored value must be empty for the picker to count
                // as editable. A prefilled picker passes false, and itemClick forwards it to the
                // item-click listener instead of opening a picker.
                boolean isValueEmpty = TextUtils.isEmpty(field.getInputString()) && TextUtils.isEmpty(field.getValueOrEmpty());
                field.setOnClickListener(view -> itemClick(field, itemValue, isValueEmpty));
            }

            if (item instanceof EditTextField) {
                EditTextField field = (EditTextField) item;

                boolean hasInput = !TextUtils.isEmpty(field.getInputString());
                // A field that already holds text gets TYPE_NULL, so it cannot be typed into. Only
                // empty fields receive the configured input type.
                if (hasInput) {
                    field.getEditText().setInputType(InputType.TYPE_NULL);
                } else {
                    int newInputType = itemValue.getEditTextInputType();
                    // Integer.MIN_VALUE marks "no capitalization flag". Any other value is OR'd
                    // into the class bits; for example, 0x1 | 0x2000 gives 0x2001.
                    int toggleCaseType = itemValue.getCapitalizationType();
                    if (toggleCaseType != Integer.MIN_VALUE) {
                        newInputType = newInputType | toggleCaseType;
                    }
                    field.setInputType(newInputType);
                }

                // editability is decided by the input present at the time of the touch
                field.getEditText().setOnTouchListener((v, event) -> {
                    // Returning false keeps the EditText's own touch handling, such as focus and
                    // cursor placement, while still notifying itemClick on finger-up.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        itemClick(field, itemValue, TextUtils.isEmpty(field.getInputString()));
                    }
                    return false;
                });
            }
        }
    }

    /**
     * For item id 8 only, this attaches the next term from mTermBean to the checkbox, relabels it,
     * and routes taps on its content area to the term listener instead of toggling.
     */
    @Override
    public CheckBoxField getCheckItem(FormSettingDataItem itemValue, Drawable background) {
        CheckBoxField field = super.getCheckItem(itemValue, background);
        if (itemValue.getItem_id() == 8) {
            // The term is taken before the cursor moves and is captured by the click lambda. Each
            // item-8 checkbox is therefore bound to a fixed term: the first one built gets index
            // 0, the next gets index 1, and so on.
            TermBean term = mTermBean.get(mTermItemPosition);
            mTermItemPosition += 1;
            // The configured string resource is a format string whose single argument is the item
            // title.
            String text = mContext.getString(AppConfig.getInstance().getStringResId("memberregister_privacy"), itemValue.getTitle(mContext));
            field.setLabelText(text);

            field.getContentLayout().setOnClickListener(view -> {
                if(mTermItemClickListener != null) {
                    // edit_type 0 is passed as not editable. Any other value is passed as
                    // editable.
                    mTermItemClickListener.onTermItemClick(field, term, itemValue.getEdit_type() != 0);
                }
            });
        }
        return field;
    }

    /**
     * Collects every view's current value into mProfileDataBean, keyed by the view tag, using each
     * view type's own getter. It then returns a new bean built from that map, with the picked city
     * and district on top.
     */
    @Override
    public MemberProfileDataBean getData() {
        if (mProfileDataBean == null) {
            mProfileDataBean = new MemberProfileDataBean();
        }
        try {
            ListStream.of(getItemViewList()).forEach(view -> {
                if (view instanceof EditTextField) {
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((EditTextField) view).getInputString());
                } else if (view instanceof CheckBoxField) {
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((CheckBoxField) view).isChecked());
                } else if (view instanceof PickerFormItem) {
                    // Inside the lambda this return skips only this view. An empty picker
                    // therefore leaves whatever value setData stored under its tag.
                    if(TextUtils.isEmpty(((PickerFormItem) view).getValueOrEmpty())) return;
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((PickerFormItem) view).getValueOrEmpty());
                } else if (view instanceof TextItemView) {
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((TextItemView) view).getValueText());
                } else if(view instanceof FormInputItem) {
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((FormInputItem) view).getInputString());
                } else if(view instanceof StoreRecommendInputItem) {
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), ((StoreRecommendInputItem) view).getInputString());
                } else {
                    // Any view type not matched above is read through the custom-item helper.
                    mProfileDataBean.setCustomKeyParameter(view.getTag(), CustomFormItemIdHelper.getInstance().getCustomItemContent(view));
                }
            });

            // City and district are set only on the returned bean, not on mProfileDataBean. They
            // are skipped when empty, so the map's own values stay in that case.
            MemberProfileDataBean editProfileBean = new MemberProfileDataBean(mProfileDataBean.getMemberProfileMap());
            if (!TextUtils.isEmpty(mCity)) {
                editProfileBean.setCity(mCity);
            }
            if (!TextUtils.isEmpty(mDistrict)) {
                editProfileBean.setDistrict(mDistrict);
            }
            return editProfileBean;
        } catch (JsonSyntaxException e) {
            Timber.d(e);
        }
        return new MemberProfileDataBean();
    }

    /**
     * Builds the invite-code input from the item settings. Its two rows open the task-reward
     * route, each with its own title and a one-element reward type list.
     */
    @Override
    public FormField getInviteCodeItem(FormSettingDataItem itemValue, Drawable background) {
        FormInputItem formItem = new FormInputItem(mContext)
                .setTitle(itemValue.getTitle(mContext))
                .setHint(itemValue.getPlaceholder(mContext))
                .setListener(new FormInputItem.Listener() {
                    @Override
                    public void onTopRowClicked() {
                        // Gson serializes this list as the JSON array ["referee"] for the route
                        // parameter.
                        List<String> rewardType = new ArrayList<>();
                        rewardType.add("referee");
                        RouterBuilder.builder().path(mContext.getString(R.string.taskRewardRoute))
                                .putParam("task_reward_title",
                                        mContext.getString(AppConfig.getInstance().getStringResId("memberregister_registerrewardtitle")))
                                .putParam("task_reward_type_list", new Gson().toJson(rewardType))
                                .navigate(mContext);
                    }

                    @Override
                    public void onBottomRowClicked() {
                        // Same route as the top row; this list serializes as
                        // ["referee_first_purchase"].
                        List<String> rewardType = new ArrayList<>();
                        rewardType.add("referee_first_purchase");
                        RouterBuilder.builder().path(mContext.getString(R.string.taskRewardRoute))
                                .putParam("task_reward_title",
                                        mContext.getString(AppConfig.getInstance().getStringResId("memberregister_txnrewardtitle")))
                                .putParam("task_reward_type_list", new Gson().toJson(rewardType))
                                .navigate(mContext);
                    }
                });
        // With edit_type 0 the field cannot be typed into. Finger-up goes to itemClick with
        // isEditable false, which hands it to mItemClickListener.
        if (itemValue.getEdit_type() == 0) {
            formItem.setInputType(InputType.TYPE_NULL);
            formItem.getInputField().setOnTouchListener((view, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(formItem, itemValue, false);
                }
                return false;
            });
        } else {
            // Same input-type combination as in checkItemEditType: the capitalization bits are
            // added unless they are the MIN_VALUE sentinel.
            int newInputType = itemValue.getEditTextInputType();
            int toggleCaseType = itemValue.getCapitalizationType();
            if (toggleCaseType != Integer.MIN_VALUE) {
                newInputType = newInputType | toggleCaseType;
            }
            formItem.setInputType(newInputType);
        }

        // A default is applied only when it is non-empty, so an empty default leaves the hint
        // visible.
        if(!TextUtils.isEmpty(itemValue.getDefault_value())) {
            formItem.setText(itemValue.getDefault_value());
        }

        // Required items get an empty-field message derived from the title, which the input shows
        // when validation finds it empty.
        if (itemValue.isRequired()) {
            formItem.setEmptyMessage(Utility.getItemEmptyErrorText(mContext, itemValue.getTitle(mContext)));
        }

        // The icon is hidden when the configured background image resource is missing.
        boolean isResExist = Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getImageName("img_friend_register_bg_n"));
        if(!isResExist){
            formItem.setIconVisible(false);
        }

        // The subtitle comes from the copywriting config under "friend_recommend". An empty result
        // hides it, and a load failure leaves it as it was.
        CopywritingCacheHelper.getInstance().loadConfig(mContext, "friend_recommend",
                new ConfigSingleValueCallback() {
                    @Override
                    public void onDataLoad(String data) {
                        if(!TextUtils.isEmpty(data)){
                            formItem.setSubTitleVisible(true);
                            formItem.setSubTitle(data);
                        } else{
                            formItem.setSubTitleVisible(false);
                        }
                    }

                    @Override
                    public void onLoadFail(boolean shouldLoadCache, String cacheResult, String errorMessage) {

                    }
                });

        return formItem;
    }

    /**
     * For item id 5, the password must equal the field built as item 4. That field must already
     * exist when this runs; otherwise, or if it is not an EditTextField, no equality check is
     * attached.
     */
    @Override
    public PasswordItem getPasswordItem(FormSettingDataItem itemValue, Drawable background) {
        PasswordItem item = super.getPasswordItem(itemValue, background);
        if (itemValue.getItem_id() == 5) {
            FormField confirmPasswordItem = getItemView(4);
            if (confirmPasswordItem instanceof EditTextField) {
                item.setValidateEqualItem((EditTextField) confirmPasswordItem);
                String validateNotEqualMessage = mContext.getString(AppConfig.getInstance().getStringResId("memberformkit_e_inconsistpwd"));
                item.setValidateNotEqualMessage(validateNotEqualMessage);
            }
        }

        return item;
    }

    /**
     * Builds the store-recommendation input. It follows the same read-only, default, required,
     * icon and subtitle rules as getInviteCodeItem, with its own image name and the
     * "store_recommend" copywriting key, and it has no row listener.
     */
    @Override
    public FormField getRecommendStoreItem(FormSettingDataItem itemValue, Drawable background) {
        StoreRecommendInputItem formItem = new StoreRecommendInputItem(mContext)
                .setTitle(itemValue.getTitle(mContext))
                .setHint(itemValue.getPlaceholder(mContext));
        if (itemValue.getEdit_type() == 0) {
            formItem.setInputType(InputType.TYPE_NULL);
            formItem.getInputField().setOnTouchListener((view, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(formItem, itemValue, false);
                }
                return false;
            });
        } else {
            int newInputType = itemValue.getEditTextInputType();
            int toggleCaseType = itemValue.getCapitalizationType();
            if (toggleCaseType != Integer.MIN_VALUE) {
                newInputType = newInputType | toggleCaseType;
            }
            formItem.setInputType(newInputType);
        }

        if(!TextUtils.isEmpty(itemValue.getDefault_value())) {
            formItem.setText(itemValue.getDefault_value());
        }

        if (itemValue.isRequired()) {
            formItem.setEmptyMessage(Utility.getItemEmptyErrorText(mContext, itemValue.getTitle(mContext)));
        }

        boolean isResExist = Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getImageName("img_register_storerecommend_bg_n"));
        if(!isResExist){
            formItem.setIconVisible(false);
        }

        CopywritingCacheHelper.getInstance().loadConfig(mContext, "store_recommend",
                new ConfigSingleValueCallback() {
                    @Override
                    public void onDataLoad(String data) {
                        if(!TextUtils.isEmpty(data)){
                            formItem.setSubTitleVisible(true);
                            formItem.setSubTitle(data);
                        } else{
                            formItem.setSubTitleVisible(false);
                        }
                    }

                    @Override
                    public void onLoadFail(boolean shouldLoadCache, String cacheResult, String errorMessage) {

                    }
                });

        return formItem;
    }

    /**
     * Returns true when item 15 is absent, is not an EditTextField, or holds no text. It returns
     * false only when that text field has content.
     */
    public boolean isEinvoiceCarrierItemValueEmpty() {
        FormField item = getItemView(15);
        if (item != null && item instanceof EditTextField) {
            return TextUtils.isEmpty(((EditTextField) item).getInputString());
        }
        return true;
    }

    /**
     * Central tap dispatcher. Non-editable taps go straight to mItemClickListener with false.
     * Editable pickers open a date, option or city picker, or go to the brand or store listeners.
     * Text items 3 and 6 and all checkboxes go to mItemClickListener with true.
     */
    @Override
    public void itemClick(FormField item, FormSettingDataItem itemValue, boolean isEditable) {
        if (!isEditable) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(item, itemValue, false);
            }
            return;
        }

        if (item instanceof PickerFormItem) {
            // Throws ClassCastException if the kit was created with a non-Activity context.
            AppUtils.hideKeyboard((Activity) mContext);
            PickerFormItem formItem = (PickerFormItem) item;
            // The handler maps an item id to a type id, and type 6 means a date picker. The null
            // check comes first so that unboxing cannot throw.
            Integer typeId = FormItemIdHandler.getItemIdHandler(itemValue.getItem_id());
            if (typeId != null && typeId == 6) {
                // Item 24 chooses only year and month, and the day is forced to 1. For example,
                // July 2020 arrives as month 6 (zero-based), is stored as "2020/07/01" and is
                // shown as "2020/07".
                if (itemValue.getItem_id() == 24) {
                    formItem.showDatePicker(false, (view, year, month, dayOfMonth) -> {
                        SimpleDateFormat yyyyMMFormat = new SimpleDateFormat("yyyy/MM");
                        SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyy/MM/dd");
                        Calendar calendar = Calendar.getInstance();
                        // Calendar months are zero-based like the picker's month, so the value is
                        // passed through unchanged.
                        calendar.set(year, month, 1);
                        formItem.setDefaultValue(yyyyMMddFormat.format(calendar.getTime()));
                        formItem.setInputText(yyyyMMFormat.format(calendar.getTime()));
                        formItem.setErrorEnabled(false);

                    });
                } else {
                    // Full date, stored and shown in the same format. For example, (2020, 6, 15)
                    // gives "2020/07/15" for both.
                    formItem.showDatePicker(true, (view, year, month, dayOfMonth) -> {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, dayOfMonth);
                        formItem.setDefaultValue(formatter.format(calendar.getTime()));
                        formItem.setInputText(formatter.format(calendar.getTime()));
                        formItem.setErrorEnabled(false);

                    });
                }
            } else {
                switch (itemValue.getItem_id()) {
                    case 10://性別
                        // The stored value is the abbreviation GenderHelper derives from the
                        // chosen label, while the label itself is displayed. The empty second list
                        // supplies no second-column options.
                        List<String> gender = MemberReflectHelper.getInstance().getMemberGenderOption();
                        String showTitle = formItem.getTitleText();
                        String okBtnName = mContext.getString(AppConfig.getInstance().getStringResId("g_ok"));
                        String cancelBtnName = mContext.getString(AppConfig.getInstance().getStringResId("g_cancel"));
                        List<List<String>> secondaryOptions = new ArrayList<>();
                        PickerResultListener listener = (firstPosition, secondPosition, thirdPosition, v) -> {
                                formItem.setDefaultValue(GenderHelper.getAbbrFromGender(mContext, gender.get(firstPosition)));
                                formItem.setInputText(gender.get(firstPosition));
                                formItem.setErrorEnabled(false);
                        };

                        formItem.showOptions(showTitle, okBtnName, cancelBtnName, gender, secondaryOptions, listener);
                        break;
                    case 12://縣市
                        // The two lists are filled in the same order, so index i of cityList and
                        // row i of districtList describe the same city. The listener relies on
                        // this to pair its two positions.
                        List<String> cityList = new ArrayList<>();
                        List<List<String>> districtList = new ArrayList<>();
                        ListStream.of(mAreaHelper.getCityBeanList()).forEach(cityBean -> {
                            cityList.add(cityBean.getName());
                            districtList.add(cityBean.getDistricts());
                        });

                        String cityTitle = formItem.getTitleText();
                        String okText = mContext.getString(AppConfig.getInstance().getStringResId("g_ok"));
                        String cancelText = mContext.getString(AppConfig.getInstance().getStringResId("g_cancel"));
                        // Only mCity and mDistrict record the choice; no picker value is set.
                        // getData therefore skips this picker and applies the pair itself. The
                        // display concatenates without a separator, so "A" and "B" show as "AB".
                        PickerResultListener cityListener = (firstPosition, secondPosition, thirdPosition, v) -> {
                            mCity = cityList.get(firstPosition);
                            mDistrict = districtList.get(firstPosition).get(secondPosition);
                            formItem.setInputText(String.format("%s%s", mCity, mDistrict));
                            formItem.setErrorEnabled(false);
                        };

                        formItem.showOptions(cityTitle, okText, cancelText, cityList, districtList, cityListener);
                        break;
                    case 16://防詐問題列表
                        // The chosen question text is displayed, and its code from
                        // MemberSecurityQuestionHelper is stored as the value.
                        List<String> memberSecurityQuestionOptions = MemberReflectHelper.getInstance().getMemberSecurityQuestionOptions();
                        String titleText = formItem.getTitleText();
                        String cancelTitle = mContext.getString(AppConfig.getInstance().getStringResId("g_cancel"));
                        String okTitle = mContext.getString(AppConfig.getInstance().getStringResId("g_ok"));
                        List<List<String>> optionsList = new ArrayList<>();
                        PickerResultListener pickerResultListener = (firstPosition, secondPosition, thirdPosition, v) -> {
                            String selectedSecurityQuestion = memberSecurityQuestionOptions.get(firstPosition);
                            formItem.setInputText(selectedSecurityQuestion);
                            String selectedQuestionCode = MemberSecurityQuestionHelper.getSecurityQuestionEnum(mContext, selectedSecurityQuestion);
                            formItem.setDefaultValue(selectedQuestionCode);
                            formItem.setErrorEnabled(false);
                        };
                        formItem.showOptions(titleText, okTitle, cancelTitle, memberSecurityQuestionOptions, optionsList, pickerResultListener);
                        break;
                    // Both external pickers always receive isEditable false. Item ids with no case
                    // here do nothing.
                    case 20:
                        if (mRecommendBrandClickListener != null) {
                            mRecommendBrandClickListener.onRecommendBrandClick(item, itemValue, false);
                        }
                        break;
                    case 21:
                        if (mRecommendStoreClickListener != null) {
                            mRecommendStoreClickListener.onRecommendStoreClick(item, itemValue, false);
                        }
                        break;
                }
            }
        }

        if (item instanceof TextItemView) {
            // Only text items 3 and 6 are forwarded, and only when they are editable. Other
            // editable text items ignore the tap.
            switch (itemValue.getItem_id()) {
                case 3:
                case 6:
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, itemValue, true);
                    }
                    break;
            }
        }

        // A registered listener takes over the tap. Only when none is set does the checkbox toggle
        // itself.
        if (item instanceof CheckBoxField) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(item, itemValue, true);
            } else {
                CheckBoxField checkItem = ((CheckBoxField) item);
                checkItem.setChecked(!checkItem.isChecked());
            }
        }
    }

    /**
     * Accepts the pair only if the city is in the area list and the district is among that city's
     * districts. Otherwise mCity, mDistrict and the item-12 display stay unchanged. On a match,
     * item 12 shows the concatenated names.
     */
    public void setCityDistrict(String city, String district) {
        ListStream.of(mAreaHelper.getCityBeanList())
                .filter(filteredCity -> TextUtils.equals(filteredCity.getName(), city))
                .findFirst()
                .ifPresent(selectedCity -> ListStream.of(selectedCity.getDistricts())
                        .filter(filteredDistrict -> TextUtils.equals(filteredDistrict, district))
                        .findFirst()
                        .ifPresent(selectedDistrict -> {
                            mCity = selectedCity.getName();
                            mDistrict = selectedDistrict;
                            FormField formField = getItemView(12);
                            if (formField != null && formField instanceof PickerFormItem) {
                                PickerFormItem formItem = (PickerFormItem) formField;
                                formItem.setInputText(mCity + mDistrict);
                                formItem.setErrorEnabled(false);
                            }
                        }));
    }

    /**
     * Copies the bean's map into mProfileDataBean and serializes it to a JsonObject. Each view
     * whose tag is a key is then filled by its type. Views with no matching key keep their current
     * content.
     */
    @Override
    public void setData(MemberProfileDataBean profileDataBean) {
        mProfileDataBean = new MemberProfileDataBean(profileDataBean.getMemberProfileMap());
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The JSON round trip lets each view read its value with getAsString or getAsBoolean,
            // whatever Java type the map held.
            JsonObject allProfileObject = parser.parse(gson.toJson(mProfileDataBean.getMemberProfileMap())).getAsJsonObject();
            ListStream.of(getItemViewList())
                    .forEach(item -> {
                        if (allProfileObject.get(item.getTag()) != null) {
                            if (item instanceof EditTextField) {
                                ((EditTextField) item).setInputString(allProfileObject.get(item.getTag()).getAsString());
                            }
                            if (item instanceof CheckBoxField) {
                                ((CheckBoxField) item).setChecked(allProfileObject.get(item.getTag()).getAsBoolean());
                            }
                            if (item instanceof PickerFormItem) {
                                PickerFormItem formItem = (PickerFormItem) item;
                                // The raw value is stored. Only the displayed text may be
                                // shortened below.
                                formItem.setDefaultValue(allProfileObject.get(item.getTag()).getAsString());
                                String displayText;
                                // When the form contains item 24, the display text of every picker
                                // goes through getSimpleBirthday. Values that do not parse come
                                // back unchanged: "1990/07/15" shows as "1990/07", while "abc"
                                // stays "abc".
                                if (getItemView(24) == null) {
                                    displayText = allProfileObject.get(item.getTag()).getAsString();
                                } else {
                                    displayText = getSimpleBirthday(allProfileObject.get(item.getTag()).getAsString());
                                }
                                formItem.setInputText(displayText);
                                // The error state is cleared only for a non-empty value, so an
                                // empty required picker keeps its error.
                                if (!TextUtils.isEmpty(allProfileObject.get(item.getTag()).getAsString())) {
                                    formItem.setErrorEnabled(false);
                                }
                            }

                            if (item instanceof TextItemView) {
                                TextItemView formItem = (TextItemView) item;
                                formItem.setValueText(allProfileObject.get(item.getTag()).getAsString());
                                if (!TextUtils.isEmpty(allProfileObject.get(item.getTag()).getAsString())) {
                                    formItem.setErrorEnabled(false);
                                }
                            }
                        }
                    });

        } catch (JsonSyntaxException e) {
            Timber.d(e);
        }
    }

    /**
     * Item 14 shows the bound or unbound text. Its click listener reports the status captured at
     * this call, so each call replaces the listener with one carrying the new status.
     */
    public void setFacebookBindingStatus(boolean hasBinding) {
        FormField item = getItemView(14);
        if (item != null && item instanceof TextItemView) {
            String textId = hasBinding ? "memberprofile_fbloginbinding" : "memberprofile_fbloginnotbinding";
            TextItemView itemView = (TextItemView) item;
            itemView.setValueRes(AppConfig.getInstance().getStringResId(textId));
            itemView.setOnClickListener(() -> {
                if (mFacebookClickListener != null) {
                    mFacebookClickListener.onFacebookBindingStatusChanged(hasBinding);
                }
            });
        }
    }

    /**
     * The argument is the stored abbreviation. The displayed text is the label GenderHelper maps
     * it to.
     */
    public void setGender(String gender) {
        FormField item = getItemView(10);
        if (item != null && item instanceof PickerFormItem) {
            PickerFormItem formItem = (PickerFormItem) item;
            formItem.setInputText(GenderHelper.getGenderFromAbbr(mContext, gender));
            formItem.setDefaultValue(gender);
        }
    }

    /**
     * Each setOn... method keeps only the latest listener. Passing null silences that path, and
     * for checkboxes itemClick then toggles the box itself.
     */
    public void setOnFacebookClickListener(FacebookClickListener listener) {
        mFacebookClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnRecommendBrandClickListener(RecommendBrandClickListener listener) {
        mRecommendBrandClickListener = listener;
    }

    public void setOnRecommendStoreClickListener(RecommendStoreClickListener listener) {
        mRecommendStoreClickListener = listener;
    }

    public void setOnTermItemClickListener(TermItemClickListener listener){
        mTermItemClickListener = listener;
    }

    /**
     * The code is stored as the value, and the text shown comes from MemberSecurityQuestionHelper
     * for that code.
     */
    public void setSecurityQuestion(String questionCode) {
        FormField item = getItemView(16);
        if (item != null && item instanceof PickerFormItem) {
            PickerFormItem formItem = (PickerFormItem) item;
            String questionContent = MemberSecurityQuestionHelper.getSecurityQuestionDisplayText(mContext, questionCode);
            formItem.setInputText(questionContent);
            formItem.setDefaultValue(questionCode);
        }
    }

    /**
     * This stores the list reference only and does not reset mTermItemPosition. It must be called
     * before the item-8 checkboxes are built.
     */
    public void setTerm(List<TermBean> termList){
        mTermBean = termList;
    }

    /**
     * Receives the binding status captured by the latest setFacebookBindingStatus call.
     */
    public interface FacebookClickListener {
        void onFacebookBindingStatusChanged(boolean hasBinding);
    }

    /**
     * isEditable is false for read-only taps, and true for text items 3 and 6 and for checkboxes.
     */
    public interface ItemClickListener {
        void onItemClick(FormField item, FormSettingDataItem itemValue, boolean isEditable);
    }

    /**
     * itemClick always calls this with isEditable false.
     */
    public interface RecommendStoreClickListener {
        void onRecommendStoreClick(FormField item, FormSettingDataItem itemValue, boolean isEditable);
    }

    public interface RecommendBrandClickListener {
        void onRecommendBrandClick(FormField item, FormSettingDataItem itemValue, boolean isEditable);
    }

    /**
     * isEditable is true when the item's edit_type is not 0.
     */
    public interface TermItemClickListener {
        void onTermItemClick(FormField field, TermBean term, boolean isEditable);
    }
}
