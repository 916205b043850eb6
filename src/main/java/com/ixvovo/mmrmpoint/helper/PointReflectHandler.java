/*
 * Opens the user's point page after a login check. For a logged-in user the member summary is
 * fetched, and the listener is sent to the detail page of the single current point or to the point
 * list otherwise. A logged-out user is sent to the login check. A progress dialog covers the
 * summary request from its start until it is done, which requires the context to be a
 * BaseActivity.
 */
package com.ixvovo.mmrmpoint.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import java.util.List;


public class PointReflectHandler extends BasePointReflectHelper {

    @Override
    public void openMyPointPage(Context context, OnOpenMyPointPageListener listener) {
        LoginChecker.loginCheckWithThirdPartyCheck(context, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStateLogin() {
                // The anonymous listener captures context and listener, so both must stay usable
                // until the summary request ends.
                MemberReflectHelper.getInstance().getMemberSummary(context, new BaseMemberReflectHelper.GetMemberSummaryListener() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)context).showProgressDialog();
                    }

                    @Override
                    public void onSuccess(MemberSummaryResponse memberSummaryResponse) {
                        if (memberSummaryResponse.getData() != null){
                            // Example: a summary with one current point of id "A1" calls
                            // openMyPointDetail with "A1", while zero or three entries call
                            // openMyPoint. A null data payload calls neither.
                            List<CurrentPointSummaryBean> beanList =
                                    memberSummaryResponse.getData().getPoint_summary().getCurrent_point();
                            if (beanList.size() == 1){
                                if (listener != null){
                                    listener.openMyPointDetail(context, beanList.get(0).getPoint_id());
                                }
                            }else{
                                // A null listener means nothing is opened, though the summary is
                                // still fetched.
                                if (listener != null){
                                    listener.openMyPoint(context);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean b, String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onRequestDone() {
                        ((BaseActivity)context).dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onStateNonLogin() {
                LoginChecker.loginCheck(context, context.getString(R.string.login_check_source));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, false);
    }
}
