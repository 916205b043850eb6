/*
 * Shows a mission's HTML content in a WebView inside a styled container. onViewCreated binds the
 * views, then reads the mission from a JSON fragment argument with Gson, then loads its content;
 * the order matters because loading needs both the bound WebView and the parsed data.
 */
package app.mission.ui;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;

import app.util.AppUtils;

public class MissionDetailFragment2 extends BaseFragment {
    private FrameLayout contentContainer;
    private WebView webView;
    private MissionDetailData missionDetail;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mission_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        bindViews();
        readArguments();
        showMissionContent();
    }

    private void bindViews() {
        contentContainer = getRootView().findViewById(R.id.contentContainer);
        webView = getRootView().findViewById(R.id.webView);
    }

    private void readArguments() {
        if (getArguments() != null) {
            String missionDetailJson = getArguments().getString("mission_detail_mission_information");
            if (!TextUtils.isEmpty(missionDetailJson)) {
                // A missing or empty argument leaves missionDetail null, which showMissionContent
                // treats as nothing to load.
                missionDetail = new Gson().fromJson(missionDetailJson, MissionDetailData.class);
            }
        }
    }

    private void showMissionContent() {
        // The background is applied even when there is no content, so the empty container is still
        // styled.
        contentContainer.setBackground(DrawableFactory.getInstance().roundedAccentBox());

        if (missionDetail != null && !TextUtils.isEmpty(missionDetail.getMissionContent())) {
            AppUtils.loadHtml(mContext, webView, missionDetail.getMissionContent());
        }
    }
}
