/*
 * Routes a CMS book id or link to the right screen. Picture-template books go straight to a cover
 * screen. Other templates first fetch the book through CMSAPI, then open either its single page or
 * its chapter list, passing data through RouterBuilder. Links go through an optional confirm
 * dialog, an optional member password check, and then either a scheme open or a URL open. The URL
 * open may first fetch extra query parameters and may need login and OAuth. The optional
 * CMSIdLoadListener is told when each asynchronous step starts and finishes.
 */
package com.ixvovo.mmrmcms.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseCMSIdDirectHandler;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSHyperlinkInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSHyperlinkInformationResponse;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;


import router.RouterBuilder;

import stream.ListStream;

import appconfig.AppConfig;

public class CMSIdDirectHandler extends BaseCMSIdDirectHandler {


    /**
     * Compared against LinkBean.getHyperlink_open_type in openHyperlink; an open type matching
     * neither value opens nothing.
     */
    public static final String HYPERLINK_OPEN_TYPE_WEBVIEW = "webview";
    public static final String HYPERLINK_OPEN_TYPE_BROWSER = "browser";

    /**
     * Compared against LinkBean.getType in handleMemberVerify; a type matching neither value leads
     * to no action.
     */
    public static final String LINK_TYPE_APP = "app";
    public static final String LINK_TYPE_HYPERLINK = "hyperlink";

    /**
     * Only the picture template acts here, opening the cover screen with both the book and page
     * id. Simple, standard and any other value do nothing, and loadListener is never called. A
     * switch on a null String throws, so cmsTemplateType must be non-null.
     */
    @Override
    public void handleBookBookmarkPage(Context context, int book_id, int page_id, String cmsTemplateType, final CMSIdLoadListener loadListener) {
        switch (cmsTemplateType) {
            case "picture":
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.routePictureStyleCover))
                        .withInt(CMSBundleKey.PICTURE_STYLE_CMS_PAGE_COVER_BOOK_ID, book_id)
                        .withInt(CMSBundleKey.PICTURE_STYLE_CMS_PAGE_COVER_PAGE_ID, page_id)
                        .navigation(context);
                break;
            case "simple":
                break;
            case "standard":
                break;
            default:
                break;
        }
    }

    /**
     * Picture books open the cover screen at once with only the book id. Every other value,
     * unknown ones included, takes the book request, but only simple and standard later navigate
     * anywhere.
     */
    @Override
    public void handleBookId(Context context, int book_id, String template_type, final CMSIdLoadListener loadListener) {

        switch (template_type) {
            case "picture":
                RouterBuilder.getInstance()
                        .build(context.getString(R.string.routePictureStyleCover))
                        .withInt(CMSBundleKey.PICTURE_STYLE_CMS_PAGE_COVER_BOOK_ID, book_id)
                        .navigation(context);
                break;
            case "simple":
            case "standard":
            default:
                performCMSBookRequest(context, book_id, template_type, loadListener);
                break;
        }
    }

    /**
     * Fetches the book by id and chooses the screen from its page count. The listener brackets the
     * call: onStartLoad before sending and onFinishLoad in onRequestDone.
     */
    private void performCMSBookRequest(final Context context, int book_id, final String template_type, final CMSIdLoadListener loadListener) {
        final CMSBookBody.Params bodyParams = new CMSBookBody.Params();
        bodyParams.setBook_id(book_id);
        CMSBookBody body = new CMSBookBody(bodyParams);

        if (loadListener != null) {
            loadListener.onStartLoad();
        }
        CMSAPI.getInstance().cmsBook(body, new ApiObserver<>(context, new RequestCallback<CMSBookResponse>() {
            @Override
            public void onRequestSuccess(CMSBookResponse response) {
                // getData is used without a null check, so a successful response must carry a book
                // with a chapter list.
                final BookBean bookBody = response.getData();
                // A book with no chapters leads to no navigation. Pages from all chapters are
                // flattened in chapter order. For example, two chapters with one page each count
                // as two pages and take the list route.
                if (!bookBody.getChapters().isEmpty()) {
                    List<PageBean> pageBeanList = ListStream.of(bookBody.getChapters())
                            .flatMap((bean) -> ListStream.of(bean.getPages()))
                            .toList();
                    //如果Book只有一頁，則直接開那一頁
                    if (pageBeanList.size() == 1) {
                        // With exactly one page, that page's id is taken from the flattened list,
                        // so the page screen opens without passing through the list.
                        int page_id = pageBeanList.get(0).getPage_id();
                        handleSinglePageBook(context, bookBody, page_id, template_type);
                    } else {
                        handleNormalBook(context, bookBody, template_type);
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                // A failed request only shows a dialog and navigates nowhere.
                Utility.showRequestFailureDialog(context, isNetworkError, message);
            }

            @Override
            public void onRequestDone(String apiStatusCode) {
                if (loadListener != null) {
                    loadListener.onFinishLoad();
                }
            }
        }));
    }

    /**
     * Sends the whole book as Gson JSON under the template's list key. A template other than
     * simple or standard opens nothing.
     */
    private void handleNormalBook(Context context, BookBean bookBody, String template_type) {
        if (TextUtils.equals(template_type, "simple")) {
            RouterBuilder.getInstance()
                    .build(context.getString(R.string.routeSimpleStyleList))
                    .withString(CMSBundleKey.SIMPLE_STYLE_CMS_PAGE_LIST_BOOK, new Gson().toJson(bookBody))
                    .navigation(context);
        }
        if (TextUtils.equals(template_type, "standard")) {
            RouterBuilder.getInstance()
                    .build(context.getString(R.string.routeStandardStyleList))
                    .withString(CMSBundleKey.STANDARD_STYLE_CMS_PAGE_LIST_BOOK, new Gson().toJson(bookBody))
                    .navigation(context);
        }
    }

    /**
     * Simple pages receive only the page id, while standard pages also receive the whole book as
     * JSON under STANDARD_STYLE_CMS_PAGE_BOOK.
     */
    private void handleSinglePageBook(Context context, final BookBean bookBody, int pageId, String template_type) {
        if (TextUtils.equals(template_type, "simple")) {
            RouterBuilder.getInstance()
                    .build(context.getString(R.string.routeSimpleStylePage))
                    .withInt(CMSBundleKey.SIMPLE_STYLE_CMS_PAGE_PAGE_ID, pageId)
                    .navigation(context);
        }
        if (TextUtils.equals(template_type, "standard")) {
            RouterBuilder.getInstance()
                    .build(context.getString(R.string.routeStandardStylePage))
                    .withString(CMSBundleKey.STANDARD_STYLE_CMS_PAGE_BOOK, new Gson().toJson(bookBody))
                    .withInt(CMSBundleKey.STANDARD_STYLE_CMS_PAGE_PAGE_ID, pageId)
                    .navigation(context);
        }
    }

    /**
     * All work goes through handleHyperLinkAlert, with isPasswordVerified passed on unchanged.
     */
    @Override
    public void handleHyperlink(Context context, final LinkBean linkBean, CMSIdLoadListener loadListener, boolean isPasswordVerified) {
        handleHyperLinkAlert(context, linkBean, loadListener, isPasswordVerified);
    }

    /**
     * When the link has alert text, a two-button dialog shows it, and the member check runs only
     * from the confirm button's click. With no alert text, the check runs at once.
     */
    protected void handleHyperLinkAlert(final Context context, final LinkBean linkBean, final CMSIdLoadListener loadListener, final boolean isPasswordVerified) {

        if (!TextUtils.isEmpty(linkBean.getHyperlink_alert())) {
            Utility.showTwoButtonCommonDialog(context,
                    linkBean.getHyperlink_alert(),
                    context.getString(AppConfig.getInstance()
                            .getStringResId("g_ok")),
                    v -> handleMemberVerify(context, linkBean, loadListener, isPasswordVerified));
        } else {
            handleMemberVerify(context, linkBean, loadListener, isPasswordVerified);
        }

    }

    /**
     * The password check runs only when the link asks for it and the login check passes; a failed
     * login check ends the chain here. When isPasswordVerified is already true, the check is
     * skipped and the link opens directly. Links without a password open straight away.
     */
    protected void handleMemberVerify(final Context context, final LinkBean linkBean, final CMSIdLoadListener loadListener, final boolean isPasswordVerified) {

        if (linkBean.isHyperlink_open_with_password()) {
            if (LoginChecker.loginCheck(context, linkBean)) {
                if (!isPasswordVerified) {
                    // Verification is asynchronous: its callbacks switch loading on and off, and
                    // only success goes on to open the link. Cancelling does nothing.
                    MemberReflectHelper.getInstance().startVerify(context, new BaseMemberReflectHelper.MemberVerifyListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onVerificationStart() {
                            if (loadListener != null) {
                                loadListener.onStartLoad();
                            }
                        }

                        @Override
                        public void onVerificationSuccess(String verifyCode) {
                            if (loadListener != null) {
                                loadListener.onFinishLoad();
                            }
                            switch (linkBean.getType()) {
                                case LINK_TYPE_APP:
                                    openScheme(context, linkBean, loadListener);
                                    break;
                                case LINK_TYPE_HYPERLINK:
                                    handleHyperLinkInformation(context, linkBean, loadListener);
                                    break;
                            }
                        }

                        @Override
                        public void onVerificationFailure(boolean isNetworkError, String apiStatusCode, String message) {
                            if (loadListener != null) {
                                loadListener.onFinishLoad();
                            }
                            // The failure dialog gets a click listener that restarts verification
                            // with this same listener object, so a retry reuses the same callbacks
                            // and link.
                            View.OnClickListener clickListener = v -> MemberReflectHelper.getInstance().startVerify(context, this);
                            Utility.showRequestFailureDialog(context, isNetworkError, message, clickListener);
                        }
                    });
                } else {
                    switch (linkBean.getType()) {
                        case LINK_TYPE_APP:
                            openScheme(context, linkBean, loadListener);
                            break;
                        case LINK_TYPE_HYPERLINK:
                            handleHyperLinkInformation(context, linkBean, loadListener);
                            break;
                    }
                }
            }
        } else {
            switch (linkBean.getType()) {
                case LINK_TYPE_APP:
                    openScheme(context, linkBean, loadListener);
                    break;
                case LINK_TYPE_HYPERLINK:
                    handleHyperLinkInformation(context, linkBean, loadListener);
                    break;
            }
        }
    }

    /**
     * Hands the link URL to SchemeHelper and forwards its start and finish load events to the
     * optional listener.
     */
    protected void openScheme(Context context, LinkBean linkBean, final CMSIdLoadListener loadListener) {
        SchemeHelper.openScheme(context, linkBean.getHyperlink_url(), new SchemeHelper.SchemeLoadListener() {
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
    }

    /**
     * Links flagged as having parameters need a login check and a backend call that supplies query
     * parameters. Other links open as they are. A failed login check opens nothing.
     */
    protected void handleHyperLinkInformation(final Context context, final LinkBean linkBean, final CMSIdLoadListener loadListener) {
        if (linkBean.isHyperlink_with_parameters()) {
            if (LoginChecker.loginCheck(context, linkBean)) {
                performCMSHyperlinkInformationRequest(context, linkBean, loadListener);
            }
        } else {
            openHyperlink(context, linkBean);
        }
    }

    /**
     * The request is keyed by the link id. The listener starts before the call and finishes in
     * onRequestDone.
     */
    private void performCMSHyperlinkInformationRequest(final Context context, final LinkBean linkBean, final CMSIdLoadListener loadListener) {
        CMSHyperlinkInformationBody.Params bodyParams = new CMSHyperlinkInformationBody.Params(linkBean.getLink_id());
        CMSHyperlinkInformationBody body = new CMSHyperlinkInformationBody(bodyParams);

        if (loadListener != null) {
            loadListener.onStartLoad();
        }

        CMSAPI.getInstance().cmsHyperlinkInformation(body, new ApiObserver<>(context, new RequestCallback<CMSHyperlinkInformationResponse>() {
            @Override
            public void onRequestSuccess(final CMSHyperlinkInformationResponse response) {
                final String originalUrl = linkBean.getHyperlink_url();
                // Each returned key/value pair is appended as a query parameter. For example, a
                // URL without a query plus the pairs (a,1) and (b,2) becomes the URL followed by
                // ?a=1&b=2. An empty response opens the URL unchanged.
                if (!response.isEmpty()) {
                    final Uri.Builder builder = Uri.parse(linkBean.getHyperlink_url()).buildUpon();
                    ListStream.of(response.getData())
                            .forEach(bean -> builder.appendQueryParameter(bean.getKey(), bean.getValue()));
                    // The new URL is written into linkBean only while it is opened, then the
                    // original URL is put back so a later open starts from the plain URL.
                    linkBean.setHyperlink_url(builder.toString());
                }
                openHyperlink(context, linkBean);
                linkBean.setHyperlink_url(originalUrl);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                // On failure a dialog is shown and no URL is opened.
                Utility.showRequestFailureDialog(context, isNetworkError, message);
            }

            @Override
            public void onRequestDone(String apiStatusCode) {
                if (loadListener != null) {
                    loadListener.onFinishLoad();
                }
            }
        }));
    }

    /**
     * Does nothing unless the URL is non-empty and URLUtil accepts it as valid. The browser type
     * opens it with an ACTION_VIEW intent. The webview type opens an in-app web screen through
     * WebActivitySettingHelper, using OAuth only when the link asks for it.
     */
    protected void openHyperlink(Context context, LinkBean linkBean) {
        String link_url = linkBean.getHyperlink_url();
        String link_open_type = linkBean.getHyperlink_open_type();
        String title = linkBean.getTitle();
        boolean use_oauth = linkBean.isUse_oauth();

        if (!TextUtils.isEmpty(link_url) && URLUtil.isValidUrl(link_url)) {
            if (TextUtils.equals(link_open_type, HYPERLINK_OPEN_TYPE_BROWSER)) {
                Uri uri = Uri.parse(link_url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(browserIntent);
            }
            if (TextUtils.equals(link_open_type, HYPERLINK_OPEN_TYPE_WEBVIEW)) {
                // OAuth web links need a logged-in user. If logged in, a third-party login check
                // runs, and only its logged-in callback opens the page. Otherwise loginCheck is
                // called, and the page is not opened on this pass.
                if (use_oauth) {
                    if (LoginChecker.isLogin(context)) {
                        LoginChecker.loginCheckWithThirdPartyCheck(context, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStateLogin() {
                                WebActivitySettingHelper helper = new WebActivitySettingHelper(context, link_url);
                                helper.setTitle(title);
                                helper.setOAuth(true);
                                helper.build();
                            }

                            @Override
                            public void onStateNonLogin() {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    } else {
                        LoginChecker.loginCheck(context, linkBean);
                    }
                } else {
                    // Without OAuth the page opens at once with the link's title.
                    WebActivitySettingHelper helper = new WebActivitySettingHelper(context, link_url);
                    helper.setTitle(title);
                    helper.setOAuth(false);
                    helper.build();
                }
            }
        }
    }
}
