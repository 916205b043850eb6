/*
 * Hosts three mission tabs (mission list, my missions and my achievements) and swaps the matching
 * router-built fragment into the content container. selectedTabIndex comes from the
 * mission_tab_preselect extra at start or on a new intent, or from a tab tap mapped to an index
 * through tabMap by its label. The list tab opens directly. The other two first run a login check
 * and, when logged out, route to login with the tab index in a bundle. Item clicks in the list
 * fragments look up the mission, report it through MissionModuleEventHelper and route to the
 * mission detail screen.
 */
package com.ixvovo.mmrmmission.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionModuleEventHelper;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;

import textstyle.TextStyler;

import java.util.HashMap;
import java.util.Map;

import router.RouterBuilder;

public class MissionActivity extends BaseActivity {

    /**
     * Index 0 to 2 of the tab to show; openSelectedTab does nothing for other values.
     */
    private int selectedTabIndex;
    /**
     * Maps tab label text to index, because onTabSelected receives the tab, not its position. The
     * keys come from the same string resources used as the tab texts.
     */
    private Map<String, Integer> tabMap = new HashMap<>();
    /**
     * Kept so onResume can return to the list tab.
     */
    private TabLayout.Tab firstTab;

    private TabLayout tabLayout;
    private FrameLayout contentContainer;
    private FrameLayout secondaryContainer;
    private FloatingButtonHelper floatingButton;

    @Override
    protected int getContentView() {
        return R.layout.mission_activity_mission;
    }

    /**
     * Order matters: setupTabs adds and preselects tabs before setupTabListener registers the
     * listener. No selection event fires at start, so openSelectedTab is called directly at the
     * end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取得需要動態切版的view object
        bindViews();

        // 設定tab
        setupTabs();

        // 設定listener
        setupTabListener();

        // 選定tab並開啟對應行為
        openSelectedTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            // A missing extra falls back to index 0.
            selectedTabIndex = intent.getExtras().getInt("mission_tab_preselect", 0);
            TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
            // Selecting an unselected tab goes through onTabSelected, which opens it. An already
            // selected tab fires no selection event, so it is reopened directly. A null tab, from
            // an index outside 0 to 2, also reaches openSelectedTab, which then opens nothing.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            } else {
                openSelectedTab();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 未登入時切回任務清單
        if (!LoginChecker.isLogin(mContext) && selectedTabIndex != 0 && firstTab != null) {
            firstTab.select();
        }
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.mission_tab_layout);
        contentContainer = findViewById(R.id.mission_content_container);
        secondaryContainer = findViewById(R.id.mission_secondary_container);
    }

    private void setupTabs() {
        // 讀preselect tab
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedTabIndex = getIntent().getExtras().getInt("mission_tab_preselect", 0);
        } else {
            selectedTabIndex = 0;
        }

        // 浮動按鈕
        floatingButton = new FloatingButtonHelper(mContext);

        // 任務清單
        tabMap.put(getString(AppConfig.getInstance().getStringResId("mission_optionmissionlist")), 0);
        TabLayout.Tab tabMissionList = tabLayout.newTab().setText(AppConfig.getInstance().getStringResId("mission_optionmissionlist"));
        firstTab = tabMissionList;
        if (selectedTabIndex == 0) {
            // addTab with true selects the tab as it is added, so exactly the preselected tab
            // starts selected.
            tabLayout.addTab(tabMissionList, true);
        } else {
            tabLayout.addTab(tabMissionList);
        }

        // 我的任務
        tabMap.put(getString(AppConfig.getInstance().getStringResId("mission_optionmymission")), 1);
        TabLayout.Tab tabMyMission = tabLayout.newTab().setText(AppConfig.getInstance().getStringResId("mission_optionmymission"));
        if (selectedTabIndex == 1) {
            tabLayout.addTab(tabMyMission, true);
        } else {
            tabLayout.addTab(tabMyMission);
        }

        // 我的成就
        tabMap.put(getString(AppConfig.getInstance().getStringResId("mission_optionmyachievement")), 2);
        TabLayout.Tab tabMyAchievement = tabLayout.newTab().setText(AppConfig.getInstance().getStringResId("mission_optionmyachievement"));
        if (selectedTabIndex == 2) {
            tabLayout.addTab(tabMyAchievement, true);
        } else {
            tabLayout.addTab(tabMyAchievement);
        }
    }

    private void setupTabListener() {
        setNavTitleText(AppConfig.getInstance().getStringResId("mission_title"));

        TextStyler.applyTo(tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!TextUtils.isEmpty(tab.getText())) {
                    String tabName = (String) tab.getText();
                    // Labels not in the map give null and the selection is ignored.
                    Integer tabIndex = tabMap.get(tabName);
                    if (tabIndex != null) {
                        // preselect
                        selectedTabIndex = tabIndex;

                        // open the tab
                        openSelectedTab();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void openSelectedTab() {
        // 任務清單
        if (selectedTabIndex == 0) {
            // event
            MissionModuleEventHelper.getInstance().openMissionList();

            // router
            String routerUrl = getString(R.string.router_mission_list);
            showTab(routerUrl);
        }

        // 我的任務
        if (selectedTabIndex == 1) {
            // event
            MissionModuleEventHelper.getInstance().openMyMission();

            // router
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStart() {
                    // The dialog stays up while the login check runs and is closed in onFinish.
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onStateLogin() {
                    String routerUrl = getString(R.string.router_my_mission);
                    showTab(routerUrl);
                }

                @Override
                public void onStateNonLogin() {
                    // re-position lately tab
                    Bundle bundle = new Bundle();
                    // The tab index goes with the login route under the same extra key that
                    // setupTabs and onNewIntent read.
                    bundle.putInt("mission_tab_preselect", 1);

                    String routerUrl = getString(R.string.router_login);
                    // Together, CLEAR_TOP and SINGLE_TOP make Android reuse an existing instance
                    // of the target activity. Activities above it are cleared, and the intent
                    // arrives through onNewIntent.
                    LoginChecker.loginCheck(mContext, routerUrl, bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            });
        }

        // 我的成就
        if (selectedTabIndex == 2) {
            // event
            MissionModuleEventHelper.getInstance().openMyAchievement();

            // router
            LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }

                @Override
                public void onStateLogin() {
                    String routerUrl = getString(R.string.router_my_achievement);
                    showTab(routerUrl);
                }

                @Override
                public void onStateNonLogin() {
                    // re-position lately tab
                    Bundle bundle = new Bundle();
                    // Same as the my-missions case, but for index 2.
                    bundle.putInt("mission_tab_preselect", 2);

                    String routerUrl = getString(R.string.router_login);
                    LoginChecker.loginCheck(mContext, routerUrl, bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            });
        }
    }

    private void showTab(String routerUrl) {
        // The router result is cast to Fragment, so these routes must resolve to fragments.
        Fragment fragment = (Fragment) RouterBuilder.getInstance()
                .build(routerUrl)
                .navigate(mContext);
        // With an empty URL or no fragment, nothing is replaced and the previous tab content
        // stays.
        if (TextUtils.isEmpty(routerUrl) || fragment == null) {
            return;
        }
        // The list fragment reports clicks to onMissionItemClick and the my-mission fragment to
        // onAchievementItemClick; other fragments get no listener.
        if (fragment instanceof MissionListFragment)
            ((MissionListFragment) fragment).setItemClickListener(this::onMissionItemClick);
        if (fragment instanceof MyMissionListFragment)
            ((MyMissionListFragment) fragment).setItemClickListener(this::onAchievementItemClick);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the content container holds, so only one tab's content
        // shows at a time.
        fragmentTransaction.replace(contentContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    private void onMissionItemClick(int missionId) {
        // The helper's callback reports the mission as clicked. The routing below runs right after
        // this call, not inside the callback.
        MissionInformationHelper.getInstance().getCacheInformation(mContext, missionId, MissionActivity::brokeN);

        // router
        RouterBuilder.getInstance()
                .build(getString(R.string.router_mission))
                .withInt("mission_detail_mission_id", missionId)
                .navigate(mContext);
    }

    private void onAchievementItemClick(int index) {
        // The int argument is used as a mission id, both for the lookup and for the detail route.
        MissionInformationHelper.getInstance().getCacheInformation(mContext, index, MissionActivity::onBrokeN);

        // router
        RouterBuilder.getInstance()
                .build(getString(R.string.router_mission))
                .withInt("mission_detail_mission_id", index)
                .navigate(mContext);
    }

    /**
     * Reports the given mission through missionClickMission, the same as brokeN.
     */
    private static void onBrokeN(MissionInformationBean bean) {
        MissionModuleEventHelper.getInstance().missionClickMission(bean);
    }

    private static void brokeN(MissionInformationBean bean) {
        MissionModuleEventHelper.getInstance().missionClickMission(bean);
    }
}
