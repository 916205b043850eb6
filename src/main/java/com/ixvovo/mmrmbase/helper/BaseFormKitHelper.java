/*
 * Turns a list of form sections, each holding configured items, into a FormAdapter of styled rows,
 * and keeps the built fields so they can be looked up by item id afterwards. The callback form of
 * getFormAdapter first loads header and footer copy through CopywritingCacheHelper and writes it
 * into the shared section objects. It then runs the synchronous build. That build maps each item
 * id to a handler code, calls the matching builder for that kind of field, and places headers,
 * dividers and footers around each section's rows. Subclasses bind a model with setData and
 * getData and handle taps through itemClick and checkItemEditType. getItemView, getItemViewList
 * and resetFormItemEditType read a map that only a build fills, so a build has to run before they
 * return fields.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import android.util.SparseArray;

import app.backdrop.DrawableFactory;

import app.adapter.CheckBoxField;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;

import app.form.FormAdapter;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigValues;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * T is the model type a subclass moves into and out of the form through setData and getData; this
 * base class never reads or writes a T itself.
 */
public abstract class BaseFormKitHelper<T> {

    /**
     * Receives the outcome of the asynchronous getFormAdapter. onAdapterReady gets a fully built
     * adapter after the copy has loaded. onFailure passes through the loader's refresh flag, title
     * and message unchanged.
     */
    public interface BaseFormKitHelperAdapterCallback {
        void onAdapterReady(FormAdapter formAdapter);
        void onFailure(boolean isRefresh, String errorTitle, String errorMessage);
    }

    private Context mContext;
    /**
     * Both paddings come from the same formPadding dimension. The vertical one pads rows at top
     * and bottom. The horizontal one pads row sides and also sets the left inset of the divider
     * lines.
     */
    private int mPaddingVertical;
    private int mPaddingHorizontal;

    /**
     * The helper's own list of sections, so later changes to the caller's list do not alter the
     * form. The section objects themselves are shared with the caller, and their header and footer
     * text is set in place when copy loads.
     */
    private List<FormSettingDataSection> mDataList = new ArrayList<>();
    /**
     * Built fields keyed by item id, filled during getFormAdapter() and never cleared. If two
     * items share an id, or a build runs again, the later field replaces the earlier one. Entries
     * for items that are no longer built stay in the map.
     */
    private SparseArray<FormField> mItemViewMap = new SparseArray<>();

    /**
     * Gives each field made by the default builders its per-kind adjustments, just before the
     * builder returns it.
     */
    private FormItemEditHelper mItemEditHelper;
    /**
     * Applies adjustments tied to a specific item id to every field the build keeps. This runs
     * after the field's own builder has finished.
     */
    private FormIdItemEditHelper mSpecificIdItemEditHelper;

    /**
     * A null list produces a form with no sections, and every build then returns an empty adapter.
     */
    public BaseFormKitHelper(Context context, List<? extends FormSettingDataSection> dataList) {
        this.mContext = context;

        if (dataList != null) {
            this.mDataList.addAll(dataList);
        }

        this.mPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.formPadding);
        this.mPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.formPadding);

        this.mItemEditHelper = new FormItemEditHelper();
        this.mSpecificIdItemEditHelper = new FormIdItemEditHelper();
    }

    /**
     * Subclass hook that pushes a model into the form. getData is its counterpart and reads the
     * form back into a model.
     */
    public abstract void setData(T t);
    public abstract T getData();
    /**
     * Called by resetFormItemEditType for each item whose edit_type is 2. It receives the field
     * stored under that item's id, which is null when no build has produced a field for that id.
     */
    public abstract void checkItemEditType(FormField formField, FormSettingDataItem dataItem);
    /**
     * Tap handler shared by every built field. isCheckEditType is edit_type != 0 for most kinds,
     * and false when a read-only text or password field is touched.
     */
    public abstract void itemClick(FormField formField, FormSettingDataItem dataItem, boolean isCheckEditType);

    /* Section region */
    public void getFormAdapter(BaseFormKitHelperAdapterCallback listener) {

        // Asynchronous build. It gathers each section's non-empty header and footer config keys
        // once each and loads them, then builds the adapter in the load callback. For example,
        // header keys A and A with footer key B request only A and B.
        List<String> configKeyList = ListStream.concat(
                ListStream.of(mDataList).map(FormSettingDataSection::getHeader_config_key),
                ListStream.of(mDataList).map(FormSettingDataSection::getFooter_config_key)
        ).filter(e -> !TextUtils.isEmpty(e)).distinct().toList();

        // If any section contains an item with id 18 or id 22, the keys friend_recommend and
        // store_recommend are added to the same load. No section has to name these keys.
        if (ListStream.of(mDataList).flatMap(e -> ListStream.of(e.getItems())).anyMatch(e -> e.getItem_id() == 18)) {
            configKeyList.add("friend_recommend");
        }
        if (ListStream.of(mDataList).flatMap(e -> ListStream.of(e.getItems())).anyMatch(e -> e.getItem_id() == 22)) {
            configKeyList.add("store_recommend");
        }

        // The listener may be null. In that case the copy still loads and the sections are still
        // updated, but no adapter is built and nothing is reported.
        CopywritingCacheHelper.getInstance().loadConfigs(mContext, configKeyList, new ConfigCacheCallback() {
            @Override
            public void onDataLoad(ConfigValues configValues) {
                // Loaded copy is written into the shared sections before the build, so getHeader
                // and getFooter can return it. A section whose key is empty keeps whatever header
                // or footer it already had.
                ListStream.of(mDataList).forEach(e -> {
                    if (!TextUtils.isEmpty(e.getHeader_config_key())) {
                        e.setHeader(configValues.getValues().get(e.getHeader_config_key()));
                    }
                    if (!TextUtils.isEmpty(e.getFooter_config_key())) {
                        e.setFooter(configValues.getValues().get(e.getFooter_config_key()));
                    }
                });

                if (listener != null) {
                    // The build runs synchronously inside the load callback, and that build is
                    // what fills mItemViewMap.
                    listener.onAdapterReady(getFormAdapter());
                }
            }

            @Override
            public void onLoadFail(boolean isRefresh, String errorTitle, String errorMessage) {
                // On failure no adapter is built, so mItemViewMap keeps whatever an earlier build
                // left in it.
                if (listener != null) {
                    listener.onFailure(isRefresh, errorTitle, errorMessage);
                }
            }
        });
    }


    /**
     * Synchronous build from the current sections, with no copy loading. Each call creates new
     * field objects in a new adapter. Within a section the rows go: an optional header, each kept
     * field followed by its divider, then either the footer or a spacer.
     */
    public FormAdapter getFormAdapter() {
        FormAdapter formAdapter = new FormAdapter();

        ListStream.of(mDataList).forEach(dataSection -> {
            List<FormField> itemViewList = new ArrayList<>();
            // Items whose id has no handler code are dropped here, before positions are counted.
            // They therefore affect neither the rounded backgrounds nor the row list.
            List<FormSettingDataItem> formSettingDataItemList = ListStream.of(dataSection.getItems()).filter(i -> FormItemIdHandler.getItemIdHandler(i.getItem_id()) != null).toList();

            for (int i = 0; i < formSettingDataItemList.size(); i++) {
                FormSettingDataItem dataItem = formSettingDataItemList.get(i);

                // Hidden items are skipped but still count toward positions. In a section of three
                // items where the last is hidden, the middle item still gets the plain fill rather
                // than the bottom-rounded shape.
                if (dataItem.isHidden()) {
                    continue;
                }

                // The background shape depends on the item's index in the filtered list and on
                // that list's size; see getBackground.
                Drawable itemBackground = getBackground(i, formSettingDataItemList.size());

                FormField field = null;

                // Item id 8 bypasses the handler table. It always becomes a check row on the
                // tinted checkable drawable and ignores the positional shape computed above.
                if (dataItem.getItem_id() == 8) {
                    field = getCheckItem(dataItem, DrawableFactory.getInstance().checkableTinted());
                } else {
                    // Handler codes group item ids into field kinds: 1 text, 2 edit text, 3
                    // password, 4 check, 5 simple picker, 6 date picker, 7 invite code, 8
                    // recommend store, 9 security question, 10 account. Any other code is passed
                    // to CustomFormItemIdHelper.
                    Integer itemIdHandler = FormItemIdHandler.getItemIdHandler(dataItem.getItem_id());

                    if (itemIdHandler != null) {
                        switch (itemIdHandler) {
                            case 1:
                                field = getTextItem(dataItem, itemBackground);
                                break;
                            case 2:
                                field = getEditTextItem(dataItem, itemBackground);
                                break;
                            case 3:
                                field = getPasswordItem(dataItem, itemBackground);
                                break;
                            case 4:
                                field = getCheckItem(dataItem, itemBackground);
                                break;
                            case 5:
                                field = getSimplePickerItem(dataItem, itemBackground);
                                break;
                            case 6:
                                field = getDatePickerItem(dataItem, itemBackground);
                                break;
                            case 7:
                                field = getInviteCodeItem(dataItem, itemBackground);
                                break;
                            case 8:
                                field = getRecommendStoreItem(dataItem, itemBackground);
                                break;
                            case 9:
                                field = getSecurityQuestionItem(dataItem, itemBackground);
                                break;
                            case 10:
                                field = getDefaultAccountItem(dataItem, itemBackground);
                                break;
                            default:
                                // Custom kinds get the same tap wiring as the built-in ones,
                                // passing edit_type != 0 to itemClick.
                                field = CustomFormItemIdHelper.getInstance().getCustomItemIdFormItem(mContext, dataItem, e -> itemClick(e, dataItem, dataItem.getEdit_type() != 0));
                                break;
                        }
                    }
                }

                // A builder that returns null leaves the item out entirely: it gets no tag, no row
                // and no map entry.
                if (field != null) {
                    // Each kept field is tagged with the data item's key before the item-id
                    // specific edits run on it.
                    field.setTag(dataItem.getKey());
                    mSpecificIdItemEditHelper.editSpecificItemIdItem(mContext, dataItem, field);
                    itemViewList.add(field);
                    // This registration is what lets getItemView and resetFormItemEditType find
                    // the field. A later item with the same id overwrites it.
                    mItemViewMap.put(dataItem.getItem_id(), field);
                }
            }

            // A header row is added only when the section's header text is non-empty.
            if (!TextUtils.isEmpty(dataSection.getHeader(mContext))) {
                formAdapter.addItem(getHeaderOrFooter(dataSection.getHeader(mContext), dataSection.getHeader_alignment()));
            }

            // Walks the kept fields in order and pairs each one with the data item at the same
            // index in formSettingDataItemList to choose the divider that follows it.
            ListStream.of(itemViewList).forEachIndexed((iIndex, iObj) -> {
                FormSettingDataItem dataItem = formSettingDataItemList.get(iIndex);

                formAdapter.addItem(iObj);

                DividerField dividerField;

                // After an item with id 8 comes a spacer padded by sectionPadding on the main
                // background instead of a thin line. This spacer is added even after the section's
                // last row.
                if (dataItem.getItem_id() == 8) {
                    int padding = mContext.getResources().getDimensionPixelSize(R.dimen.sectionPadding);

                    dividerField = new DividerField(mContext)
                            .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                            .setPadding3(padding, padding, padding, padding);
                } else {
                    // Other items are followed by a separator line, except the last row of the
                    // section. That row ends without a line, so the footer or closing spacer
                    // follows it directly.
                    if (iIndex == itemViewList.size() - 1) {
                        return;
                    }

                    // The line divider uses the input background color and is inset only on the
                    // left, by mPaddingHorizontal. This is the same amount as the rows' side
                    // padding.
                    dividerField = new DividerField(mContext)
                            .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_background")))
                            .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_separate_line")))
                            .setDividerVisible(true)
                            .setPadding3(mPaddingHorizontal, 0, 0, 0);
                }

                formAdapter.addItem(dividerField);
            });

            // A section without a footer ends with a spacer padded by sectionPadding on all sides.
            // That spacer keeps it apart from the next section's rows.
            if (!TextUtils.isEmpty(dataSection.getFooter(mContext))) {
                formAdapter.addItem(getHeaderOrFooter(dataSection.getFooter(mContext), dataSection.getFooter_alignment()));
            } else {
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.sectionPadding);

                DividerField divider = new DividerField(mContext)
                        .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                        .setPadding3(padding, padding, padding, padding);

                formAdapter.addItem(divider);
            }
        });

        return formAdapter;
    }
    /* Section region */

    /* Item region */
    public TextItemView getHeaderOrFooter(String text) {
        // The single-argument variant puts the text in the title slot with default alignment. The
        // build uses the two-argument variant instead, which places the text in the value slot so
        // it can wrap and be aligned.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.headerPadding);
        return new TextItemView(mContext)
                .setTextType(0)
                .setTitleText(text)
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setWholeLayoutPadding(mPaddingHorizontal, padding, mPaddingHorizontal, padding)
                .setSelectable(false)
                .setDividerVisible(false);
    }

    /**
     * Builds section headers and footers. The text goes in the value view with alignment 0 for
     * start, 1 for center and 2 for end. Any other alignment value leaves the view's default
     * gravity. The row is not selectable and draws no divider.
     */
    public TextItemView getHeaderOrFooter(String text, int alignment) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.headerPadding);
        TextItemView textItemView = new TextItemView(mContext)
                .setTextType(0)
                .setValueText(text)
                .setValueColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                .setValueTextSize(R.dimen.formTextSize)
                .setWholeLayoutPadding(mPaddingHorizontal, padding, mPaddingHorizontal, padding)
                .setSelectable(false)
                .setDividerVisible(false);

        // Multi-line lets long header or footer copy wrap instead of being held to one line.
        textItemView.getValueView().setSingleLine(false);

        switch (alignment) {
            case 0:
                textItemView.getValueView().setGravity(Gravity.START);
                break;
            case 1:
                textItemView.getValueView().setGravity(Gravity.CENTER);
                break;
            case 2:
                textItemView.getValueView().setGravity(Gravity.END);
                break;
        }

        return textItemView;
    }

    /**
     * 若使用 item_id 為 TEXT_ITEM 且有需要 item 為有 click 事件時重寫此方法
     * */
    public TextItemView getTextItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // A read-only row styled like an input: a title, a value using the entered-text and hint
        // colors, a right indicator icon, and the positional background.
        TextItemView textItemView = new TextItemView(mContext)
                .setTitleText(dataItem.getTitle(mContext))
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setValueColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setValueHintColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setValueTextSize(R.dimen.formTextSize)
                .setWholeLayoutPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setWholeBackground(backgroundDrawable)
                .setSelectable(true)
                .setRightIconResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"))
                .setDividerVisible(false);

        // The default value is shown only when it is non-empty; otherwise the value slot shows its
        // hint state.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            textItemView.setValueText(dataItem.getDefault_value());
        }

        // Tapping the row calls itemClick with edit_type != 0, so edit_type 0 arrives as false.
        textItemView.setOnClickListener(() -> itemClick(textItemView, dataItem, dataItem.getEdit_type() != 0));
        return textItemView;
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public EditTextField getEditTextItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // The builder is chosen by the raw item id, not the handler code: 1 name, 11 email, 2
        // mobile, 17 security answer, and any other id the generic field.
        EditTextField editTextItem;

        switch (dataItem.getItem_id()) {
            case 1:
                editTextItem = getDefaultSettingNameItem(backgroundDrawable);
                break;
            case 11:
                editTextItem = getDefaultSettingEmailItem(backgroundDrawable);
                break;
            case 2:
                editTextItem = getDefaultSettingMobileItem(backgroundDrawable);

                // Autofill hints exist only from API 26 (O), hence the version checks. On older
                // devices the fields still work, just without hints.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editTextItem.getEditText().setAutofillHints("newUsername", "phoneNumber");
                }
                break;
            case 17:
                editTextItem = getSecurityQuestionAnswerItem(backgroundDrawable);
                break;
            default:
                editTextItem = getDefaultSettingEditTextItem(backgroundDrawable);

                // Item id 13 uses the generic field but adds a street address autofill hint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && dataItem.getItem_id() == 13) {
                    editTextItem.getEditText().setAutofillHints("streetAddress");
                }
                break;
        }

        // The shared settings run last and replace the builder's input type. For example, the
        // mobile field ends up with the data item's input type, or TYPE_NULL when edit_type is 0.
        setEditTextItemSetting(dataItem, editTextItem);
        return editTextItem;
    }

    /**
     * A password row built by the default password builder, then given the data item's title,
     * placeholder, default value and required message. It does not go through
     * setEditTextItemSetting, so its input type stays as built unless edit_type is 0.
     */
    public PasswordItem getPasswordItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        PasswordItem passwordItem = (PasswordItem) getDefaultSettingPasswordItem(backgroundDrawable)
                .setTitleText(dataItem.getTitle(mContext))
                .setHint(dataItem.getPlaceholder(mContext));

        // edit_type 0 stops typing and turns a finger lift into itemClick with false. Returning
        // false leaves the touch unconsumed, so normal touch handling still runs.
        if (dataItem.getEdit_type() == 0) {
            passwordItem.setInputType(InputType.TYPE_NULL);
            passwordItem.getEditText().setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(passwordItem, dataItem, false);
                }
                return false;
            });
        }

        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            passwordItem.setInputString(dataItem.getDefault_value());
        }

        // Required items get an empty-field error that names the item's title.
        if (dataItem.isRequired()) {
            passwordItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }

        // The newPassword autofill hint is set on every password row here, on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordItem.getEditText().setAutofillHints("newPassword");
        }

        return passwordItem;
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public CheckBoxField getCheckItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // A check row uses the item title as its label text.
        CheckBoxField checkItem = getDefaultSettingCheckItem(backgroundDrawable).setLabelText(dataItem.getTitle(mContext));

        if (dataItem.isRequired()) {
            // For item id 8 the error uses the term-not-checked text; other required check items
            // use the generic empty-field text.
            String errorText = (dataItem.getItem_id() == 8) ? Utility.getTermUncheckErrorText(mContext, dataItem.getTitle(mContext)) : Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext));
            checkItem.setErrorMessage(errorText);
        }

        // For item id 8 the box starts unclickable and is clickable only while checked, so a user
        // can clear it by hand but cannot tick it by hand. Trace: unchecked, so not clickable;
        // code checks it, so clickable; the user unchecks it, so not clickable again.
        if (dataItem.getItem_id() == 8) {
            checkItem.setCheckBoxClickable(false);
            checkItem.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> checkItem.setCheckBoxClickable(isChecked));
        }

        // Taps on the content area, not on the box itself, are sent to itemClick.
        checkItem.getContentLayout().setOnClickListener(v ->
                itemClick(checkItem, dataItem, dataItem.getEdit_type() != 0)
        );

        return checkItem;
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public PickerFormItem getSimplePickerItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // Picker rows forward taps to itemClick with edit_type != 0.
        PickerFormItem pickerFormItem = getDefaultSettingPickerItem(backgroundDrawable).setTitle(dataItem.getTitle(mContext))
                .setInputHint(dataItem.getPlaceholder(mContext))
                .setOnClickListener(formField -> itemClick(formField, dataItem, dataItem.getEdit_type() != 0));

        // A non-empty default is both displayed and stored as the picker's default value.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            pickerFormItem.setInputText(dataItem.getDefault_value());
            pickerFormItem.setDefaultValue(dataItem.getDefault_value());
        }

        if (dataItem.isRequired()) {
            pickerFormItem.setRequiredMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return pickerFormItem;
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public PickerFormItem getDatePickerItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        PickerFormItem pickerFormItem = getDefaultSettingPickerItem(backgroundDrawable).setTitle(dataItem.getTitle(mContext))
                .setInputHint(dataItem.getPlaceholder(mContext))
                .setOnClickListener(formField -> itemClick(formField, dataItem, dataItem.getEdit_type() != 0));

        // Item ids 7 and 24 take their minimum, maximum and initial dates from the local config.
        // Each limit is applied only when it is configured; otherwise the picker keeps its own
        // setting.
        if (dataItem.getItem_id() == 7 || dataItem.getItem_id() == 24) {
            LocalConfigHelper localConfigHelper = AppConfig.getInstance().getLocalConfigHelper();

            if (localConfigHelper.getBirthdayMinDate() != null) {
                pickerFormItem.setMinDate(localConfigHelper.getBirthdayMinDate());
            }
            if (localConfigHelper.getBirthdayMaxDate() != null) {
                pickerFormItem.setMaxDate(localConfigHelper.getBirthdayMaxDate());
            }
            if (localConfigHelper.getBirthdayDefaultDate() != null) {
                pickerFormItem.setCurrentDate(localConfigHelper.getBirthdayDefaultDate());
            }
        }

        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            pickerFormItem.setInputText(dataItem.getDefault_value());
            pickerFormItem.setDefaultValue(dataItem.getDefault_value());
        }

        if (dataItem.isRequired()) {
            pickerFormItem.setRequiredMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return pickerFormItem;
    }

    /**
     * Account row for handler code 10. The shared settings applied after the default builder
     * replace its phone input type with the data item's input type, or with TYPE_NULL when
     * edit_type is 0.
     */
    private AccountItem getDefaultAccountItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        AccountItem accountItem = getDefaultAccountItem(backgroundDrawable);
        setEditTextItemSetting(dataItem, accountItem);
        return accountItem;
    }

    /**
     * By default this returns null, so the build leaves out any item with handler code 7 unless a
     * subclass overrides the method.
     */
    public FormField getInviteCodeItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // 自行實作
        return null;
    }

    /**
     * By default this returns null, so the build leaves out any item with handler code 8 unless a
     * subclass overrides the method.
     */
    public FormField getRecommendStoreItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // 自行實作
        return null;
    }
    /* Item region */

    /* Default item region */
    public AccountItem getDefaultAccountItem(int backgroundResId) {
        // Each int overload resolves a drawable resource id through ContextCompat and then
        // delegates to the Drawable overload that follows it.
        return getDefaultAccountItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Account field: standard input styling, phone-class input, username autofill on API 26 and
     * later, then the edit helper's account adjustments.
     */
    public AccountItem getDefaultAccountItem(Drawable backgroundDrawable) {
        AccountItem accountItem = new AccountItem(mContext);

        accountItem.setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setEditTextSize(R.dimen.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setBackground(backgroundDrawable)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);

        accountItem.setInputType(InputType.TYPE_CLASS_PHONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            accountItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        }

        // The helper adjustments run after all the default styling above, so they can override any
        // of it.
        mItemEditHelper.editDefaultAccountItemBeforeGetter(mContext, accountItem);
        return accountItem;
    }

    public EditTextField getDefaultSettingEditTextItem(int backgroundResId) {
        return getDefaultSettingEditTextItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * Base styling for every plain text input: title, entered-text and error-text colors, hint
     * color, text sizes, background and form padding. The name, mobile, email, verify-code and
     * invoice-carrier builders all start from this.
     */
    public EditTextField getDefaultSettingEditTextItem(Drawable backgroundDrawable) {
        EditTextField editTextField = new EditTextField(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setEditTextSize(R.dimen.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setBackground(backgroundDrawable)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);

        return editTextField;
    }

    public EditTextField getDefaultSettingNameItem(int backgroundResId) {
        return getDefaultSettingNameItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public EditTextField getDefaultSettingNameItem(Drawable backgroundDrawable) {
        EditTextField nameField = getDefaultSettingEditTextItem(backgroundDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nameField.getEditText().setAutofillHints("personName");
        }

        mItemEditHelper.editDefaultNameItemBeforeGetter(mContext, nameField);
        return nameField;
    }

    public EditTextField getDefaultSettingMobileItem(int backgroundResId) {
        return getDefaultSettingMobileItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * The mobile field gets no autofill hint here. getEditTextItem adds the newUsername and
     * phoneNumber hints only when it builds item id 2.
     */
    public EditTextField getDefaultSettingMobileItem(Drawable backgroundDrawable) {
        EditTextField mobileField = getDefaultSettingEditTextItem(backgroundDrawable);
        mItemEditHelper.editDefaultMobileItemBeforeGetter(mContext, mobileField);
        return mobileField;
    }

    public EditTextField getDefaultSettingEmailItem(int backgroundResId) {
        return getDefaultSettingEmailItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public EditTextField getDefaultSettingEmailItem(Drawable backgroundDrawable) {
        EditTextField emailField = getDefaultSettingEditTextItem(backgroundDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailField.getEditText().setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
        }

        mItemEditHelper.editDefaultEmailItemBeforeGetter(mContext, emailField);
        return emailField;
    }

    public EditTextField getDefaultSettingVerifyCodeItem(int backgroundResId) {
        return getDefaultSettingVerifyCodeItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * The verify-code field gets the SMS one-time-code autofill hint on API 26 and later.
     */
    public EditTextField getDefaultSettingVerifyCodeItem(Drawable backgroundDrawable) {
        EditTextField verifyCodeField = getDefaultSettingEditTextItem(backgroundDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            verifyCodeField.getEditText().setAutofillHints("smsOTPCode");
        }

        mItemEditHelper.editDefaultVerifyCodeItemBeforeGetter(mContext, verifyCodeField);
        return verifyCodeField;
    }

    public EditTextField getDefaultSettingInvoiceCarrierItem(int backgroundResId) {
        return getDefaultSettingInvoiceCarrierItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public EditTextField getDefaultSettingInvoiceCarrierItem(Drawable backgroundDrawable) {
        EditTextField invoiceCarrierField = getDefaultSettingEditTextItem(backgroundDrawable);

        // The invoice-carrier field differs from the base field only by the edit helper's
        // adjustments.
        mItemEditHelper.editDefaultInvoiceCarrierBeforeGetter(mContext, invoiceCarrierField);
        return invoiceCarrierField;
    }

    public EditTextField getDefaultSettingPasswordItem(int backgroundResId) {
        return getDefaultSettingPasswordItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    /**
     * A password field styled like the other inputs, using the same drawable for its normal and
     * error backgrounds. It also gets two drawables for the password visibility button.
     */
    public PasswordItem getDefaultSettingPasswordItem(Drawable backgroundDrawable) {
        // The field is held in an EditTextField variable, so each password-only call below needs a
        // cast back to PasswordItem.
        EditTextField passwordField = new PasswordItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setEditTextSize(R.dimen.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setBackground(backgroundDrawable)
                .setErrorBackground(backgroundDrawable)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);

        ((PasswordItem) passwordField).setPasswordVisibilityButtonImage(
                AppConfig.getInstance().getDrawableId("btn_common_password_visible_n"),
                AppConfig.getInstance().getDrawableId("btn_common_password_visible_h")
        );

        mItemEditHelper.editDefaultPasswordItemBeforeGetter(mContext, (PasswordItem) passwordField);
        return (PasswordItem) passwordField;
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(int backgroundResId) {
        return getDefaultSettingPaymentPasswordItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public PasswordItem getDefaultSettingPaymentPasswordItem(Drawable backgroundDrawable) {
        // Payment password variant, built with the two-argument PasswordItem constructor. It has
        // the same styling and visibility-button drawables as the login password field and
        // finishes with its own edit-helper hook.
        EditTextField paymentPasswordField = new PasswordItem(mContext, 18)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setEditTextSize(R.dimen.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setBackground(backgroundDrawable)
                .setErrorBackground(backgroundDrawable);

        ((PasswordItem) paymentPasswordField).setPasswordVisibilityButtonImage(
                AppConfig.getInstance().getDrawableId("btn_common_password_visible_n"),
                AppConfig.getInstance().getDrawableId("btn_common_password_visible_h")
        );

        mItemEditHelper.editDefaultPaymentPasswordItemBeforeGetter(mContext, (PasswordItem) paymentPasswordField);
        return (PasswordItem) paymentPasswordField;
    }

    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(int backgroundResId) {
        return getSecurityQuestionAnswerItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public SecurityQuestionAnswerItem getSecurityQuestionAnswerItem(Drawable backgroundDrawable) {
        // Security answer field with standard input styling, plus an emoji error message taken
        // from the string resources.
        EditTextField editTextField = new SecurityQuestionAnswerItem(mContext)
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleTextSize(R.dimen.formTextSize)
                .setEditTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setErrorTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setEditTextSize(R.dimen.formTextSize)
                .setHintTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setBackground(backgroundDrawable)
                .setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);

        ((SecurityQuestionAnswerItem) editTextField).setContainsEmojiMessage(mContext.getString(AppConfig.getInstance().getStringId("membersecurityquestion_e_emoji")));
        mItemEditHelper.editDefaultSecurityQuestionAnswerItemBeforeGetter(mContext, (SecurityQuestionAnswerItem) editTextField);
        return (SecurityQuestionAnswerItem) editTextField;
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public PickerFormItem getSecurityQuestionItem(FormSettingDataItem dataItem, Drawable backgroundDrawable) {
        // A picker row for the security question; taps go to itemClick with edit_type != 0.
        PickerFormItem pickerField = getDefaultSettingPickerItem(backgroundDrawable).setTitle(dataItem.getTitle(mContext))
                .setInputHint(dataItem.getPlaceholder(mContext))
                .setOnClickListener(formField -> itemClick(formField, dataItem, dataItem.getEdit_type() != 0));

        // A configured default question is stored as the picker's value. The visible text is
        // looked up through MemberReflectHelper, so the stored value and the displayed text can
        // differ.
        String defaultSecurityQuestion = AppConfig.getInstance().getLocalConfigHelper().getMemberDefaultSecurityQuestion();
        if (!TextUtils.isEmpty(defaultSecurityQuestion)) {
            pickerField.setDefaultValue(defaultSecurityQuestion);
            pickerField.setInputText(MemberReflectHelper.getInstance().getSecurityQuestionDisplayText(mContext, defaultSecurityQuestion));
        }

        if (dataItem.isRequired()) {
            pickerField.setRequiredMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
        return pickerField;
    }

    public PickerFormItem getDefaultSettingPickerItem(int backgroundResId) {
        return getDefaultSettingPickerItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public PickerFormItem getDefaultSettingPickerItem(Drawable backgroundDrawable) {
        // Styles both the row (backgrounds, title, input text, hint, padding and down indicator)
        // and the picker header bar's colors for the title, OK and cancel.
        return new PickerFormItem(mContext).setNormalBackground(backgroundDrawable)
                .setErrorBackground(backgroundDrawable)
                .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_main_text")))
                .setTitleSize(R.dimen.formTextSize)
                .setInputTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_entered_text")))
                .setInputTextSize(R.dimen.formTextSize)
                .setInputHintColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_placeholder_text")))
                .setWholeLayoutPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical)
                .setIconResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatordown_std_n"))
                .setIconVisible(true)
                .setIndicatorSize(R.dimen.indicatorSize)
                .setInputTextSize(R.dimen.formTextSize)
                .setInputTextSize(R.dimen.formTextSize)
                .setHeaderBackground(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_picker_header_background")))
                .setTextColorValue(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_picker_header_title_text")))
                .setHeaderOkColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_picker_header_ok_text")))
                .setLabelColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_picker_header_cancel_text")));
    }

    /**
     * 需要客製化設定時重寫此方法
     * */
    public CheckBoxField getDefaultSettingCheckItem(int backgroundResId) {
        return getDefaultSettingCheckItem(ContextCompat.getDrawable(mContext, backgroundResId));
    }

    public CheckBoxField getDefaultSettingCheckItem(Drawable backgroundDrawable) {
        // Check-row styling: secondary label color, a right indicator icon, a checkmark icon, and
        // the same drawable for the normal and error states.
        return new CheckBoxField(mContext).setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_entry_second_text")))
                .setLabelPadding(R.dimen.labelPadding, R.dimen.formTextSize)
                .setBackground2(backgroundDrawable)
                .setErrorBackground(backgroundDrawable)
                .setIconVisibility(View.VISIBLE)
                .setIconDrawable(ContextCompat.getDrawable(mContext, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n")))
                .setCheckBoxIcon(DrawableFactory.getInstance().listCheckmark())
                .setContentPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
    }
    /* Default item region */

    /* Common function region */
    private Drawable getBackground(int fieldIndex, int count) {
        // Picks a shape from the row's position. A single item gets full rounding, the first of
        // several gets the top-rounded shape, the last gets the bottom-rounded shape, and middle
        // rows get a plain fill. For count 3: index 0 top, 1 plain, 2 bottom. For count 1: index 0
        // fully rounded.
        if (fieldIndex == 0) {
            if (fieldIndex == count - 1) {
                return DrawableFactory.getInstance().roundedBox();
            }

            return DrawableFactory.getInstance().topRoundedBoxAlt();
        } else if (fieldIndex == count - 1){
            return DrawableFactory.getInstance().bottomRoundedBox();
        }

        return DrawableFactory.getInstance().solidFill();
    }

    /**
     * Shared settings for text-entry fields built from a data item: title, placeholder, input
     * type, default value and required message, applied in that order.
     */
    private void setEditTextItemSetting(FormSettingDataItem dataItem, EditTextField editTextField) {
        editTextField.setTitleText(dataItem.getTitle(mContext))
                .setHint(dataItem.getPlaceholder(mContext));

        // edit_type 0 stops typing and turns a finger lift into itemClick with false. The listener
        // returns false, so the touch is not consumed.
        if (dataItem.getEdit_type() == 0) {
            editTextField.setInputType(InputType.TYPE_NULL);
            editTextField.getEditText().setOnTouchListener((v, event) -> {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    itemClick(editTextField, dataItem, false);
                }
                return false;
            });
        } else {
            // Otherwise the input type is the data item's type, with its capitalization flag OR-ed
            // in when one is set. For example, TYPE_CLASS_TEXT (0x1) with TYPE_TEXT_FLAG_CAP_WORDS
            // (0x2000) gives 0x2001.
            int standardInputType = dataItem.getEditTextInputType();
            int capitalizationType = dataItem.getCapitalizationType();

            // Integer.MIN_VALUE means no capitalization flag is set
            editTextField.setInputType(capitalizationType != Integer.MIN_VALUE ? (standardInputType | capitalizationType) : standardInputType);
        }

        // The default value replaces the field's text only when it is non-empty.
        if (!TextUtils.isEmpty(dataItem.getDefault_value())) {
            editTextField.setInputString(dataItem.getDefault_value());
        }

        // Required items get the empty-field error naming their title; optional items keep
        // whatever error message the builder set.
        if (dataItem.isRequired()) {
            editTextField.setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, dataItem.getTitle(mContext)));
        }
    }

    /**
     * Returns the last field built for this item id, or null if no build has produced one.
     */
    public FormField getItemView(int itemId) {
        return mItemViewMap.get(itemId);
    }

    /**
     * Copies the map's values into a new list in ascending item id order, which is SparseArray's
     * index order. This is not necessarily the order the rows appear in the form.
     */
    public List<FormField> getItemViewList() {
        List<FormField> itemViewList = new ArrayList<>();

        for (int i = 0; i < mItemViewMap.size(); i++) {
            itemViewList.add(mItemViewMap.valueAt(i));
        }
        return itemViewList;
    }

    /**
     * Re-runs checkItemEditType for every item with edit_type 2 in every section, hidden or not.
     * For an item with no built field, the field passed is null, or one left in the map by an
     * earlier build.
     */
    public void resetFormItemEditType() {
        ListStream.of(mDataList).flatMap(e -> ListStream.of(e.getItems()))
                .filter(e -> e.getEdit_type() == 2)
                .forEach(e -> checkItemEditType(mItemViewMap.get(e.getItem_id()), e));
    }
    /* Common function region */
}
