/*
 * Rebuilds one owned privilege from intent extras and shows it as a form list. The program pack
 * and privilege list arrive as JSON; the selected id picks the member's privilege, and its
 * privilege_id picks the matching privilege data. These feed one PrivilegeDetailView. The redeem
 * code is then added twice, as a QR image and as a Code 128 barcode, in the order set by local
 * config. Everything is built once in onCreate, without network requests.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.form.FormAdapter;
import app.subscription.ui.PrivilegeDetailView;
import app.util.AppUtils;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionCodeQRCodeData;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.wmaformview.FormView;

import java.util.List;

/**
 * The code of one privilege of the member's program to show at the counter (routes
 * routerSubscriptionMyProgramQrcode and route_redeem_privilege): the privilege as
 * PrivilegeDetailView, then its redeem code as a QR code (JSON of SubscriptionCodeQRCodeData) and
 * as a linear barcode, the configured default type first.
 */
public class MySubscriptionCodeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(getString(AppConfig.getInstance().getStringResId("mysubscriptioncode_title")));

        // A missing extras bundle is replaced by an empty one, so the lookups below return null or
        // 0 instead of failing on the bundle itself.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        SubscriptionMyProgramPack pack = new Gson().fromJson(extras.getString("subscription_code_subscription_myprogrampack"), SubscriptionMyProgramPack.class);
        List<SubscriptionPrivilegeData> privileges = AppUtils.fromJsonList(extras.getString("subscription_code_subscription_privilegelist"), SubscriptionPrivilegeData.class);
        // A missing id reads as 0, which then matches only an owned privilege whose id is 0.
        int myPrivilegeId = extras.getInt("subscription_code_subscription_select_my_privilege_id");

        // Starts from an empty bean so there is still an object if no id matches; if several
        // match, the last one wins because the loop never breaks.
        SubscriptionMyPrivilegeBean myPrivilege = new SubscriptionMyPrivilegeBean();
        for (SubscriptionMyPrivilegeBean bean : pack.getMy_privilege()) {
            if (bean.getId() == myPrivilegeId) {
                myPrivilege = bean;
            }
        }
        SubscriptionPrivilegeData privilegeData = new SubscriptionPrivilegeData();
        for (SubscriptionPrivilegeData data : privileges) {
            // Joins the two lists on privilege id, with the same empty-bean fallback and
            // last-match rule as the loop above.
            if (data.getPrivilegeId() == myPrivilege.getPrivilege_id()) {
                privilegeData = data;
            }
        }

        FormAdapter adapter = new FormAdapter();
        // Member mode with the redeem action hidden; the code itself follows as two separate
        // items.
        adapter.addItem(new PrivilegeDetailView.PrivilegeDetailBuilder(mContext)
                .setMyPrivilege(myPrivilege)
                .setPrivilegeData(privilegeData)
                .setProgramPack(pack)
                .setMyPrivilegeMode(true)
                .setRedeemVisible(false)
                .build());

        SubscriptionCodeQRCodeData qrCodeData = new SubscriptionCodeQRCodeData();
        qrCodeData.setRedeem_code(myPrivilege.getRedeem_code());
        // The QR payload is the JSON of a bean that holds only the redeem code, while the linear
        // barcode below encodes the raw code.
        BarcodeView qrCode = new BarcodeView(mContext).setQRCodeImageContent(new Gson().toJson(qrCodeData));
        BarcodeView barcode = new BarcodeView(mContext)
                .setTopText(getString(AppConfig.getInstance().getStringResId("mysubscriptioncode_redeemcode")))
                .setTopTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                .setBottomText(myPrivilege.getRedeem_code())
                .setBottomTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                .setBarcode128ImageContent(myPrivilege.getRedeem_code());
        // Only the exact config value "qrcode" puts the QR code first; any other value, including
        // null, puts the barcode first.
        boolean qrFirst = TextUtils.equals(SubscriptionLocalConfigHelper.getInstance().getMySubscriptionCodeDefaultBarcodeType(), "qrcode");
        adapter.addItem(qrFirst ? qrCode : barcode);
        adapter.addItem(qrFirst ? barcode : qrCode);

        FormView formView = findViewById(R.id.formView);
        formView.setAdapter(adapter);
    }
}
