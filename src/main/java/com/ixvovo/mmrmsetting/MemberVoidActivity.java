/*
 * Member-void screen built on TermActivity: it relabels the inherited agree button, and proceed
 * opens a confirmation dialog instead of continuing at once. Confirming dismisses the dialog and
 * sends the void request through MemberReflectHelper. That request's callbacks show and hide a
 * progress dialog, go back to the home route on success, and show a failure dialog otherwise.
 * Cancelling only dismisses the dialog.
 */
package com.ixvovo.mmrmsetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import appconfig.AppConfig;

import app.util.AppUtils;

import tw.com.beyondplaza.vip.R;

import settingtext.SettingTextRes;

import router.RouterBuilder;

public class MemberVoidActivity extends TermActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        agreeButton.setText(SettingTextRes.getInstance().getMemberVoidAgreeText());
    }

    @Override
    public void proceed() {

        showMemberVoidDialog();
    }

    private void showMemberVoidDialog()
    {
        // Nothing is shown when AppUtils reports the activity finished, because a Dialog cannot be
        // attached to the window of a finished activity.
        if (!AppUtils.isActivityFinished(mContext))
        {
            Dialog dialog = new Dialog(mContext, R.style.CommonDialog);
            LayoutInflater inflater = LayoutInflater.from(mContext);

            View view = inflater.inflate(R.layout.dialog_member_void, null);

            TextView tvTitle = view.findViewById(R.id.member_void_dialog_title);
            TextView tvSubtitle = view.findViewById(R.id.member_void_dialog_message);
            Button tvCancel = view.findViewById(R.id.member_void_dialog_cancel);
            Button tvRetry = view.findViewById(R.id.member_void_dialog_confirm);

            dialog.setContentView(view);

            tvTitle.setText(SettingTextRes.getInstance().getMemberVoidDialogTitleText());
            tvSubtitle.setText(SettingTextRes.getInstance().getMemberVoidDialogMessageText());
            tvRetry.setText(SettingTextRes.getInstance().getMemberVoidDialogConfirmText());
            tvRetry.setTextColor(AppConfig.getInstance().getColorConfig().getDialogConfirmTextColor());
            tvCancel.setText(SettingTextRes.getInstance().getMemberVoidDialogCancelText());

            // Back can close the dialog, but a touch outside it cannot, so an accidental tap does
            // not dismiss it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            // Both buttons dismiss the dialog first, and only the confirm button then starts the
            // void request.
            tvRetry.setOnClickListener(v -> onRetryClick(dialog, v));
            tvCancel.setOnClickListener(v -> onCancelClick(dialog, v));

            dialog.show();
        }
    }

    private void onRetryClick(Dialog dialog, View view)
    {
        dialog.dismiss();
        retryMemberVoid();
    }

    private static void onCancelClick(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * This is protected so a subclass can change what confirming does; here it only forwards to
     * requestMemberVoid.
     */
    protected void retryMemberVoid()
    {
        requestMemberVoid();
    }

    private void requestMemberVoid()
    {
        MemberReflectHelper.getInstance().memberVoid(mContext, new BaseMemberReflectHelper.MemberVoidResultListener()
        {
            @Override
            public void onStartLoad()
            {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad()
            {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess()
            {
                // CLEAR_TOP | SINGLE_TOP removes every activity above an existing home instance,
                // including this one, and hands the intent to that instance instead of creating a
                // new one.
                RouterBuilder.getInstance()
                        .build(getString(R.string.route_home))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(mContext);
            }

            @Override
            public void onFailure(boolean bNetworkError, String code, String msg)
            {
                // Only the network flag and the message reach the dialog; the error code is not
                // used.
                Utility.showRequestFailureDialog(mContext, bNetworkError, msg);
            }
        });
    }

}
