/*
 * Shows the orderer's profile from an order record as key-value rows in one FormView on a rounded
 * card. The constructor binds and styles the view, and setProfile fills it with a fresh adapter on
 * each call.
 */
package regular.checkout;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.SubTextItem;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordProfileData;
import com.ixvovo.wmaformview.FormView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.backdrop.DrawableFactory;

import app.form.FormAdapter;
import stream.ListStream;


/**
 * 常態組合 - 訂單紀錄 - 訂購人基本資料
 */
public class RegularOrderProfileView extends FormField {
    private FormView profileList;
    private Context context;

    public RegularOrderProfileView(Context context) {
        super(context);
        this.context = context;
        // Binding happens in the constructor, so profileList is set before any setProfile call.
        defineView();
        initView();
    }

    private void defineView() {
        profileList = getView().findViewById(R.id.formView);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
    }

    /**
     * Key-value rows, with spacing only between them; getProfileList() must not return null.
     */
    public void setProfile(RegularOrderRecordProfileData regularOrderRecordProfileData) {
        FormAdapter adapter = new FormAdapter();
        // Example: three rows give row, spacer, row, spacer, row; a single row gets no spacer.
        ListStream.of(regularOrderRecordProfileData.getProfileList()).forEachIndexed(
                (index, regularOrderRecordBasicItemData) -> {
                    SubTextItem basicItem =
                            new SubTextItem(context).setTitleText(regularOrderRecordBasicItemData.getKey())
                                    .setContentText(regularOrderRecordBasicItemData.getValue());
                    adapter.addItem(basicItem);
                    if (index != regularOrderRecordProfileData.getProfileList().size() - 1) {
                        adapter.addItem(createSpacingStyle());
                    }
                }
        );
        // Setting a new adapter replaces any rows from an earlier call.
        profileList.setAdapter(adapter);
    }

    private DividerField createSpacingStyle() {
        // Uses the same spacing as the checkout view, read from itemSpacing in pixels.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
        return new DividerField(context).setHeight(spacing);
    }

    @Override
    public int getLayoutId() {
        // R.id.formView must exist in this layout for defineView to find profileList.
        return R.layout.order_record_profile;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
