/*
 * Loads the member's program list, then one privilege detail for each owned privilege, and shows
 * everything together only when every request has finished. pendingRequests acts as the shared
 * countdown: a tag is added before each request and removed in its onRequestDone, and showWhenDone
 * renders once the list is empty. Privilege details collect in the privileges set, which is handed
 * to the adapter and passed on when a privilege is tapped.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.ui.MyProgramPackAdapter;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionMyPrivilegeBottomStatus;
import com.ixvovo.mmrmsubscription.model.local.SubscriptionPrivilegeData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyPrivilegeBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramPack;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import router.RouterBuilder;
import subscription.api.SubscriptionApi;

/**
 * The member's subscribed programs (route mysubscription_list_path): each program pack with its
 * privileges, through MyProgramPackAdapter. A program opens its detail, a privilege its detail.
 */
public class MySubscriptionProgramListActivity extends BaseActivity {

    private MyProgramPackAdapter adapter;
    private List<SubscriptionMyProgramPack> programPacks = new ArrayList<>();
    /**
     * Filled by every privilege detail callback and handed to the adapter in showWhenDone; it is
     * never cleared, so it only grows while the activity lives.
     */
    private Set<SubscriptionPrivilegeData> privileges = new HashSet<>();
    /**
     * Tags of requests still running: the list request's callback class name, and "privilege" plus
     * each owned privilege id. Two owned privileges with the same id would add the same tag twice,
     * and each List.remove call drops one copy.
     */
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_program_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppConfig.getInstance().getStringResId("subscriptionprogramlist_b_mysubscription"));

        adapter = new MyProgramPackAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setProgramClickListener(this::openProgram);
        adapter.setPrivilegeClickListener(this::openPrivilege);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        showProgressDialog();
        // The tag is added before the call, so the list is non-empty while the request runs and
        // showWhenDone cannot render early.
        pendingRequests.add(programListCallback.getClass().getName());
        SubscriptionApi.getInstance().getMyProgramList(new SubscriptionGetMyProgramListBody(MemberHelper.getMemberAccessToken(this)),
                new ApiObserver<>(this, programListCallback));
    }

    private void openProgram(int subscriptionId) {
        RouterBuilder.getInstance().path(getString(R.string.mysubscription_program_detail_path))
                .withInt("subscription_myprogram_detail_subscription_id", subscriptionId)
                .navigate(mContext);
    }

    /** The privilege view hands on the id of the member's privilege it shows (PrivilegeDetailView.notifyItemClick). */
    private void openPrivilege(int myPrivilegeId, SubscriptionMyProgramPack pack, Set<SubscriptionPrivilegeData> privilegeSet) {
        // Finds the tapped owned privilege by id within its pack; the last match wins.
        SubscriptionMyPrivilegeBean myPrivilege = null;
        for (SubscriptionMyPrivilegeBean bean : pack.getMy_privilege()) {
            if (bean.getId() == myPrivilegeId) {
                myPrivilege = bean;
            }
        }
        // The adapter supplies the privilege data for the bottom status, and the whole
        // privilegeSet is also passed on as JSON.
        SubscriptionPrivilegeData privilegeData = adapter.findPrivilege(myPrivilege.getPrivilege_id());
        RouterBuilder.getInstance().path(getString(R.string.routerSubscriptionPrivilegeDetail))
                .withString("subscription_privilege_detail_myprivilege_bean", new Gson().toJson(myPrivilege))
                .withString("subscription_privilege_detail_privilege_data", new Gson().toJson(privilegeSet))
                .withString("subscription_privilege_detail_myprivilege_bottom_status", new Gson().toJson(new SubscriptionMyPrivilegeBottomStatus(privilegeData, myPrivilege)))
                .withString("subscription_privilege_detail_myprivilege_myprogrampack", new Gson().toJson(pack))
                .navigate(mContext);
    }

    private void showWhenDone() {
        // Called from every onRequestDone; it does nothing until the last tag is removed, then
        // sets the privileges on the adapter before the packs are added.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            adapter.setPrivileges(privileges);
            adapter.clear();
            adapter.addAll(programPacks);
            // Empty status depends only on the pack list; a pack with no privileges still counts
            // as content.
            setEmptyStatus(programPacks.isEmpty());
        }
    }

    private RequestCallback<SubscriptionGetMyProgramListResponse> programListCallback = new RequestCallback<SubscriptionGetMyProgramListResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetMyProgramListResponse response) {
            // Replaces the initial empty list with the response's packs; each owned privilege then
            // starts its own detail request.
            programPacks = response.getData();
            for (SubscriptionMyProgramPack pack : programPacks) {
                for (SubscriptionMyPrivilegeBean myPrivilege : pack.getMy_privilege()) {
                    // The tag is added before the request is sent, so showWhenDone also waits for
                    // this detail.
                    pendingRequests.add("privilege" + myPrivilege.getId());
                    SubscriptionGetProgramPrivilegeDetailBody body = new SubscriptionGetProgramPrivilegeDetailBody(
                            new SubscriptionGetProgramPrivilegeDetailBody.Params(myPrivilege.getPrivilege_id()));
                    // privilegeCallback builds a separate callback for each tag, so each one
                    // removes exactly its own entry.
                    SubscriptionApi.getInstance().getProgramPrivilegeDetail(body, new ApiObserver<>(mContext, privilegeCallback("privilege" + myPrivilege.getId())));
                }
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Removes the same class-name tag that onCreate added.
            pendingRequests.remove(programListCallback.getClass().getName());
            showWhenDone();
        }

        @Override
        public void onRequestFailure(boolean isApiFailure, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isApiFailure, message);
            // Only a failed list request sets the error status; a failed privilege request below
            // only shows a dialog.
            setErrorStatus(true);
        }
    };

    private RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse> privilegeCallback(String tag) {
        return new RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse>() {
            @Override
            public void onRequestSuccess(SubscriptionGetProgramPrivilegeDetailResponse response) {
                // Wraps the detail response in SubscriptionPrivilegeData before adding it to the
                // shared set.
                privileges.add(new SubscriptionPrivilegeData(response.getData()));
            }

            @Override
            public void onRequestDone(String requestTag) {
                // Removes the tag captured by the factory method, not the requestTag passed in.
                pendingRequests.remove(tag);
                showWhenDone();
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String message) {
                Utility.showRequestFailureDialog(mContext, isApiFailure, message);
            }
        };
    }
}
