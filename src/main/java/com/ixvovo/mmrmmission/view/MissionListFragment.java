/*
 * Shows a paged list of missions that the user can pull to refresh. Each load first runs a login
 * check. A logged-in user gets results from the my-mission search, and anyone else gets the
 * general search; both are paged by a server cursor. The mission ids that come back are resolved
 * to details through MissionInformationHelper and appended to the adapter. pendingRequests holds a
 * class-name key for every step in flight and blocks new loads while it is non-empty; the progress
 * dialog and refresh spinner are cleared only once it empties.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.SearchMissionBody;
import com.ixvovo.mmrmmission.model.backend.SearchMissionResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionBody;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionResponse;
import com.ixvovo.mmrmmission.model.local.MissionListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.MissionListDataAdapter;
import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import stream.ListStream;

public class MissionListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private EndlessScrollListener paginationListener;
    private MissionListDataAdapter missionAdapter;
    private MissionItemClickListener itemClickListener;

    // 11: reload from start, 12: load next page, 13: no more pages
    private int loadMode;
    /**
     * Cursor sent with each search. It is reset to 0 for the first page and only moves when a
     * response returns a larger next value.
     */
    private int nextCursor;
    /**
     * Keys of in-flight steps: the login check, the search and the detail lookup. remove drops a
     * single occurrence, so each add needs exactly one matching remove for the list to empty and
     * loading to finish.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Handles the general mission search. On success it forwards the next cursor and the ids;
     * onRequestDone releases the key that searchMissions added.
     */
    private RequestCallback<SearchMissionResponse> searchMissionCallback = new RequestCallback<SearchMissionResponse>() {
        @Override
        public void onRequestSuccess(SearchMissionResponse response) {
            onSearchPageLoaded(response.getNext(), response.getData().getMission_ids());
        }

        @Override
        public void onRequestDone(String requestType) {
            pendingRequests.remove(requestType);
            finishLoadingIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String apiPath, String apiMessage) {
            // A failure shows a dialog and switches to the error view; the pending key is released
            // in onRequestDone, not here.
            Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
            setErrorStatus(true);
        }
    };

    /**
     * Same handling as searchMissionCallback, for the logged-in search. Its own class name is a
     * separate key in pendingRequests.
     */
    private RequestCallback<SearchMyMissionResponse> searchMyMissionCallback = new RequestCallback<SearchMyMissionResponse>() {
        @Override
        public void onRequestSuccess(SearchMyMissionResponse response) {
            onSearchPageLoaded(response.getNext(), response.getData().getMission_ids());
        }

        @Override
        public void onRequestDone(String requestType) {
            pendingRequests.remove(requestType);
            finishLoadingIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String apiPath, String apiMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_mission_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupList();
        // The first load uses mode 11, so the list and cursor start from scratch.
        loadPage(11);
    }

    private void bindViews() {
        recyclerView = getRootView().findViewById(R.id.recyclerView);
        swipeRefreshLayout = getRootView().findViewById(R.id.swipeRefreshLayout);
    }

    private void setupList() {
        // Tapping the error view retries from the first page.
        setOnErrorViewClickListener(MissionListFragment.this::onErrorRetry);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_mission_list_empty_n"), getString(AppConfig.getInstance().getStringId("mission_empty")));

        // Pull-to-refresh also reloads from the first page; the spinner is stopped in
        // finishLoadingIfIdle.
        swipeRefreshLayout.setOnRefreshListener(MissionListFragment.this::reloadFromStart);

        missionAdapter = new MissionListDataAdapter(mContext);
        missionAdapter.setFooterState(false);
        missionAdapter.setOnItemClickListener(MissionListFragment.this::onMissionClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());

        // Loads the next page when scrolling nears the end. It is skipped while the refresh
        // spinner shows, after the last page (mode 13), or while any step is pending, so only one
        // page load runs at a time.
        paginationListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                if (swipeRefreshLayout.isRefreshing() || loadMode == 13 || !pendingRequests.isEmpty()) {
                    return;
                }

                loadPage(12);
            }
        };

        recyclerView.setAdapter(missionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(paginationListener);
    }

    public void setItemClickListener(MissionItemClickListener listener) {
        itemClickListener = listener;
    }

    private void onErrorRetry(View view) {
        loadPage(11);
    }

    /**
     * Every load goes through here. While any key is pending it returns at once, so a retry,
     * refresh or scroll during a load is dropped rather than queued. Mode 11 clears the adapter
     * and resets the cursor before the login check, so the search asks for the first page.
     */
    private void loadPage(int loadMode) {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        this.loadMode = loadMode;
        if (this.loadMode == 11) {
            // Reset list state, if this loading is reloaded from start
            missionAdapter.clear();
            nextCursor = 0;
        }

        // The login check adds its own key in onStart and removes it in onFinish. Whichever search
        // it starts adds a separate key, so the dialog stays up until every registered step is
        // done.
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                pendingRequests.remove(LoginChecker.class.getName());
                finishLoadingIfIdle();
            }

            @Override
            public void onStateLogin() {
                searchMyMissions();
            }

            @Override
            public void onStateNonLogin() {
                searchMissions();
            }
        });
    }

    private void reloadFromStart() {
        loadPage(11);
    }

    /**
     * Registers its key before sending. It sends the current cursor, so a reload (cursor 0) asks
     * for the first page and a next-page load continues from the last response.
     */
    private void searchMissions() {
        showProgressDialog();
        pendingRequests.add(searchMissionCallback.getClass().getName());
        SearchMissionBody.Params params = new SearchMissionBody.Params(nextCursor);
        MissionAPI.getInstance().searchMission(new SearchMissionBody(params), new ApiObserver<>(mContext, searchMissionCallback));
    }

    private void searchMyMissions() {
        showProgressDialog();
        pendingRequests.add(searchMyMissionCallback.getClass().getName());
        SearchMyMissionBody.Params params = new SearchMyMissionBody.Params(nextCursor);
        MissionAPI.getInstance().searchMyMission(new SearchMyMissionBody(params), new ApiObserver<>(mContext, searchMyMissionCallback));
    }

    /**
     * A next cursor that does not move past the current one marks the end. For example, with the
     * cursor at 0 a response of 20 moves it to 20; a later response of 20 sets mode 13, which
     * stops scroll loading. The empty view appears only when no ids came back, the adapter holds
     * nothing and the end is reached.
     */
    private void onSearchPageLoaded(Integer nextCursor, List<Integer> missionIds) {
        if (nextCursor <= this.nextCursor) {
            loadMode = 13;
        } else {
            this.nextCursor = nextCursor;
        }

        if (!missionIds.isEmpty()) {
            setEmptyStatus(false);
            loadMissionInformation(missionIds);
        } else if (missionAdapter.getDataList().isEmpty() && loadMode == 13) {
            // Show empty view, if loading by end and no any data to load
            setEmptyStatus(true);
        }
    }

    private void loadMissionInformation(final List<Integer> missionIds) {
        // The key is captured once so that both the success and failure paths remove the same
        // string.
        final String requestType = MissionInformationHelper.getInstance().getClass().getSimpleName();
        showProgressDialog();
        pendingRequests.add(requestType);
        MissionInformationHelper.getInstance().getCacheInformation(mContext, missionIds, false,
                (informationMap) -> {
                    onMissionInfoLoaded(missionIds, requestType, informationMap);
                }, (isNetworkError, apiPath, apiMessage) -> {
                    onMissionInfoFailed(requestType, isNetworkError, apiPath, apiMessage);
                });
    }

    /**
     * Builds rows in the order of missionIds, skipping ids that have no entry in the map. For
     * example, ids [5, 7, 9] with details only for 5 and 9 add two rows, 5 then 9. Rows are
     * appended, so a later page follows the earlier ones.
     */
    private void onMissionInfoLoaded(List missionIds, String requestType, Map informationMap) {
        // Clears an error view left by an earlier failed attempt before the rows are shown.
        setErrorStatus(false);

        List<MissionListData> result = ListStream.of(missionIds)
                .filter((missionId) -> {
                    return informationMap.get(missionId) != null;
                })
                .map((missionId) -> {
                    MissionInformationBean missionInformation =
                            (MissionInformationBean) informationMap.get(missionId);
                    return new MissionListData(mContext, missionInformation);
                })
                .toList();

        missionAdapter.addAll(result);

        pendingRequests.remove(requestType);
        finishLoadingIfIdle();
    }

    /**
     * Shows the failure and the error view, then releases the key so the dialog and spinner can
     * still be cleared.
     */
    private void onMissionInfoFailed(String requestType, boolean isNetworkError,
                                     String apiPath, String apiMessage) {
        Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
        setErrorStatus(true);

        pendingRequests.remove(requestType);
        finishLoadingIfIdle();
    }

    /**
     * Called whenever a step ends. Only when no key remains does it hide the dialog and stop the
     * pull-to-refresh spinner.
     */
    private void finishLoadingIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Passes only the mission id on; taps do nothing until a listener is set.
     */
    private void onMissionClicked(MissionListData missionListData) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(missionListData.getMissionId());
        }
    }

    /**
     * Implemented by the host to react to a tapped mission id.
     */
    public interface MissionItemClickListener {
        void onItemClick(int missionId);
    }
}
