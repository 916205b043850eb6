/*
 * Shows a paged list of the signed-in user's missions, each with its progress, and supports
 * pull-to-refresh. Each load runs a login check. A logged-in user gets a my-mission search paged
 * by a cursor, while a user who is not logged in is treated as having reached an empty last page.
 * The ids are resolved to details through MissionInformationHelper and built into rows held in
 * pendingMissions; a second request then fetches progress and writes it onto those rows. The rows
 * reach the adapter only when pendingRequests, which tracks every in-flight step by class name, is
 * empty and no error is showing.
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
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionBody;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionResponse;
import com.ixvovo.mmrmmission.model.local.MyMissionListData;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.mission.ui.MissionListAdapter;
import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import stream.ListStream;

public class MyMissionListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private EndlessScrollListener paginationListener;
    private MissionListAdapter myMissionAdapter;
    private MyMissionItemClickListener itemClickListener;

    // 11: reload from start, 12: load next page, 13: no more pages
    private int loadMode;
    /**
     * Cursor sent with each search. It is reset to 0 for the first page and only advances when a
     * response returns a larger value.
     */
    private int nextCursor;
    /**
     * Rows built for the current page that are waiting for their progress. The list is cleared at
     * the start of every load and again after its rows move into the adapter.
     */
    private List<MyMissionListData> pendingMissions = new ArrayList<>();
    /**
     * Keys of in-flight steps. remove drops a single occurrence, so each add needs exactly one
     * matching remove.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Handles the my-mission search. On success it passes the next cursor and the ids on. On
     * failure it shows a dialog and sets the error status, which also stops finishLoadingIfIdle
     * from adding rows.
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

    /**
     * Matches each held row to the response entry with the same mission id and copies that entry's
     * progress onto the row; a row with no match keeps its values. On failure it only shows a
     * dialog and leaves the error status alone, so the rows are still added, without progress,
     * once the other steps finish.
     */
    private RequestCallback<MyMissionInformationResponse> missionInfoCallback = new RequestCallback<MyMissionInformationResponse>() {
        @Override
        public void onRequestSuccess(MyMissionInformationResponse response) {
            ListStream.of(pendingMissions)
                    .forEach((pendingMission) -> {
                        ListStream.of(response.getData())
                                .filter((myMissionInfo) -> {
                                    return myMissionInfo.getMission_id() == pendingMission.getMissionId();
                                })
                                .findFirst()
                                .ifPresent((myMissionInfo) -> {
                                    applyProgress(pendingMission, myMissionInfo);
                                });
                    });
        }

        @Override
        public void onRequestDone(String requestType) {
            pendingRequests.remove(requestType);
            finishLoadingIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String apiPath, String apiMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_mission_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupList();
        // The first load uses mode 11, resetting the list and cursor.
        loadPage(11);
    }

    private void bindViews() {
        recyclerView = getRootView().findViewById(R.id.recyclerView);
        swipeRefreshLayout = getRootView().findViewById(R.id.swipeRefreshLayout);
    }

    private void setupList() {
        // Tapping the error view retries from the first page.
        setOnErrorViewClickListener(MyMissionListFragment.this::onErrorRetry);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_mission_list_empty_n"), getString(AppConfig.getInstance().getStringId("mission_empty")));

        // Pull-to-refresh reloads from the first page; the spinner is stopped in
        // finishLoadingIfIdle.
        swipeRefreshLayout.setOnRefreshListener(MyMissionListFragment.this::reloadFromStart);

        myMissionAdapter = new MissionListAdapter(mContext);
        myMissionAdapter.setFooterState(false);
        myMissionAdapter.setOnItemClickListener(MyMissionListFragment.this::onMissionClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());

        // Requests the next page near the end of the list. It is skipped while refreshing, after
        // the last page (mode 13), or while anything is pending.
        paginationListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                if (swipeRefreshLayout.isRefreshing() || loadMode == 13 || !pendingRequests.isEmpty()) {
                    return;
                }

                loadPage(12);
            }
        };

        recyclerView.setAdapter(myMissionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(paginationListener);
    }

    public void setItemClickListener(MyMissionItemClickListener listener) {
        itemClickListener = listener;
    }

    private void onErrorRetry(View view) {
        loadPage(11);
    }

    /**
     * Returns while any key is pending, so overlapping loads are dropped. Every load discards rows
     * left over from an unfinished page. Mode 11 also clears the adapter and resets the cursor.
     */
    private void loadPage(int loadMode) {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        this.loadMode = loadMode;
        pendingMissions.clear();
        if (this.loadMode == 11) {
            // Reset list state, if this loading is reloaded from start
            myMissionAdapter.clear();
            nextCursor = 0;
        }

        // The login check brackets its work with its own key from onStart to onFinish;
        // onStateLogin adds the search key on top of it.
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
                // Without a login there is nothing to list. A next value of 0 never exceeds the
                // current cursor, so this sets mode 13 and, when the adapter is empty, shows the
                // empty view.
                onSearchPageLoaded(0, new ArrayList<>());
            }
        });
    }

    private void reloadFromStart() {
        loadPage(11);
    }

    /**
     * Registers its key before sending the request with the current cursor.
     */
    private void searchMyMissions() {
        showProgressDialog();
        pendingRequests.add(searchMyMissionCallback.getClass().getName());
        SearchMyMissionBody.Params params = new SearchMyMissionBody.Params(nextCursor, true);
        MissionAPI.getInstance().searchMyMission(new SearchMyMissionBody(params), new ApiObserver<>(mContext, searchMyMissionCallback));
    }

    /**
     * End detection works the same way as in the general list. For example, with the cursor at 0 a
     * response of 15 moves it to 15; a repeat of 15 sets mode 13. The empty view shows only when
     * no ids came back, the adapter is empty and the end is reached.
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
        } else if (myMissionAdapter.getDataList().isEmpty() && loadMode == 13) {
            // Show empty view, if loading by end and no any data to load
            setEmptyStatus(true);
        }
    }

    private void loadMissionInformation(final List<Integer> missionIds) {
        // The key is captured once so that both outcomes remove the same string.
        final String requestType = MissionInformationHelper.getInstance().getClass().getSimpleName();
        showProgressDialog();
        pendingRequests.add(requestType);
        MissionInformationHelper.getInstance().getCacheInformation(mContext, missionIds, true,
                (informationMap) -> {
                    onMissionInfoLoaded(missionIds, requestType, informationMap);
                }, (isNetworkError, apiPath, apiMessage) -> {
                    onMissionInfoFailed(requestType, isNetworkError, apiPath, apiMessage);
                });
    }

    /**
     * Builds rows in the order of missionIds, skipping ids without details, and holds them in
     * pendingMissions instead of adding them to the adapter. The progress request registers its
     * key before this step's key is removed, so pendingRequests never empties in between and
     * finishLoadingIfIdle cannot add the rows before their progress arrives. All of the original
     * ids are sent for progress, including any filtered out here.
     */
    private void onMissionInfoLoaded(List missionIds, String requestType, Map informationMap) {
        // Clears an error view left by an earlier failed attempt.
        setErrorStatus(false);

        List<MyMissionListData> result = ListStream.of(missionIds)
                .filter((missionId) -> {
                    return informationMap.get(missionId) != null;
                })
                .map((missionId) -> {
                    MissionInformationBean missionInformation =
                            (MissionInformationBean) informationMap.get(missionId);
                    return new MyMissionListData(mContext, missionInformation);
                })
                .toList();

        pendingMissions.addAll(result);

        requestMyMissionInformation(missionIds);

        pendingRequests.remove(requestType);
        finishLoadingIfIdle();
    }

    /**
     * The error status set here also keeps any held rows out of the adapter.
     */
    private void onMissionInfoFailed(String requestType, boolean isNetworkError, String apiPath, String apiMessage) {
        Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
        setErrorStatus(true);

        pendingRequests.remove(requestType);
        finishLoadingIfIdle();
    }

    /**
     * Asks for progress on the given ids; missionInfoCallback applies the answer to the held rows.
     */
    private void requestMyMissionInformation(List<Integer> missionIds) {
        showProgressDialog();
        pendingRequests.add(missionInfoCallback.getClass().getName());
        MyMissionInformationBody.Params params = new MyMissionInformationBody.Params(missionIds);
        MissionAPI.getInstance().myMissionInformation(new MyMissionInformationBody(params), new ApiObserver<>(mContext, missionInfoCallback));
    }

    /**
     * The configured progress type decides which counters become the progress and completion
     * values. "unique" uses the task count and amount; "sum" and any other value use the progress
     * count and amount.
     */
    private void applyProgress(MyMissionListData missionInfo, MyMissionInformationBean myMissionInfo) {
        switch (AppConfig.getInstance().getMissionSetting().getMissionProgressType()) {
            case "unique":
                missionInfo.setProgress(myMissionInfo.getMissionTaskCount());
                missionInfo.setComplete(myMissionInfo.getMissionTaskAmount());
                break;

            case "sum":
            default:
                missionInfo.setProgress(myMissionInfo.getMissionTaskProgressCount());
                missionInfo.setComplete(myMissionInfo.getMissionTaskProgressAmount());
                break;
        }
    }

    /**
     * Runs after each step. Once no key remains it hides the dialog and stops the spinner. Unless
     * an error is showing, it then appends the held rows and empties pendingMissions; with an
     * error, the rows stay held until the next load clears them.
     */
    private void finishLoadingIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (!isErrorStatus() && !pendingMissions.isEmpty()) {
                myMissionAdapter.addAll(pendingMissions);

                pendingMissions.clear();
            }
        }
    }

    /**
     * Passes only the mission id on; taps do nothing until a listener is set.
     */
    private void onMissionClicked(MyMissionListData missionListData) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(missionListData.getMissionId());
        }
    }

    /**
     * Implemented by the host to react to a tapped mission id.
     */
    public interface MyMissionItemClickListener {
        void onItemClick(int missionId);
    }
}
