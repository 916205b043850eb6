/*
 * Shows the signed-in user's achievements in a three-column grid that loads one page at a time as
 * the user scrolls. loadData first runs a login check; a logged-in result triggers a search for
 * the page at nextPage, and the search callback appends each returned bean both to the
 * achievements list and, wrapped, to the adapter, then moves nextPage forward or marks the end.
 * pendingRequests holds one name per step in flight; any entry blocks new loads, and the progress
 * dialog closes only once it is empty. Tapping a grid item finds its bean by hash code and opens a
 * popup for it.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmmission.model.backend.MyAchievementBean;
import com.ixvovo.mmrmmission.model.backend.SearchMyAchievementBody;
import com.ixvovo.mmrmmission.model.backend.SearchMyAchievementResponse;
import com.ixvovo.mmrmmission.model.local.MyAchievementListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import app.achievement.AchievementPopupView;
import stream.ListStream;
import appconfig.AppConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementListFragment extends BaseFragment {
    private ImageView bannerImage;
    private RecyclerView achievementList;

    private LoadMoreAdapter adapter;
    private EndlessScrollListener scrollListener;

    /**
     * Page number sent with the next search; it is reset to 0 on a reload and replaced by the
     * response's next value after each page.
     */
    private int nextPage;

    // 11: reload from the start, 12: load the next page, 13: no more pages
    private int loadState = 0;

    /**
     * Raw beans kept in the same order as the adapter's display items, so a tapped display item
     * can be mapped back to the bean the popup needs.
     */
    private List<MyAchievementBean> achievements = new ArrayList<>();

    /**
     * Names of steps still running: the login check adds LoginChecker's class name and the search
     * adds its callback's class name; each is removed by name when that step ends.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * The login check and the search each show the dialog, so it is closed only after the last
     * tracked step finishes rather than when the first one does.
     */
    private void dismissProgressIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.achievement_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
        setupList();
        // The first load uses state 11, which also clears any earlier data before requesting page
        // 0.
        loadData(11);
    }

    private void bindViews() {
        bannerImage = getRootView().findViewById(R.id.achievementBackground);
        achievementList = getRootView().findViewById(R.id.achievementList);
    }

    private void setupList() {
        bannerImage.setImageResource(AppConfig.getInstance().getImageId("img_mission_myachievement_bg_n"));

        adapter = new LoadMoreAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setOnAchievementClickListener(this::openAchievementDetail);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                // Paging stops once the end is marked, and is skipped while a request is running
                // so the same page is not fetched twice.
                if (loadState != 13 && pendingRequests.isEmpty()) {
                    loadData(12);
                }
            }
        };

        achievementList.setAdapter(adapter);
        achievementList.setLayoutManager(layoutManager);
        achievementList.addOnScrollListener(scrollListener);
    }

    private void openAchievementDetail(MyAchievementListData achievement) {
        ListStream.of(achievements)
                .filter(ach -> isSameAchievement(achievement, ach))
                .findFirst()
                .ifPresent(this::showAchievementDialog);
    }

    /**
     * A display item matches a bean when its stored hash code equals the bean's hashCode; if two
     * beans share a hash code, the first one in the list wins.
     */
    private static boolean isSameAchievement(MyAchievementListData achievement, MyAchievementBean ach) {
        return achievement.getHashCode() == ach.hashCode();
    }

    /**
     * Does nothing while any step is pending; otherwise records the requested state, which the
     * non-login branch or the search callback may later change to 13.
     */
    private void loadData(int loadState) {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        this.loadState = loadState;

        if (loadState == 11) {
            // A reload empties both the bean list and the adapter so indexes stay in step,
            // and starts again from the first page.
            nextPage = 0;
            achievements.clear();
            adapter.clear();
        }

        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onFinish() {
                // Removing this entry lets the dialog close, unless the search started in
                // onStateLogin is still listed.
                pendingRequests.remove(LoginChecker.class.getName());
                dismissProgressIfIdle();
            }

            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(LoginChecker.class.getName());
            }

            @Override
            public void onStateLogin() {
                fetchAchievements();
            }

            @Override
            public void onStateNonLogin() {
                // Without a login there is nothing to page through, so the state is set to 13 to
                // stop further scroll loads, and the empty view is shown.
                AchievementListFragment.this.loadState = 13;
                setEmptyStatus(true);
            }
        });
    }

    private void fetchAchievements() {
        showProgressDialog();
        // The entry is removed in onRequestDone by the tag it receives, which then decides whether
        // the dialog can close.
        pendingRequests.add(searchCallback.getClass().getName());

        SearchMyAchievementBody.Params param = new SearchMyAchievementBody.Params(nextPage);
        SearchMyAchievementBody body = new SearchMyAchievementBody(param);
        MissionAPI.getInstance().searchMyAchievement(body, new ApiObserver<>(mContext, searchCallback));
    }

    private RequestCallback<SearchMyAchievementResponse> searchCallback = new RequestCallback<SearchMyAchievementResponse> () {

        @Override
        public void onRequestSuccess(SearchMyAchievementResponse response) {
            setErrorStatus(false);
            // A next value not above the current page means no more pages: with nextPage 2, a next
            // of 2 sets state 13, while a next of 3 makes the following scroll request page 3.
            if (response.getNext() <= nextPage) {
                loadState = 13;
            } else {
                nextPage = response.getNext();
            }

            // An empty page shows the empty view only when nothing is listed and no further page
            // exists; an empty page that follows earlier data leaves the list as it is.
            if (!response.getData().isEmpty()) {
                setEmptyStatus(false);
                achievements.addAll(response.getData());
                // Beans and display items are appended together so their indexes stay aligned with
                // the achievements list.
                adapter.addAll(ListStream.of(response.getData()).map(MyAchievementListData::new).toList());
            } else {
                if (adapter.getDataList().isEmpty() && loadState == 13) {
                    setEmptyStatus(true);
                }
            }
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            dismissProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isDefaultFailCallback, String failCode, String failMsg) {
            Utility.showRequestFailureDialog(mContext, isDefaultFailCallback, failMsg);
            // Marks the fragment's error state after the failure dialog; the next successful
            // response clears it.
            setErrorStatus(true);
        }
    };

    private void showAchievementDialog(MyAchievementBean achievement) {
        // The popup is skipped once the activity is finishing, since it cannot be shown then.
        if (!AppUtils.isActivityFinished(mContext)) {
            new AchievementPopupView(mContext).setAchievement(achievement).show();
        }
    }

}
