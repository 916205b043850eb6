/*
 * Edits an existing cart entry by reusing the merchandise detail screen. It reads the cart entry
 * id and the cart pack JSON from the intent. The pack's amount replaces the quantity the parent
 * sets, and its combinations become the preselected choices. The button then sends an edit request
 * for that entry instead of adding a new item.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.model.local.ShopSelectedCombinationData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseCombinationBlockBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class ShopUpdateMerchandiseItemDetailActivity extends ShopMerchandiseItemDetailActivity {

    private ShopCartMerchandisePackBean cartPackBean;
    /**
     * Bundle.getInt returns 0 when the extra is absent.
     */
    private int cartEntryId;

    @Override
    protected void readMerchandiseFromIntent() {
        // The parent reads the merchandise first, so the cart amount below overrides the parent's
        // quantity.
        super.readMerchandiseFromIntent();

        if (getIntent() != null && getIntent().getExtras() != null) {
            cartEntryId = getIntent().getExtras().getInt("cart_entry_id");

            Gson gson = new Gson();
            String cartPack = getIntent().getExtras()
                    .getString("shop_cart_item_data");
            cartPackBean =
                    gson.fromJson(cartPack, ShopCartMerchandisePackBean.class);

            quantity = cartPackBean.getAmount();
        }
    }

    @Override
    protected void setupUi() {
        // The parent builds the screen first; this method then relabels the button and replaces
        // the selections.
        super.setupUi();

        addToCartText.setText(getString(AppConfig.getInstance().getStringId("shopcartupdate_b_update")));

        selectedCombinations = buildSelectedCombinations(); // 把購物車買的Pack內容 reflesh到畫面上
        // Called after selectedCombinations is assigned, so the screen shows the cart's choices.
        refreshAllCombinations();
    }

    @Override
    protected void addToCart() {
        // An empty required-items message means every required choice has been made; otherwise
        // that message is shown in a dialog.
        if (TextUtils.isEmpty(getRequiredItemsMessage())) {
            CartHelper.getInstance()
                    .performEditCartRequest(this,
                            cartEntryId,
                            quantity,
                            buildCartMerchandise(),
                            new CartHelper.CartLoadingListener() {
                                @Override
                                public void onStart() {
                                    // onStart and onRequestDone pair up, so the progress dialog
                                    // closes whatever the outcome.
                                    showProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    finish();
                                }

                                @Override
                                public void onFailure(boolean shouldGoToLogin, String responseCode,
                                        String errorMessage) {
                                    Utility.showRequestFailureDialog(mContext,
                                            shouldGoToLogin,
                                            errorMessage);
                                }

                                @Override
                                public void onRequestDone() {
                                    dismissProgressDialog();
                                }
                            });
        } else {
            Utility.showCommonDialog(this, getRequiredItemsMessage(), null);
        }
    }

    public List<ShopSelectedCombinationData> buildSelectedCombinations() {
        List<ShopSelectedCombinationData> selectedCombinations = new ArrayList<>();

        // Creates one selection per combination block of the cart pack, in the cart's order,
        // copying its id and items.
        ListStream.of(cartPackBean.getMerchandise().getItem_combination())
                .forEach(i -> addCombinationToList(selectedCombinations, i));

        return selectedCombinations;
    }

    private static void addCombinationToList(List selectedCombinations,
            ShopCartMerchandiseCombinationBlockBean itemCombination) {
        ShopSelectedCombinationData selectedCombination =
                new ShopSelectedCombinationData();
        selectedCombination.setCombinationId(itemCombination.getId());
        selectedCombination.setItemBeans(itemCombination.getItem());

        selectedCombinations.add(selectedCombination);
    }
}
