/*
 * Handles a tap on a brand home bottom button according to its button id. Each tap is first
 * reported to the brand event helper. It then builds a route request (store list, menu, coupon
 * activity, EDM, intercept), hands off to the link, CMS, login, web view or browser helpers, or
 * opens a popup of sub-buttons whose taps come back into this same method. Start and finish events
 * from the asynchronous helpers are passed to the caller's BrandButtonIdLoadListener when one is
 * given.
 */
package com.ixvovo.mmrmbrand.buttonid;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.util.PageLoadListener;
import route.RouteRequest;
import router.RouterBuilder;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseCMSIdDirectHandler;
import com.ixvovo.mmrmbase.helper.CMSIdDirectHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.widget.MoreButtonPopupMenu;
import com.ixvovo.mmrmbrand.helper.BrandModuleEventHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import java.util.List;

/**
 * Brand首頁 按鈕ID Manager
 */
public class BrandHomeButtonIdManager extends BaseButtonIdManager {

    /**
     * 品牌首頁 下方按鈕點擊
     *
     * @param context      context
     * @param data         data
     * @param brandInfo    brandInfo
     * @param loadListener loadListener
     */
    public static void bottomButtonsItemClick(Context context, ButtonBean data, BrandInformationBean brandInfo, BrandButtonIdLoadListener loadListener) {
        // Stays null for cases that act by themselves; only a request that is still set when the
        // switch ends gets built at the bottom.
        RouteRequest routeRequest = null;

        // The event is sent before the switch, so it is reported even for ids that open nothing (5
        // and 7) and for cases that return early.
        BrandModuleEventHelper.getInstance().brandClickMainButton(brandInfo, data);

        // data is read without a null check, so the caller must pass a button.
        switch (data.getButton_id()) {
            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_STORE:
                routeRequest = RouterBuilder.getInstance().route(context.getString(R.string.storeListRoute));
                if (brandInfo != null) {
                    // The brand id filter is added only when brandInfo is present; without it the
                    // store list route is opened with no brand id.
                    routeRequest.putInt("store_brand_id", brandInfo.getBrand_id());
                }
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_MENU:
                String menuTitle = "";
                // The configured menu list style chooses the route: "fusion" or "discrete". Any
                // other style leaves menuTitle as it was set above, and it is still passed to
                // route().
                switch (AppConfig.getInstance().getConfig().getMenuListStyle()) {
                    case "fusion":
                        menuTitle = context.getString(R.string.menuListFusionRoute);
                        break;
                    case "discrete":
                        menuTitle = context.getString(R.string.menuListDiscreteRoute);
                        break;
                    default:
                        break;
                }
                if (brandInfo != null) {
                    // A brand without a menu shows the no-menu message and returns before any
                    // route exists, so nothing is opened.
                    if (!brandInfo.isBrand_has_menu()) {
                        Utility.showCommonDialog(context, context.getString(AppConfig.getInstance().
                                getStringId("brandhome_a_nomenumsg")), null);
                        return;
                    } else {
                        routeRequest = RouterBuilder.getInstance().route(menuTitle)
                                .putInt("menu_list_brand_id", brandInfo.getBrand_id());
                    }
                } else {
                    routeRequest = RouterBuilder.getInstance().route(menuTitle);
                }
                // The menu request is built with the context and the method returns, so it skips
                // the build at the bottom and is not built twice.
                routeRequest.build(context);
                return;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_LINK:
                if (brandInfo != null) {
                    // openType starts at 1. "popup" gives 2, "modal" gives 3, "alert" and unknown
                    // styles give 1. For example, style "modal" passes 3 to linkBlock.
                    int openType = 1;

                    switch (AppConfig.getInstance().getConfig().getBrandHomeLinkStyle()) {
                        case "popup":
                            openType = 2;
                            break;
                        case "modal":
                            openType = 3;
                            break;
                        case "alert":
                            openType = 1;
                            break;
                        default:
                            break;
                    }

                    // This runs only when brandInfo is present; otherwise the tap does nothing but
                    // report its event. The link block's load events are relayed to loadListener.
                    LinkBlockHelper.linkBlock(context, brandInfo.getLink_block(), "standard", new LinkBlockHelper.LinkBlockLoadListener() {
                        @Override
                        public void onFinishLoad() {
                            if (loadListener != null) {
                                loadListener.onFinishLoad();
                            }
                        }

                        @Override
                        public void onStartLoad() {
                            if (loadListener != null) {
                                loadListener.onStartLoad();
                            }
                        }
                    }, false, openType);
                }
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_STORY:
                if (brandInfo != null) {
                    // With no book id the user sees the no-CMS message instead of a page.
                    if (brandInfo.getBrand_book_id() != null) {
                        CMSIdDirectHelper.getInstance().handleCMSBookId(context, brandInfo.getBrand_book_id(), "standard", new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                            @Override
                            public void onFinishLoad() {
                                if (loadListener != null) {
                                    loadListener.onFinishLoad();
                                }
                            }

                            @Override
                            public void onStartLoad() {
                                if (loadListener != null) {
                                    loadListener.onStartLoad();
                                }
                            }
                        });

                    } else {
                        Utility.showCommonDialog(context, context.getString(AppConfig.getInstance().
                                getStringId("brandhome_a_nocmsmsg")), null);
                    }
                }
                break;

            // Ids 5 and 7 only report the tap; routeRequest stays null, so the bottom build is
            // skipped.
            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_ONLINE_ORDER:
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_COUPON_ACTIVITY:
                // Unlike the store and EDM routes, the coupon activity route carries no brand id.
                routeRequest = RouterBuilder.getInstance().route(context.getString(R.string.couponActivityRoute));
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_SHARE:
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_EDM:
                routeRequest = RouterBuilder.getInstance().route(context.getString(R.string.edmRoute));
                if (brandInfo != null) {
                    // As with the store list, the brand id is added only when brandInfo is known.
                    routeRequest.putInt("edm_brand_id", brandInfo.getBrand_id());
                }
                break;

            case BrandHomeMainButtonIdEnum.BOTTOM_BUTTONS_SHOP:
                // The shop is opened through LoginChecker, not the router, with the brand id
                // passed in a Bundle when it is known.
                if (brandInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("shop_brand_id", brandInfo.getBrand_id());
                    LoginChecker.loginCheck(context, context.getString(R.string.shopRoute), bundle);
                } else {
                    LoginChecker.loginCheck(context, context.getString(R.string.shopRoute));
                }
                break;

            case 97:
                // Ids 97 and 98 map PageLoadListener onStart and onFinish to the caller's
                // onStartLoad and onFinishLoad.
                openWebView(context, data, new PageLoadListener() {
                    @Override
                    public void onStart() {
                        if (loadListener != null) {
                            loadListener.onStartLoad();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (loadListener != null) {
                            loadListener.onFinishLoad();
                        }
                    }
                });
                break;

            case 98:
                openBrowser(context, data, new PageLoadListener() {
                    @Override
                    public void onStart() {
                        if (loadListener != null) {
                            loadListener.onStartLoad();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (loadListener != null) {
                            loadListener.onFinishLoad();
                        }
                    }
                });
                break;

            case 99:
                // The popup lists the sub-buttons. Picking one calls this method again with the
                // same brandInfo and listener, so that tap is reported again, and a nested id 99
                // opens another popup.
                List<ButtonBean> subButtons = data.getSub_buttons();
                new MoreButtonPopupMenu(context)
                        .setLinkBeanList(subButtons)
                        .setOnPopMenuClickListener(position -> {
                            bottomButtonsItemClick(context, subButtons.get(position), brandInfo, loadListener);
                        })
                        .build()
                        .show();
                break;

            default:
                // Any other id goes to the intercept route with code 6 and the raw button id. When
                // the brand is known, it is sent along as Gson JSON.
                routeRequest = RouterBuilder.getInstance().route(context.getString(R.string.interceptRoute))
                        .putBoolean("is_intercept", true)
                        .putInt("intercept_route_code", 6)
                        .putInt("brand_home_button_id", data.getButton_id());

                if (brandInfo != null) {
                    routeRequest.putString("brand_home_brand_information", new Gson().toJson(brandInfo));
                }

                // Returning here keeps the bottom null check from building this request a second
                // time.
                routeRequest.build();
                return;
        }

        if (routeRequest != null) {
            routeRequest.build();
        }
    }

    /**
     * Gets the start and finish of loads run by the link, story, web view and browser buttons;
     * callers may pass null.
     */
    public interface BrandButtonIdLoadListener {
        void onFinishLoad();

        void onStartLoad();
    }
}
