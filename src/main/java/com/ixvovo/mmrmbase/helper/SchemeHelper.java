/*
 * Routes an app deep-link URL either to a screen inside the app or to another app on the device.
 * openScheme first unwraps an opencross wrapper by taking the real URL from its "scheme" query
 * parameter. It then compares the URL scheme with the app's base scheme name: a match goes to
 * openMMRMScheme, and anything else is sent out as an ACTION_VIEW intent. openMMRMScheme switches
 * on the URL host against the SchemeHostEnum constants and reads query parameters such as id. It
 * then builds a route, calls a helper singleton, or hands the target to LoginChecker. The caller's
 * SchemeLoadListener is relayed to the CMS and link loaders, so it hears when their loading starts
 * and ends.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import route.RouteRequest;
import router.RouterBuilder;
import timber.log.Timber;

public class SchemeHelper {

    public static void openScheme(Context context, String schemeURL, SchemeLoadListener schemeLoadListener) {
        // TextUtils.isEmpty covers both null and "", so either one returns without doing anything.
        if (TextUtils.isEmpty(schemeURL)) {
            return;
        }
        // The opencross test looks only at the host of the outer URL, and only one level of
        // wrapping is removed. For example, if the outer host matches scheme_opencross and the URL
        // carries scheme=X, X replaces schemeURL and X's own scheme decides the route.
        if (TextUtils.equals(context.getString(R.string.scheme_opencross), Uri.parse(schemeURL).getHost())) {
            String nestedScheme = Uri.parse(schemeURL).getQueryParameter("scheme");
            // A wrapper with no nested "scheme" value is dropped rather than opened as itself.
            if (TextUtils.isEmpty(nestedScheme)) {
                return;
            }
            schemeURL = nestedScheme;
        }
        // The URL is parsed again here because schemeURL may have just been replaced by the nested
        // value.
        Uri uri = Uri.parse(schemeURL);
        String scheme = uri.getScheme();
        // Only the app's own scheme goes through the host switch. The string, not the Uri, is
        // passed on, so openMMRMScheme parses it again.
        if (TextUtils.equals(context.getString(R.string.base_scheme_name), scheme)) {
            openMMRMScheme(context, schemeURL, schemeLoadListener);
        } else {
            // Any other scheme is handed to the system with a view intent. If no installed
            // activity can take it, the ActivityNotFoundException is logged at debug level and the
            // call ends quietly.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.d(e);
            }
        }
    }

    /**
     * Switches on the URL host. Most cases read an optional "id" query parameter: with it they
     * open a detail screen, and without it they open a list.
     */
    private static void openMMRMScheme(Context context, String schemeURL, SchemeLoadListener schemeLoadListener) {
        Uri uri = Uri.parse(schemeURL);
        String host = uri.getHost();
        // A URL that has a scheme but no host stops here, so the switch below never receives null.
        if (host == null || TextUtils.isEmpty(host)) {
            return;
        }
        switch (host) {
            // EDM: "id" selects a CMS book and "bookmark_page_id" optionally selects a page in it.
            // With no id at all, the EDM list route opens instead. Both loaders get the EDM style
            // from AppConfig.
            case SchemeHostEnum.SCHEME_EDM:
                String cmsId = uri.getQueryParameter("id");
                String bookmarkPageIndex = uri.getQueryParameter("bookmark_page_id");
                if (!TextUtils.isEmpty(cmsId)) {
                    int itemId = Integer.parseInt(cmsId);
                    if (TextUtils.isEmpty(bookmarkPageIndex)) {
                        // The anonymous listener forwards start and finish unchanged to the
                        // caller's schemeLoadListener. The news and hyperlink cases below do the
                        // same.
                        CMSIdDirectHelper.getInstance().handleCMSBookId(context, itemId, AppConfig.getInstance().getStyleSetting()
                                .getEDMStyle(), new BaseCMSIdDirectHandler.CMSIdLoadListener() {

                            @Override
                            public void onStartLoad() {
                                schemeLoadListener.onStartLoad();
                            }

                            @Override
                            public void onFinishLoad() {
                                schemeLoadListener.onFinishLoad();
                            }
                        });
                    } else {
                        // For example, edm?id=12&bookmark_page_id=3 calls
                        // handleBookBookmarkPage(context, 12, 3, edmStyle, listener).
                        int pageIndex = Integer.parseInt(bookmarkPageIndex);
                        CMSIdDirectHelper.getInstance().handleBookBookmarkPage(context, itemId, pageIndex,
                                AppConfig.getInstance().getStyleSetting().getEDMStyle(), new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                                    @Override
                                    public void onStartLoad() {
                                        schemeLoadListener.onStartLoad();
                                    }

                                    @Override
                                    public void onFinishLoad() {
                                        schemeLoadListener.onFinishLoad();
                                    }
                                });
                    }
                } else {
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_edm_list))
                            .navigate();
                }
                break;
            // News works like EDM's single-id path, but it uses the news style and has no bookmark
            // page.
            case SchemeHostEnum.SCHEME_NEWS:
                String newsId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(newsId)) {
                    int itemId = Integer.parseInt(newsId);
                    CMSIdDirectHelper.getInstance().handleCMSBookId(context, itemId, AppConfig.getInstance().getStyleSetting().getNewsStyle(),
                            new BaseCMSIdDirectHandler.CMSIdLoadListener() {

                                @Override
                                public void onStartLoad() {
                                    schemeLoadListener.onStartLoad();
                                }

                                @Override
                                public void onFinishLoad() {
                                    schemeLoadListener.onFinishLoad();
                                }
                            });
                } else {
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_news_list))
                            .navigate();
                }
                break;
            // The regular order history takes no parameters from the URL.
            case SchemeHostEnum.SCHEME_REGUALR_ORDER:
                RegularReflectHelper.getInstance().openOrderHistoryPage(context);
                break;
            case SchemeHostEnum.SCHEME_REGUALR_BUNDLE_DETAIL:
                // The "path" value is passed through as is, and it is null when the parameter is
                // absent.
                String cmsPath = uri.getQueryParameter("path");
                RegularReflectHelper.getInstance().openBundleDetailPage(context, cmsPath);
                break;
            case SchemeHostEnum.SCHEME_HOME:
                // Home is opened with CLEAR_TOP and SINGLE_TOP. These standard Android flags ask
                // that an instance already in the task be reused and the screens above it be
                // cleared, instead of stacking a new one.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.route_home))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigate(context);
                break;
            case SchemeHostEnum.SCHEME_MEMBER_HOME:
                // Member home goes through LoginChecker with no bundle and the same clear-top
                // flags as home.
                LoginChecker.loginCheck(context, context.getString(R.string.route_member_home), null,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case SchemeHostEnum.SCHEME_SHOP:
                LoginChecker.loginCheck(context, context.getString(R.string.route_shop));
                break;
            case SchemeHostEnum.SCHEME_MY_POINT:
                // The login state is checked up front because the detail route below is navigated
                // directly. When logged out, the whole Uri and the listener go to the Uri overload
                // of loginCheck instead of a route name.
                if (LoginChecker.isLogin(context)) {
                    String pointId = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(pointId)) {
                        // For example, my_point?id=7 puts the int 7 under
                        // my_point_detail_point_id. With no id, PointReflectHelper opens the point
                        // page.
                        int transactionId = Integer.parseInt(pointId);
                        RouterBuilder.getInstance()
                                .build(context.getString(R.string.route_my_point_detail))
                                .withInt("my_point_detail_point_id", transactionId)
                                .navigate();
                    } else {
                        PointReflectHelper.getInstance().openMyPointPage(context);
                    }
                } else {
                    LoginChecker.loginCheck(context, uri, schemeLoadListener);
                }
                break;
            case SchemeHostEnum.SCHEME_PRIVATE_MESSAGE:
                // Private messages (inbox type 21) and notifications (type 22) go through
                // LoginChecker with the type in a Bundle. Public messages (type 20) are routed
                // directly, with no login check.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("message_inbox_type", 21);
                LoginChecker.loginCheck(context, context.getString(R.string.route_message_inbox), bundle1);
                break;
            case SchemeHostEnum.SCHEME_PUBLIC_MESSAGE:
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.route_message_inbox))
                        .withInt("message_inbox_type", 20)
                        .navigate();
                break;
            case SchemeHostEnum.SCHEME_NOTIFICATION:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("message_inbox_type", 22);
                LoginChecker.loginCheck(context, context.getString(R.string.route_message_inbox), bundle2);
                break;
            case SchemeHostEnum.SCHEME_MY_COUPON:
                LoginChecker.loginCheck(context, context.getString(R.string.route_my_coupon));
                break;
            case SchemeHostEnum.SCHEME_MY_REWARD:
                LoginChecker.loginCheck(context, context.getString(R.string.route_my_reward));
                break;
            // Coupon and point activities share one pattern: a numeric id opens the detail route
            // with the id as an int extra, and a missing id opens the list route.
            case SchemeHostEnum.SCHEME_COUPON_ACTIVITY:
                String activityId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(activityId)) {
                    int mActivityId = Integer.parseInt(activityId);
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_coupon_activity_detail))
                            .withInt("coupon_activity_detail_activity_id", mActivityId)
                            .navigate();
                } else {
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_coupon_activity_list))
                            .navigate();
                }
                break;
            case SchemeHostEnum.SCHEME_POINT_ACTIVITY:
                String pointActivityId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(pointActivityId)) {
                    int mPointActivityId = Integer.parseInt(pointActivityId);
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_point_activity_detail))
                            .withInt("point_activity_detail_activity_id", mPointActivityId)
                            .navigate();
                } else {
                    RouterBuilder.getInstance()
                            .build(context.getString(R.string.route_point_activity_list))
                            .navigate();
                }
                break;
            // Unlike the other id cases, a non-numeric id here is caught. For example,
            // mission?id=abc logs the exception and opens the mission list.
            case SchemeHostEnum.SCHEME_MISSION:
                String missionId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(missionId)) {
                    try {
                        int mMissionId = Integer.parseInt(missionId);
                        MissionHelper.getInstance().openMissionDetail(context, mMissionId);
                    } catch (NumberFormatException e) {
                        Timber.d(e);
                        MissionHelper.getInstance().openMissionList(context);
                    }
                } else {
                    MissionHelper.getInstance().openMissionList(context);
                }
                break;
            case SchemeHostEnum.SCHEME_MY_MISSION:
                MissionHelper.getInstance().openMyMission(context);
                break;
            case SchemeHostEnum.SCHEME_MY_ACHIEVEMENT:
                MissionHelper.getInstance().openMyAchievement(context);
                break;
            // Hyperlink: nothing happens unless "url" is present. Boolean.valueOf gives true only
            // for "true" in any letter case, so a missing or other open_with_password value
            // becomes false.
            case SchemeHostEnum.SCHEME_HYPERLINK:
                String openType = uri.getQueryParameter("open_type");
                String url = uri.getQueryParameter("url");
                String openWithPassword = uri.getQueryParameter("open_with_password");
                String alertMessage = uri.getQueryParameter("message");
                String withParameters = uri.getQueryParameter("parameters");
                String linkId = uri.getQueryParameter("link_id");
                if (!TextUtils.isEmpty(url)) {
                    LinkBean linkBean = new LinkBean();
                    linkBean.setType("hyperlink");
                    linkBean.setHyperlink_open_type(openType);
                    linkBean.setHyperlink_url(url);
                    linkBean.setHyperlink_open_with_password(Boolean.valueOf(openWithPassword));
                    linkBean.setHyperlink_alert(alertMessage);
                    // link_id is parsed with Integer.valueOf. For example,
                    // hyperlink?url=u&parameters=true with no link_id still sets with_parameters
                    // to false.
                    if (!TextUtils.isEmpty(linkId)) {
                        linkBean.setLink_id(Integer.valueOf(linkId));
                        // with_parameters only valid with link id
                        linkBean.setHyperlink_with_parameters(Boolean.valueOf(withParameters));
                    } else {
                        linkBean.setHyperlink_with_parameters(false);
                    }
                    // The built bean is logged as JSON through Gson at error level before it is
                    // handed on.
                    Timber.e(new Gson().toJson(linkBean));

                    LinkBlockHelper.linkBlock(context, linkBean, new LinkBlockHelper.LinkBlockLoadListener() {
                        @Override
                        public void onStartLoad() {
                            schemeLoadListener.onStartLoad();
                        }

                        @Override
                        public void onFinishLoad() {
                            schemeLoadListener.onFinishLoad();
                        }
                    });
                }
                break;
            case SchemeHostEnum.SCHEME_MY_SUBSCRIPTION_PROGRAM:
                // The id is passed on as a raw string, and it is null when absent; no parsing
                // happens here.
                String tempString = uri.getQueryParameter("id");
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context, tempString);
                break;
            case SchemeHostEnum.SCHEME_MY_SHOP_ORDER:
                // Same login gating as my_point. The order number stays a string extra rather than
                // being parsed. With it the record route opens, and without it the order list
                // opens; both navigate with the context.
                if (LoginChecker.isLogin(context)) {
                    String orderNo = uri.getQueryParameter("id");
                    RouteRequest routerBuilder;
                    if (!TextUtils.isEmpty(orderNo)) {
                        routerBuilder = RouterBuilder.getInstance()
                                .build(context.getString(R.string.route_my_shop_order_record))
                                .withString("my_shop_order_record_order_no", orderNo);
                    } else {
                        routerBuilder = RouterBuilder.getInstance()
                                .build(context.getString(R.string.route_my_shop_order));
                    }
                    routerBuilder.navigate(context);
                } else {
                    LoginChecker.loginCheck(context, uri, schemeLoadListener);
                }
                break;
            default:
                // Any unrecognized host opens home with is_intercept set to true. The full URL,
                // after any opencross unwrapping, is placed under intercept_scheme_url.
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.route_home))
                        .withBoolean("is_intercept", true)
                        .withString("intercept_scheme_url", schemeURL)
                        .navigate();
                break;
        }
    }

    /**
     * The caller's hook for loading progress. Only the EDM, news and hyperlink cases call it; the
     * my_point and my_shop_order cases pass it to LoginChecker.
     */
    public interface SchemeLoadListener {

        void onStartLoad();

        void onFinishLoad();
    }
}
