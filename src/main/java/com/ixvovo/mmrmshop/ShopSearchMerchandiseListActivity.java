/*
 * Searches the shop's merchandise by keyword and lists the matches, with a bottom bar summarizing
 * the current cart. A search starts from the Enter key or the search button. It first asks the
 * search API for matching merchandise ids, then asks for those items' details. Each request adds a
 * tag to pendingRequestTags, and the list is filled only once every tag is removed and neither an
 * error nor an empty result was flagged. Cart data comes from CartHelper and is reread on every
 * resume, and tapping an item opens a detail route chosen by its type.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;
import app.shop.adapter.PromotionMerchandiseAdapter;
import app.shop.drawable.ShopDrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.search.SearchMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.search.SearchMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.DrawableClickHelper;

import app.util.AppUtils;

import router.RouterBuilder;

import shop.api.ShopApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜尋結果
 */
public class ShopSearchMerchandiseListActivity extends BaseActivity {

    private TextView                            searchButton;
    private EditText                            searchInput;
    private RelativeLayout                      bottomBar;
    private TextView                            chooseText;
    private TextView                            myCartButton;
    private RecyclerView                        merchandiseList;
    private LinearLayout                        navigationBar;
    private String                              searchKeyword;

    /**
     * Cart snapshot set in onResume, which runs before the user can start a search;
     * requestMerchandiseInfo takes its store id from here.
     */
    private ShopCartBean shopCart;
    private PromotionMerchandiseAdapter         merchandiseAdapter;
    /**
     * Details of the last fetched items; they reach the adapter only through onAllRequestsDone.
     */
    private List<ShopMerchandiseBean>           merchandiseBeans = new ArrayList<>();
    /**
     * Tags of in-flight requests, each the class name of the callback handling it; an empty list
     * means no request is pending.
     */
    private List<String>                        pendingRequestTags = new ArrayList<>();
    /**
     * Ids returned by the search request, sent back as the filter for the detail request.
     */
    private List<Integer>                       merchandiseIds = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.shop_search_merchandise_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupViewContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cart on every resume so the summary reflects changes made on other screens,
        // such as the cart opened from here.
        shopCart = CartHelper.getInstance().getShopCartBean();
        updateCartSummary();
    }

    private void initViews() {
        merchandiseList = findViewById(R.id.merchandiseList);
        chooseText      = findViewById(R.id.chooseText);
        myCartButton    = findViewById(R.id.myCartButton);
        searchInput     = findViewById(R.id.searchInput);
        navigationBar   = findViewById(R.id.navigationBar);
        searchButton    = findViewById(R.id.searchButton);
        bottomBar       = findViewById(R.id.bottomBar);
    }

    private void setupViewContent() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopsearch_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_common_search_empty_n"), getString(AppConfig.getInstance().getStringId("shopsearch_empty")));
        navigationBar.setBackgroundColor(AppConfig.getInstance().getColor("common_navigation_bar_background"));
        searchInput.setBackground(ShopDrawableFactory.getInstance().createStrokedDrawable());
        searchInput.setHint(AppConfig.getInstance().getStringId("shopsearch_p_keyword"));
        searchInput.setTextColor(AppConfig.getInstance().getColor("foreground_text_main"));
        searchInput.setHintTextColor(AppConfig.getInstance().getColor("fixed_light_gray"));
        searchButton.setText(AppConfig.getInstance().getStringId("shopsearch_b_search"));
        searchButton.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));
        searchButton.setOnClickListener(this::onSearchClick);
        bottomBar.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        chooseText.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        myCartButton.setOnClickListener(this::onCartClick);
        myCartButton.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        myCartButton.setCompoundDrawablesWithIntrinsicBounds(0,0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_white_n"),0);
        // Vertical list whose rows are separated by a dot drawable from DrawableFactory.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());
        merchandiseAdapter = new PromotionMerchandiseAdapter(mContext);
        merchandiseAdapter.setClickListener(this::onMerchandiseClick);
        merchandiseList.setAdapter(merchandiseAdapter);
        merchandiseList.addItemDecoration(itemDecoration);
        merchandiseList.setLayoutManager(layoutManager);
        searchInput.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableId("btn_common_search_icon_n"),0,0,0);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both key down and key up so the field never handles it
                // itself, but the search runs only on key up, giving one search per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        AppUtils.hideKeyboard(mContext);
                        searchKeyword = searchInput.getText().toString();
                        searchMerchandise();
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon on the right shows only while the field holds text; the search
                // icon on the left always stays.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableId("btn_common_search_icon_n"),0, AppConfig.getInstance().getDrawableId("btn_common_search_delete_n"),0);
                } else {
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(AppConfig.getInstance().getDrawableId("btn_common_search_icon_n"),0,0,0);
                }
            }
        });
        new DrawableClickHelper(searchInput, new DrawableClickHelper.OnDrawableClickListener() {
            @Override
            public void onLeftDrawableClick(EditText editText, Drawable drawable) {

            }

            @Override
            public void onRightDrawableClick(EditText editText, Drawable drawable) {
                // Tapping the clear icon empties the keyword and the field without searching; the
                // text change then removes the clear icon through the watcher above.
                searchKeyword = "";
                editText.setText(searchKeyword);
            }
        });
    }

    private void searchMerchandise() {
        // Clearing first removes the previous results; the list is refilled only if both requests
        // of this search succeed and return items.
        merchandiseAdapter.clear();
        SearchMerchandiseBody.Params params = new SearchMerchandiseBody.Params();
        // Menu, store, order type and selected date time all come from CartHelper, so the search
        // is scoped to the shop and time the cart is set up for.
        params.setMenu_id(CartHelper.getInstance().getMenuId());
        params.setStore_id(CartHelper.getInstance().getShopCartBean().getSetting().getStore_id());
        params.setSearch_string(searchKeyword);
        params.setType(CartHelper.getInstance().getShopCartBean().getSetting().getType());
        params.setEstimated_datetime(CartHelper.getInstance().getSelectDateTime());
        SearchMerchandiseBody searchMerchandiseBody = new SearchMerchandiseBody(params);
        showProgressDialog();
        // The tag is added before the request is sent so onAllRequestsDone cannot dismiss the
        // progress dialog or fill the list until this request's done callback removes it.
        pendingRequestTags.add(searchCallback.getClass().getName());
        ShopApi.getInstance().searchMerchandise(searchMerchandiseBody, new ApiObserver<>(mContext, searchCallback));
    }

    protected void submitSearch() {
        if (hideSoftInput()) {
            AppUtils.hideKeyboard(mContext);
        }
        // Empty input gives an empty keyword, so a search with no text is still sent.
        searchKeyword = TextUtils.isEmpty(searchInput.getText().toString()) ? "" : searchInput.getText().toString();
        searchMerchandise();
    }

    private RequestCallback<SearchMerchandiseResponse> searchCallback = new RequestCallback<SearchMerchandiseResponse>() {
        @Override
        public void onRequestSuccess(SearchMerchandiseResponse response) {
            // The empty flag is reset first, then set again from the returned ids: no ids flag the
            // screen empty and stop there, otherwise the detail request is chained.
            setEmptyStatus(false);
            merchandiseIds = response.getData();
            if (merchandiseIds.isEmpty()) {
                setEmptyStatus(true);
            } else {
                setEmptyStatus(false);
                // The detail request adds its own tag, so onAllRequestsDone also waits for it
                // before filling the list.
                requestMerchandiseInfo();
            }
        }

        @Override
        public void onRequestDone(String msgId) {
            // Removal only matches when msgId equals the tag added before the request, the
            // callback's class name; a message id that matches nothing leaves the tag pending.
            pendingRequestTags.remove(msgId);
            onAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean show, String errorCode, String msg) {
            Utility.showRequestFailureDialog(mContext, show, msg);
            // The error flag keeps onAllRequestsDone from filling the list for this search.
            setErrorStatus(true);
        }
    };

    private RequestCallback<GetShopMerchandiseInformationResponse> merchandiseInfoCallback = new RequestCallback<GetShopMerchandiseInformationResponse>() {
        @Override
        public void onRequestSuccess(GetShopMerchandiseInformationResponse response) {
            setEmptyStatus(false);
            // Only stored here; the adapter receives these items in onAllRequestsDone once no
            // request is pending.
            merchandiseBeans = response.getData();
        }

        @Override
        public void onRequestDone(String msgId) {
            pendingRequestTags.remove(msgId);
            onAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean show, String errorCode, String msg) {
            Utility.showRequestFailureDialog(mContext, show, msg);
            setErrorStatus(true);
        }
    };

    private void onSearchClick(View view) {
        submitSearch();
    }

    private void onCartClick(View view) {
        openCart();
    }

    private void onMerchandiseClick(ShopMerchandiseBean shopMerchandiseBean) {
        // Items of type "single" open the single-item route and every other type opens the general
        // merchandise route; both receive the whole bean as JSON under "shop_item_data".
        if (TextUtils.equals(shopMerchandiseBean.getType(), "single")) {
            //單點
            RouterBuilder.getInstance()
                    .build(getString(R.string.singleMerchandiseRoute))
                    .withString("shop_item_data", new Gson().toJson(shopMerchandiseBean))
                    .navigate(mContext);
        }
        else {
            RouterBuilder.getInstance()
                    .build(getString(R.string.merchandiseRoute))
                    .withString("shop_item_data", new Gson().toJson(shopMerchandiseBean))
                    .navigate(mContext);
        }
    }

    private void requestMerchandiseInfo() {
        GetShopMerchandiseInformationBody.Params params = new GetShopMerchandiseInformationBody.Params();
        // Store id comes from the cart snapshot taken in onResume, whereas searchMerchandise reads
        // it from CartHelper directly.
        params.setStore_id(shopCart.getSetting().getStore_id());
        // Only the ids returned by the last search are asked for.
        params.setMerchandise_ids(merchandiseIds);
        GetShopMerchandiseInformationBody getShopMerchandiseInformationBody = new GetShopMerchandiseInformationBody(params);
        showProgressDialog();
        pendingRequestTags.add(merchandiseInfoCallback.getClass().getName());
        ShopApi.getInstance().getMerchandiseInformation(getShopMerchandiseInformationBody, new ApiObserver<>(mContext, merchandiseInfoCallback));
    }

    private void updateCartSummary() {
        // Nothing is shown until a cart is available; then the choose text wraps the
        // thousand-grouped subtotal in the price format, and the cart button shows the number of
        // cart entries.
        if (shopCart != null) {
            chooseText.setText(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_choose"), getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(shopCart.getIntSubtotal()))));
            myCartButton.setText(getString(AppConfig.getInstance().getStringId("shopmerchandiselist_b_mycart"), String.valueOf(shopCart.getEntries().size())));
        }
    }

    private void onAllRequestsDone() {
        // Acts only when the last pending tag is gone: the progress dialog is dismissed and the
        // stored items are added unless the search flagged an error or an empty result.
        if (pendingRequestTags.isEmpty()) {
            dismissProgressDialog();
            if (!isErrorStatus() && !isEmptyStatus()) {
                merchandiseAdapter.addAll(merchandiseBeans);
            }
        }
    }
    public void openCart() {
        RouterBuilder.getInstance()
                .build(getString(R.string.cartRoute))
                .navigate(mContext);
    }

    /**
     * Returns true only when the input method reports that a keyboard was hidden for the search
     * field, in which case it then asks to show it for the field again.
     */
    public boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0)) {
                imm.showSoftInput(searchInput, 0);
                return true;
            }
        }
        return false;
    }
}
