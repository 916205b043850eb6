/*
 * Shows one saved address as a selectable row in a form list. The constructor stores the address
 * bean and its joined full address, looks up the row's child views, and then styles and fills
 * them. The title is the address remark, or city plus district when the remark is empty; the
 * second line is city, district and street joined with no separator. Clicks on the radio button or
 * on the row container only report the current selected flag to the AddressListener.
 * toggleSelected flips that flag and the radio check, so the owner decides when a row is toggled.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;

import com.ixvovo.mmrmmemberdataapi.model.backend.MyCustomAddressBean;

public class AddressItemView extends FormField {
    private Context context;
    private MyCustomAddressBean address;
    /**
     * Built once in the constructor by joining city, district and street with no separator. For
     * example, city "X", district "Y" and street "Z 1" give "XYZ 1". Later edits to the bean do
     * not change it.
     */
    private String fullAddress;
    private AddressListener listener;

    private AppCompatRadioButton radioButton;
    private TextView titleText;
    private TextView addressText;
    private RelativeLayout container;

    /**
     * Starts false, and only toggleSelected changes it; clicks never do.
     */
    private boolean selected;

    public AddressItemView(Context context, MyCustomAddressBean address, AddressListener listener) {
        super(context);
        this.context = context;
        this.address = address;
        this.fullAddress = String.format(
                "%s%s%s",
                address.getCity(),
                address.getDistrict(),
                address.getAddress()
        );
        this.listener = listener;

        // defineView must run first because initView styles and fills the views it looks up.
        defineView();
        initView();
    }

    private void defineView() {
        radioButton = getView().findViewById(R.id.rb_select);
        titleText = getView().findViewById(R.id.tv_title);
        addressText = getView().findViewById(R.id.tv_address);
        container = getView().findViewById(R.id.rl_container);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
        addressText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        setTitleText(
                !TextUtils.isEmpty(address.getRemark()) ?
                        address.getRemark() :
                        String.format("%s%s", address.getCity(), address.getDistrict())
        );
        setAddressText(
                String.format("%s%s%s", address.getCity(), address.getDistrict(), address.getAddress())
        );

        radioButton.setEnabled(true);
        radioButton.setOnClickListener(this::onRadioClick);
        container.setOnClickListener(this::onRadioClick);
        radioButton.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());
    }

    public MyCustomAddressBean getAddress() {
        // A null address yields a new empty bean instead of null.
        return address == null ? new MyCustomAddressBean() : address;
    }

    public String getFullAddress() {
        return fullAddress == null ? "" : fullAddress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddressText(String address) {
        addressText.setText(address);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_address;
    }

    public void toggleSelected(){
        selected = !selected;
        setRadioChecked(selected);
    }

    private void onRadioClick(View view) {
        notifyListener();
    }

    // 將其他地方的狀態改變，套用到這個item上時，需呼叫這個方法喚起listener改變列表的選取狀態！
    public void notifyListener(){
        // Reports the flag without changing it. The listener is called without a null check, so
        // the constructor must get a non-null AddressListener.
        listener.onSelectionChanged(selected);
    }

    /**套用,且會改變checked狀態*/
    private void setRadioChecked(boolean checked){
        radioButton.setChecked(checked);
    }

    public interface AddressListener {
        void onSelectionChanged(boolean isSelected);
    }
}
