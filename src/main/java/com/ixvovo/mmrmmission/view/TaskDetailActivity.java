/*
 * Shows one task in two tabs, information and progress, each backed by a fragment built through
 * the router. The task id comes from the launching intent. A login check then loads the task
 * information for every user and, for a logged-in user, that user's history for the task.
 * pendingRequests tracks these steps by class name. Once it empties without an error, the selected
 * tab's fragment is built with the loaded data serialized as JSON, and selecting a tab later
 * rebuilds it from whatever has been loaded.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryBody;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryResponse;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appconfig.AppConfig;
import router.RouterBuilder;
import textstyle.TextStyler;
import timber.log.Timber;

public class TaskDetailActivity extends BaseActivity {
    private TabLayout tabLayout;
    private FrameLayout contentContainer;

    /**
     * The current user's history for this task. It stays null without a login and is then left out
     * of the fragment arguments.
     */
    private MyTaskHistoryResponse.Results taskHistory;
    private TaskInformationBean taskInformation;
    /**
     * Index of the shown tab: 0 for information, 1 for progress.
     */
    private int selectedTab;
    /**
     * Stays 0 when the intent carries no extras or no id under that key.
     */
    private int taskId;

    /**
     * Maps each tab's displayed title back to its index, because the selection listener only has
     * the tab text to work with.
     */
    private Map<String, Integer> tabIndexByTitle = new HashMap<>();
    /**
     * Keys of in-flight steps. The content is shown only after every added key has been removed.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Stores the history on success and releases its key in onRequestDone. A failure logs the
     * error, shows a dialog and sets the error status, which keeps the tab content hidden.
     */
    private RequestCallback<MyTaskHistoryResponse> taskHistoryCallback = new RequestCallback<MyTaskHistoryResponse>() {
        @Override
        public void onRequestSuccess(MyTaskHistoryResponse response) {
            taskHistory = response.getData();
        }

        @Override
        public void onRequestDone(String requestType) {
            pendingRequests.remove(requestType);
            finishLoadingIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String apiPath, String apiMessage) {
            Timber.e("%s#%s", apiPath, apiMessage);
            Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initTabs();
        // The tabs are added before this listener is registered, so the selection TabLayout makes
        // when adding the first tab does not call showTabContent before any data is loaded.
        setupTabListener();
        checkLoginAndLoad();
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tabLayout);
        contentContainer = findViewById(R.id.contentContainer);
    }

    private void initTabs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Reads the task id from the launching intent; both requests send this id.
            taskId = bundle.getInt("task_detail_task_id");
        }

        selectedTab = 0;

        // Each title is stored with the same index as its tab's position, so a lookup by text
        // gives the position.
        tabIndexByTitle.put(getString(AppConfig.getInstance().getStringId("taskdetail_optioninformation")), 0);
        tabLayout.addTab(tabLayout.newTab().setText(AppConfig.getInstance().getStringId("taskdetail_optioninformation")));

        tabIndexByTitle.put(getString(AppConfig.getInstance().getStringId("taskdetail_optionprogress")), 1);
        tabLayout.addTab(tabLayout.newTab().setText(AppConfig.getInstance().getStringId("taskdetail_optionprogress")));
    }

    private void setupTabListener() {
        setNavTitleText(AppConfig.getInstance().getStringId("taskdetail_title"));
        // Tab static setting
        TextStyler.styleTabLayout(tabLayout);

        // Regist tab click listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the tab by its title; a tab whose text is missing or not in the map is
                // ignored. Selecting a tab before loading finishes builds the fragment from
                // whatever has arrived so far.
                if (!TextUtils.isEmpty(tab.getText())) {
                    String title = (String) tab.getText();
                    Integer tabPosition = tabIndexByTitle.get(title);
                    if (tabPosition != null) {
                        selectedTab = tabPosition;
                        showTabContent();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    private void checkLoginAndLoad() {
        // onStart and onFinish bracket the check with its own key, and each request it starts adds
        // a separate key.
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
                // A logged-in user needs both the history and the information, so both keys must
                // clear before content is shown.
                requestTaskHistory();
                requestTaskInformation();
            }

            @Override
            public void onStateNonLogin() {
                requestTaskInformation();
            }
        });
    }

    /**
     * Registers its key, then asks for the history of taskId.
     */
    private void requestTaskHistory() {
        showProgressDialog();
        pendingRequests.add(taskHistoryCallback.getClass().getName());
        MyTaskHistoryBody.Params params = new MyTaskHistoryBody.Params(taskId);
        MissionAPI.getInstance().myTaskHistory(new MyTaskHistoryBody(params), new ApiObserver<>(mContext, taskHistoryCallback));
    }

    /**
     * The helper's callbacks remove the key themselves. On failure they also log the error, show a
     * dialog and set the error status, so no tab content appears.
     */
    private void requestTaskInformation() {
        showProgressDialog();
        pendingRequests.add(TaskInformationHelper.getInstance().getClass().getName());
        TaskInformationHelper.getInstance().getCacheInformation(mContext, taskId, true, bean -> {
            taskInformation = bean;
            // Remove request from pendingRequests
            pendingRequests.remove(TaskInformationHelper.getInstance().getClass().getName());
            finishLoadingIfIdle();
        }, (isNetworkError, apiPath, apiMessage) -> {
            Timber.e("%s#%s", apiPath, apiMessage);
            Utility.showRequestFailureDialog(mContext, isNetworkError, apiMessage);
            setErrorStatus(true);

            // Remove request from pendingRequests
            pendingRequests.remove(TaskInformationHelper.getInstance().getClass().getName());
            finishLoadingIfIdle();
        });
    }

    /**
     * Tab content is shown only after every step has finished and no error was recorded.
     */
    private void finishLoadingIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            if (!isErrorStatus()) {
                showTabContent();
            }
        }
    }

    /**
     * Builds new arguments on each call: the task information always, the history only when it is
     * loaded. Index 0 opens the information route and 1 the progress route.
     */
    private void showTabContent() {
        Bundle data = new Bundle();
        Gson gson = new Gson();
        data.putString("task_detail_task_information", gson.toJson(taskInformation));

        if (taskHistory != null) {
            data.putString("task_detail_my_task_history", gson.toJson(taskHistory));
        }

        // Determine show which content
        if (selectedTab == 0) {
            showTabFragment(getString(R.string.taskInformationRoute), data);
        }

        if (selectedTab == 1) {
            showTabFragment(getString(R.string.taskProgressRoute), data);
        }
    }

    /**
     * The router returns the fragment for the route name, and that fragment replaces the one in
     * the container. A blank route name or a null result leaves the container unchanged.
     */
    private void showTabFragment(String fragmentName, Bundle args) {
        if (!TextUtils.isEmpty(fragmentName)) {
            Fragment newFragment = (Fragment) RouterBuilder.getInstance()
                    .build(fragmentName)
                    .withBundle(args)
                    .navigate(mContext);
            if (newFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(contentContainer.getId(), newFragment);
                transaction.commit();
            }
        }
    }
}
