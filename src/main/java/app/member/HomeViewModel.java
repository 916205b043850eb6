package app.member;

import android.app.Application;

import androidx.lifecycle.s_2;

import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.PointByMemberIDBean;
import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.model.local.NavigationBar;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import app.web.ButtonOpenParams;

import app.util.CollectionUtils;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.data.BeyondRepository;
import app.data.NavigationDataProvider;
import app.data.CouponRepository;
import app.data.CmsMemberRepository;

import w1.i_2;

public class HomeViewModel extends BaseViewModel {
    private final CmsMemberRepository cmsRepository;
    private final NavigationDataProvider configRepository;
    private final BeyondRepository memberRepository;
    private final CouponRepository ticketRepository;
    private final s_2<NavigationBar> navigationBarLiveData;
    private final s_2<List<ButtonBean>> buttonsLiveData;
    private final s_2<List<ButtonBean>> mainButtonsLiveData;

    private final s_2<SingleEvent<Boolean>> loginEventLiveData;

    private final s_2<List<CMSSearchListItemBean>> cmsSearchListLiveData;

    private final s_2<Boolean> loggedInLiveData;

    private final s_2<List<IdTitleBean>> idTitleListLiveData;
    private final s_2<List<CMSSearchListItemBean>> newsListLiveData;
    private final s_2<SingleEvent<LinkBlockBean>> linkBlockEventLiveData;
    private final s_2<String> currentPointLiveData;
    private final s_2<String> ticketCountLiveData;

    public HomeViewModel(Application application) {
        super(application);
        this.cmsRepository = CmsMemberRepository.getInstance();
        this.configRepository = NavigationDataProvider.getInstance();
        this.memberRepository = BeyondRepository.getInstance();
        this.ticketRepository = CouponRepository.getInstance();
        this.navigationBarLiveData = new s_2<>();
        this.buttonsLiveData = new s_2<>();
        this.mainButtonsLiveData = new s_2<>();
        this.loginEventLiveData = new s_2<>();
        this.cmsSearchListLiveData = new s_2<>();
        this.loggedInLiveData = new s_2<>();
        this.idTitleListLiveData = new s_2<>();
        this.newsListLiveData = new s_2<>();
        this.linkBlockEventLiveData = new s_2<>();
        this.currentPointLiveData = new s_2<>();
        this.ticketCountLiveData = new s_2<>();
        loadNavigationConfig();
        loadNews();
        loadCmsCategory();
    }

    public s_2<List<CMSSearchListItemBean>> getCmsSearchList() {
        return this.cmsSearchListLiveData;
    }

    public s_2<List<IdTitleBean>> getIdTitleList() {
        return this.idTitleListLiveData;
    }

    public s_2<List<CMSSearchListItemBean>> getNewsList() {
        return this.newsListLiveData;
    }

    public s_2<SingleEvent<LinkBlockBean>> getLinkBlockEvent() {
        return this.linkBlockEventLiveData;
    }

    public void loadCmsCategory() {
        pushLoading("cms_list_category_info");
        this.cmsRepository.requestCategoryInfo(getContext(), "news", apiResult -> onCmsCategoryResult("cms_list_category_info", apiResult));
    }

    public s_2<String> getCurrentPoint() {
        return this.currentPointLiveData;
    }

    public s_2<String> getTicketCount() {
        return this.ticketCountLiveData;
    }

    public s_2<NavigationBar> getNavigationBar() {
        return this.navigationBarLiveData;
    }

    public s_2<SingleEvent<Boolean>> getLoginEvent() {
        return this.loginEventLiveData;
    }

    public s_2<List<ButtonBean>> getMainButtons() {
        return this.mainButtonsLiveData;
    }

    public s_2<Boolean> getLoggedIn() {
        return this.loggedInLiveData;
    }

    public void checkLoginAndNotify() {
        if (MemberHelper.isLogin(getContext())) {
            // n is used here rather than l, so this may be called from a background thread.
            this.loginEventLiveData.n(new SingleEvent<>(true));
            return;
        }
        this.loginEventLiveData.n(new SingleEvent<>(false));
        // A logged-out user also triggers a login result with an empty first field and no flags.
        postLoginResult(new LoginCheckData("", null, null));
    }

    public void requestLogin() {
        // Intent flags: FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        postLoginResult(new LoginCheckData(null, null, Integer.valueOf(603979776)));
    }

    public void openWebPage(String configKey, String title) {
        WebActivitySettingHelper helper = new WebActivitySettingHelper(getContext(), "");
        helper.setToolbarEnable(true);
        helper.setTitleFromWebPage(false).setTitle(title);
        helper.setUrlByConfigKey(configKey, new ButtonOpenParams() {
            @Override
            public void onStart() {
                pushLoading("open_webview");
            }

            @Override
            public void onFinish() {
                popLoading("open_webview");
            }
        });
        helper.build();
    }

    /**
     * A value is emitted only on first call or when the login state has changed, so observers are
     * not re-notified with the same value.
     */
    public void refreshLoginState() {
        if (this.loggedInLiveData.e() == null) {
            if (!MemberHelper.isLogin(getContext())) {
                this.loggedInLiveData.n(false);
            } else {
                this.loggedInLiveData.n(true);
            }
        } else if (this.loggedInLiveData.e() != MemberHelper.isLogin(getContext())) {
            if (!MemberHelper.isLogin(getContext())) {
                this.loggedInLiveData.n(false);
            } else {
                this.loggedInLiveData.n(true);
            }
        }
    }

    public void refreshIfLoggedIn() {
        if (MemberHelper.isLogin(getContext())) {
            loadPoint();
            loadTicketSummary();
        }
    }

    public void loadPoint() {
        this.memberRepository.requestCurrentPoint(getContext(), apiResult -> onPointResult(apiResult));
    }

    public void loadTicketSummary() {
        this.ticketRepository.requestTicketSummaries(getContext(), apiResult -> onTicketSummaryResult(apiResult));
    }

    public void loadNews() {
        pushLoading("requestNewsData");
        this.cmsRepository.requestNewsData(getContext(), apiResult -> onHomeAdListResult("requestNewsData", apiResult));
    }

    public void loadNewsItem(int i) {
        loadNewsSearchItem(i);
    }

    private void onPointResult(ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.currentPointLiveData.l(String.valueOf((int) ((PointByMemberIDBean) apiResult.getData()).getLPJ12()));
        }
    }

    private void onTicketSummaryResult(ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // Counts every id across all summaries after flattening, not the number of summaries.
            this.ticketCountLiveData.l(String.valueOf(i_2.y0((List<TicketSummary>) apiResult.getData()).S(ticketSummary -> getSummaryIds(ticketSummary)).K0().size()));
        }
    }

    private static i_2 getSummaryIds(TicketSummary ticketSummary) {
        return i_2.y0(ticketSummary.getIds());
    }

    private void loadNewsSearchItem(int i) {
        pushLoading("search_cms_search_list_item");
        this.cmsRepository.searchCmsListItems(getContext(), "news", null, Collections.singletonList(i), apiResult -> onNewsResult("search_cms_search_list_item", apiResult));
    }

    private void onNewsResult(String str, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.newsListLiveData.n((List) apiResult.getData());
        } else {
            this.newsListLiveData.n(new ArrayList());
        }
        popLoading(str);
    }

    public void openLinkBlock(CMSSearchListItemBean cMSSearchListItemBean) {
        this.linkBlockEventLiveData.l(new SingleEvent<>(cMSSearchListItemBean.getLink_block()));
    }

    public void loadNavigationConfig() {
        this.navigationBarLiveData.n(this.configRepository.getPrimaryMenu().getNavigation_bar());
        this.buttonsLiveData.n(this.configRepository.getPrimaryMenu().getMain_button());
        this.mainButtonsLiveData.n(this.configRepository.getSecondaryMenu().getMain_button());
    }

    private void loadHomeAd(List<Integer> list) {
        pushLoading("getHomedAd");
        this.cmsRepository.searchCmsListItems(getContext(), "home_ad", list, null, apiResult -> onHomeAdResult("getHomedAd", apiResult));
    }

    private void onHomeAdResult(String str, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.cmsSearchListLiveData.n((List) apiResult.getData());
        } else {
            this.cmsSearchListLiveData.n(new ArrayList());
        }
        popLoading(str);
    }

    private void onCmsCategoryResult(String str, ApiResult apiResult) {
        // A failed or empty category response also clears the news list so stale news is not
        // shown.
        if (!apiResult.isSuccess() || CollectionUtils.isEmpty((Collection) apiResult.getData())) {
            this.idTitleListLiveData.n(new ArrayList());
            this.newsListLiveData.n(new ArrayList());
        } else {
            this.idTitleListLiveData.n((List) apiResult.getData());
        }
        popLoading(str);
    }

    /**
     * Home ads are requested only once, while the current ad list is still empty, using the ids
     * returned by the news request.
     */
    private void onHomeAdListResult(String str, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // The check uses the current LiveData value, so a failed earlier ad load that posted
            // an empty list allows a retry.
            if (CollectionUtils.isEmpty(getCmsSearchList().e())) {
                loadHomeAd((List) apiResult.getData());
            }
        } else {
            this.cmsSearchListLiveData.n(new ArrayList());
        }
        popLoading(str);
    }
}
