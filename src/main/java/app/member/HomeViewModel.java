/*
 * Drives the member home screen. Construction sets the navigation bar and button configs
 * synchronously and starts two CMS chains. One fetches brand ids and then home ads for them; the
 * other fetches news categories, after which the screen asks for each category's items through
 * `loadNewsItem`. Login state comes from MemberHelper: it decides the one-shot login event, the
 * `loggedIn` value and whether point and ticket totals are requested. Every request that shows
 * loading pushes a tag and pops the same tag in its callback. The point and ticket calls show no
 * loading.
 */
package app.member;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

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

import app.util.PageLoadListener;

import collection.CollectionUtils;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.data.BeyondRepository;
import app.data.NavigationDataProvider;
import app.data.CouponRepository;
import app.data.CmsMemberRepository;

import com.annimon.stream.Stream;

public class HomeViewModel extends BaseViewModel {
    private final CmsMemberRepository cmsRepository;
    private final NavigationDataProvider configRepository;
    private final BeyondRepository memberRepository;
    private final CouponRepository ticketRepository;
    private final MutableLiveData<NavigationBar> navigationBarLiveData;
    private final MutableLiveData<List<ButtonBean>> buttonsLiveData;
    /**
     * Filled from the side menu config, while `buttonsLiveData` holds the home config's main
     * buttons.
     */
    private final MutableLiveData<List<ButtonBean>> mainButtonsLiveData;

    private final MutableLiveData<SingleEvent<Boolean>> loginEventLiveData;

    private final MutableLiveData<List<CMSSearchListItemBean>> cmsSearchListLiveData;

    private final MutableLiveData<Boolean> loggedInLiveData;

    private final MutableLiveData<List<IdTitleBean>> idTitleListLiveData;
    private final MutableLiveData<List<CMSSearchListItemBean>> newsListLiveData;
    private final MutableLiveData<SingleEvent<LinkBlockBean>> linkBlockEventLiveData;
    private final MutableLiveData<String> currentPointLiveData;
    private final MutableLiveData<String> ticketCountLiveData;

    public HomeViewModel(Application application) {
        super(application);
        this.cmsRepository = CmsMemberRepository.getInstance();
        this.configRepository = NavigationDataProvider.getInstance();
        this.memberRepository = BeyondRepository.getInstance();
        this.ticketRepository = CouponRepository.getInstance();
        this.navigationBarLiveData = new MutableLiveData<>();
        this.buttonsLiveData = new MutableLiveData<>();
        this.mainButtonsLiveData = new MutableLiveData<>();
        this.loginEventLiveData = new MutableLiveData<>();
        this.cmsSearchListLiveData = new MutableLiveData<>();
        this.loggedInLiveData = new MutableLiveData<>();
        this.idTitleListLiveData = new MutableLiveData<>();
        this.newsListLiveData = new MutableLiveData<>();
        this.linkBlockEventLiveData = new MutableLiveData<>();
        this.currentPointLiveData = new MutableLiveData<>();
        this.ticketCountLiveData = new MutableLiveData<>();
        // These calls use `setValue`, so the view model must be created on the main thread. The
        // navigation values are available before any observer attaches.
        loadNavigationConfig();
        loadNews();
        loadCmsCategory();
    }

    public MutableLiveData<List<CMSSearchListItemBean>> getCmsSearchList() {
        return this.cmsSearchListLiveData;
    }

    public MutableLiveData<List<IdTitleBean>> getIdTitleList() {
        return this.idTitleListLiveData;
    }

    public MutableLiveData<List<CMSSearchListItemBean>> getNewsList() {
        return this.newsListLiveData;
    }

    public MutableLiveData<SingleEvent<LinkBlockBean>> getLinkBlockEvent() {
        return this.linkBlockEventLiveData;
    }

    /**
     * A failure or an empty category list clears both the category list and the news list, so a
     * stale news list does not outlive its categories.
     */
    public void loadCmsCategory() {
        pushLoading("cms_list_category_info");
        this.cmsRepository.getCmsListCategories(getContext(), "news", apiResult -> onCmsCategoryResult("cms_list_category_info", apiResult));
    }

    public MutableLiveData<String> getCurrentPoint() {
        return this.currentPointLiveData;
    }

    public MutableLiveData<String> getTicketCount() {
        return this.ticketCountLiveData;
    }

    public MutableLiveData<NavigationBar> getNavigationBar() {
        return this.navigationBarLiveData;
    }

    public MutableLiveData<SingleEvent<Boolean>> getLoginEvent() {
        return this.loginEventLiveData;
    }

    public MutableLiveData<List<ButtonBean>> getMainButtons() {
        return this.mainButtonsLiveData;
    }

    public MutableLiveData<Boolean> getLoggedIn() {
        return this.loggedInLiveData;
    }

    /**
     * A logged-in user only gets a true event. Otherwise a false event is emitted, and then a
     * login request is posted with an empty first argument.
     */
    public void checkLoginAndNotify() {
        if (MemberHelper.isLogin(getContext())) {
            this.loginEventLiveData.setValue(new SingleEvent<>(true));
            return;
        }
        this.loginEventLiveData.setValue(new SingleEvent<>(false));
        postLoginResult(new LoginCheckData("", null, null));
    }

    public void requestLogin() {
        // A request code; its value is that of FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        postLoginResult(new LoginCheckData(null, null, Integer.valueOf(603979776)));
    }

    /**
     * The title is fixed to the argument rather than read from the page. Loading is pushed and
     * popped by the page listener's start and finish under the "open_webview" tag, and `build()`
     * must come last after all settings are applied.
     */
    public void openWebPage(String configKey, String title) {
        WebActivitySettingHelper helper = new WebActivitySettingHelper(getContext(), "");
        helper.setToolbarEnable(true);
        helper.setTitleFromWebPage(false).setTitle(title);
        helper.setUrlByConfigKey(configKey, new PageLoadListener() {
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
     * The first call always stores the current state. Later calls write only when the state
     * changed, so observers are not triggered again with the same value.
     */
    public void refreshLoginState() {
        if (this.loggedInLiveData.getValue() == null) {
            if (!MemberHelper.isLogin(getContext())) {
                this.loggedInLiveData.setValue(false);
            } else {
                this.loggedInLiveData.setValue(true);
            }
        } else if (this.loggedInLiveData.getValue() != MemberHelper.isLogin(getContext())) {
            if (!MemberHelper.isLogin(getContext())) {
                this.loggedInLiveData.setValue(false);
            } else {
                this.loggedInLiveData.setValue(true);
            }
        }
    }

    /**
     * Both requests run only for a logged-in user and show no loading. A failed call leaves the
     * previous value in place.
     */
    public void refreshIfLoggedIn() {
        if (MemberHelper.isLogin(getContext())) {
            loadPoint();
            loadTicketSummary();
        }
    }

    public void loadPoint() {
        this.memberRepository.getPointBalance(getContext(), apiResult -> onPointResult(apiResult));
    }

    public void loadTicketSummary() {
        this.ticketRepository.getMyCouponList(getContext(), apiResult -> onTicketSummaryResult(apiResult));
    }

    public void loadNews() {
        pushLoading("requestNewsData");
        this.cmsRepository.getBrandIds(getContext(), apiResult -> onHomeAdListResult("requestNewsData", apiResult));
    }

    public void loadNewsItem(int i) {
        loadNewsSearchItem(i);
    }

    private void onPointResult(ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // The balance is narrowed to int before being turned into text.
            this.currentPointLiveData.postValue(String.valueOf((int) ((PointByMemberIDBean) apiResult.getData()).getLPJ12()));
        }
    }

    private void onTicketSummaryResult(ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // Counts ids across all summaries, not the summaries themselves, so two summaries
            // holding 2 and 3 ids give "5".
            this.ticketCountLiveData.postValue(String.valueOf(Stream.of((List<TicketSummary>) apiResult.getData()).flatMap(ticketSummary -> getSummaryIds(ticketSummary)).toList().size()));
        }
    }

    private static Stream getSummaryIds(TicketSummary ticketSummary) {
        return Stream.of(ticketSummary.getIds());
    }

    private void loadNewsSearchItem(int i) {
        pushLoading("search_cms_search_list_item");
        // Searches news by a single category id, with no brand ids passed.
        this.cmsRepository.searchCmsListItems(getContext(), "news", null, Collections.singletonList(i), apiResult -> onNewsResult("search_cms_search_list_item", apiResult));
    }

    /**
     * A failure posts an empty list so the screen clears old items instead of keeping them.
     */
    private void onNewsResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.newsListLiveData.setValue((List) apiResult.getData());
        } else {
            this.newsListLiveData.setValue(new ArrayList());
        }
        popLoading(tag);
    }

    public void openLinkBlock(CMSSearchListItemBean cMSSearchListItemBean) {
        this.linkBlockEventLiveData.postValue(new SingleEvent<>(cMSSearchListItemBean.getLink_block()));
    }

    public void loadNavigationConfig() {
        this.navigationBarLiveData.setValue(this.configRepository.getHome2().getNavigation_bar());
        this.buttonsLiveData.setValue(this.configRepository.getHome2().getMain_button());
        this.mainButtonsLiveData.setValue(this.configRepository.getSideMenu2().getMain_button());
    }

    private void loadHomeAd(List<Integer> list) {
        pushLoading("getHomedAd");
        // Searches home ads by the brand ids from `loadNews`, with no category filter.
        this.cmsRepository.searchCmsListItems(getContext(), "home_ad", list, null, apiResult -> onHomeAdResult("getHomedAd", apiResult));
    }

    /**
     * A failed ad search posts an empty list, which also lets a later `loadNews` fetch ads again.
     */
    private void onHomeAdResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            this.cmsSearchListLiveData.setValue((List) apiResult.getData());
        } else {
            this.cmsSearchListLiveData.setValue(new ArrayList());
        }
        popLoading(tag);
    }

    private void onCmsCategoryResult(String tag, ApiResult apiResult) {
        if (!apiResult.isSuccess() || CollectionUtils.isEmpty((Collection) apiResult.getData())) {
            this.idTitleListLiveData.setValue(new ArrayList());
            this.newsListLiveData.setValue(new ArrayList());
        } else {
            this.idTitleListLiveData.setValue((List) apiResult.getData());
        }
        popLoading(tag);
    }

    /**
     * Ads are requested only while none are shown, so repeating `loadNews` does not re-query once
     * ads exist. `loadHomeAd` pushes its own tag before this tag is popped.
     */
    private void onHomeAdListResult(String tag, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            if (CollectionUtils.isEmpty(getCmsSearchList().getValue())) {
                loadHomeAd((List) apiResult.getData());
            }
        } else {
            this.cmsSearchListLiveData.setValue(new ArrayList());
        }
        popLoading(tag);
    }
}
