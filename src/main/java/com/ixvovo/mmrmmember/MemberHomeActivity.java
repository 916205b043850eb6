/*
 * Builds the member home screen: a header with the member's photo, level and two configurable
 * information slots, an optional bar of point balances, and a list of configured main buttons.
 * onCreate styles the views from AppConfig, then loadData starts a profile request and a summary
 * request, and the summary handler can start further point-name and level-information lookups.
 * Each outstanding load is tracked by a tag in pendingRequests. checkLoadFinished binds the header
 * and point bar only once that list is empty and no error is set. Tapping the header photo opens a
 * picker that asks MemberHomePermissions for camera or image access, and onActivityResult then
 * crops a returned image to a square and uploads it.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.InformationButtonIdManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.formitem.InformationBar;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageUtils;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PhotoHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.model.local.MemberHome;
import com.ixvovo.mmrmbase.model.local.MemberHomeInformationBean;
import com.ixvovo.mmrmmember.helper.InformationDataGetter;
import com.ixvovo.mmrmmember.helper.MemberHomeButtonIdEnum;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPhotoBody;
import com.ixvovo.mmrmmember.model.local.MemberHomeLevelData;
import com.ixvovo.mmrmmember.model.local.MemberHomePointData;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentLevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentPointSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.member.NewLevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.PointSummaryBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.ui.buttons.MemberHomeHeaderItem;

import app.adapter.DividerField;
import app.button.ButtonClickHandler;
import app.format.FormatUtils;
import app.levelcache.LevelInformationCache;
import appconfig.AppConfig;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import app.util.PageLoadListener;
import member.MemberApi;
import point.cache.PointInformationCache;
import router.RouterBuilder;
import app.form.FormAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stream.ListStream;

public class MemberHomeActivity extends BaseActivity {

    /**
     * One entry per current_point item of the summary, in response order. Index 0 is the point
     * used by the header's "point" and "point_name" sources and by the point-detail shortcut.
     * Names start unset and are filled in by onPointInformationLoaded.
     */
    private List<MemberHomePointData> pointDataList = new ArrayList<>();
    /**
     * Collects level ids, names, end date, progress and a numeric level type from bindLevelSummary
     * and onLevelInformationLoaded; bindHeaderItem hands it to the header.
     */
    private MemberHomeLevelData homeLevelData;
    private FormView headerForm;
    private FormView buttonForm;
    private InformationBar informationBar;
    /**
     * Stays null until a profile request succeeds, so resolveTitleSource and checkLoadFinished
     * check for null before reading it.
     */
    private MemberProfileDataBean memberProfile;
    private MemberHomeHeaderItem headerItem;
    /**
     * Tags of loads still in flight. Each request adds its tag before starting and removes it when
     * done, and checkLoadFinished acts only when the list is empty. List.remove drops just the
     * first equal entry, so a tag added twice needs two removals.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private NestedScrollView scrollView;
    private LinearLayout headerLayout;
    private ConstraintLayout headerBar;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout rightButtonContainer;
    /**
     * Valid coupon count from the last summary. It is reported as text for the "mycoupon" source,
     * and is 0 before any summary arrives.
     */
    private int validCouponAmount;
    private FloatingButtonHelper floatingButtonHelper;
    private MemberHome memberHome;
    /**
     * The member_home information config holding the left and right header models; read by the
     * summary handler and by bindHeaderItem.
     */
    private MemberHomeInformationBean memberHomeInformation;
    /**
     * Set by bindLevelSummary from string resources and read by resolveTitleSource for
     * "levelup_status" and "levelup_requirement"; while null, those sources resolve to an empty
     * string.
     */
    private String levelUpTitle;
    private String levelUpDescription;

    /**
     * Stores the profile on success, and on completion drops the given tag and rechecks whether
     * all loads are done. Failure sets nothing here, so a failed profile alone does not put the
     * screen in error status.
     */
    private RequestCallback profileCallback = new RequestCallback<GetMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(GetMemberProfileResponse response) {
            memberProfile = response.getData();
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkLoadFinished();
        }

        @Override
        public void onRequestFailure(boolean needBlock, String code, String message) {
        }
    };

    /**
     * On success it clears error status, stores the coupon count and records points and possibly
     * level data, and each of those steps may add more tags to pendingRequests. Failure sets error
     * status, which stops binding in checkLoadFinished.
     */
    private RequestCallback summaryCallback = new RequestCallback<MemberSummaryResponse>() {
        @Override
        public void onRequestSuccess(MemberSummaryResponse response) {
            setErrorStatus(false);

            // Collects the title sources of the header's left and right information models, so the
            // level summary is processed only when something on screen needs it.
            List<String> titleSourceList = InformationDataGetter.getInstance()
                    .getTitleSourceList(new ArrayList<InformationModel>() {
                        {
                            add(memberHomeInformation.getLeft());
                            add(memberHomeInformation.getRight());
                        }
                    });

            // Only stored here; the header reads it through the "mycoupon" title source after all
            // loads end.
            validCouponAmount = response.getData().getCoupon_summary().getValid_coupon_amount();

            addPointSummary(response.getData().getPoint_summary());

            // Example: if the left model shows "point", the right shows "mycoupon" and the display
            // config hides the header level, no condition holds and no level lookup starts. Any
            // level-related source, or a visible header level, triggers bindLevelSummary.
            if (titleSourceList.contains("level") ||
                    titleSourceList.contains("level_enddate") ||
                    titleSourceList.contains("levelup_status") ||
                    titleSourceList.contains("levelup_requirement") ||
                    !AppConfig.getInstance().getDisplayConfig().getMemberHomeHeaderLevelHidden()) {
                bindLevelSummary(response.getData().getLevel_summary());
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkLoadFinished();
        }

        @Override
        public void onRequestFailure(boolean needBlock, String code, String message) {
            // Marks the page as errored, which also makes the header bar opaque; checkLoadFinished
            // then skips binding even after all tags are cleared.
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_member_home;
    }

    /**
     * Order matters. Views are bound before anything styles them, and initData loads memberHome
     * before setupMainButtons reads it. loadData runs last because its callbacks end in code that
     * uses headerItem and informationBar, which the setup steps create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        initData();

        setupHeaderViews();

        setupHeaderItem();

        setupMainButtons();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(R.string.ga_member_home));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 100:

                    // The camera image is read from PhotoHelper's current photo path, not from the
                    // returned Intent. That file goes to the cropper with a 1:1 aspect ratio, and
                    // the crop result comes back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    Uri uriPhotoPath = Uri.fromFile(new File(PhotoHelper.getInstance().getCurrentPhotoPath()));

                    CropImage.activity(uriPhotoPath)
                            .setAspectRatio(1, 1)
                            .start((Activity) mContext);

                    break;

                // image picked from the gallery
                case 200:
                    // A gallery result without an Intent is dropped; otherwise the chosen image
                    // Uri is cropped to a square in the same way.
                    if (null == data) return;
                    Uri selectedImage = data.getData();
                    CropImage.activity(selectedImage)
                            .setAspectRatio(1, 1)
                            .start((Activity) mContext);
                    break;

                // Crop results are unpacked by CropImage; a null result is ignored.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (result != null) {
                        Uri resultUri = result.getUri();

                        // Rotation is read from the cropped image's EXIF data so the decoded
                        // bitmap can be turned upright before upload.
                        int orientation = ImageUtils.getExifRotation(ImageUtils.getFromMediaUri(mContext, getContentResolver(), resultUri));

                        try (InputStream in = this.getContentResolver().openInputStream(resultUri)) {
                            Bitmap bMap = BitmapFactory.decodeStream(in);
                            Bitmap rotatedBitmap = ImageUtils.getRotateBitmap(bMap, orientation);

                            // The upright bitmap is scaled to the 200 by 200 size before
                            // uploadMemberPhoto base64-encodes it. The try-with-resources closes
                            // the stream, and an IOException only prints the trace, so no upload
                            // happens and no message is shown.
                            Bitmap resultBitmap = ImageUtils.scaleBitmapToSpecifiedSize(rotatedBitmap, 200, 200);

                            uploadMemberPhoto(resultBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        MemberHomePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void setErrorStatus(boolean isErrorStatus) {
        super.setErrorStatus(isErrorStatus);

        // Opaque on error so the title and back button show over the error view. On success it
        // returns to transparent, and the scroll listener fades it in later.
        headerBar.setAlpha(isErrorStatus ? 1f : 0f);
    }

    @Override
    public void setNavTransparent() {
        super.setNavTransparent();

        // A top padding equal to the status bar height keeps the bar's content below the status
        // bar once the navigation is transparent.
        headerBar.setPadding(0, Utility.getStatusBarHeight(mContext), 0, 0);
    }

    private void bindViews() {
        headerForm = findViewById(R.id.header_form);
        buttonForm = findViewById(R.id.button_form);
        scrollView = findViewById(R.id.scroll_view);
        headerLayout = findViewById(R.id.header_layout);
        headerBar = findViewById(R.id.header_bar);
        // The back button, title and right container are looked up inside headerBar, not in the
        // whole layout.
        backButton = headerBar.findViewById(R.id.back_button);
        titleView = headerBar.findViewById(R.id.title_view);
        rightButtonContainer = headerBar.findViewById(R.id.right_button_container);
    }

    /**
     * Reads the member_home information config and the button config once; the summary handler,
     * setupMainButtons and bindHeaderItem use them later.
     */
    private void initData() {
        memberHomeInformation = AppConfig.getInstance().getInformationConfig().getMember_home();
        memberHome = AppConfig.getInstance().getButtonConfig().getMemberHome();

        floatingButtonHelper = new FloatingButtonHelper(mContext);

        homeLevelData = new MemberHomeLevelData();
    }

    private void setupHeaderViews() {
        scrollView.setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        headerLayout.setBackgroundColor(AppConfig.getInstance().getColor("member_home_header_background"));
        // Starts fully transparent. setErrorStatus and the scroll listener are the only other
        // places in this class that change it.
        headerBar.setAlpha(0f);


        backButton.setImageResource(AppConfig.getInstance().getImageResId(
                "btn_nav_back_member_n"));

        // There are two back controls, this in-page bar button and the base navigation button
        // added below, and both call onBackPressed.
        backButton.setOnClickListener(this::onBackClick);

        headerBar.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("member_home_header_background")));
        titleView.setText(AppConfig.getInstance().getStringResId("memberhome_title"));
        titleView.setTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("member_home_header_title_text")));

        //navigation
        setNavTransparent();
        addNavLeftButtonImage(
                AppConfig.getInstance().getImageResId("btn_nav_back_member_n"),
                this::onNavBackClick);
        addNavRightButton(
                AppConfig.getInstance().getImageResId("btn_memberhome_membercard_n_n"),
                this::onMemberCardClick);

        // Retry restarts both top-level requests through onErrorRetry.
        setOnErrorViewClickListener(this::onErrorRetry);
    }

    /**
     * Builds the button list: an information bar for point balances, a spacer, then one entry and
     * spacer per configured main button. The bar is added empty here and filled by
     * bindPointInformationBar after loading.
     */
    protected void setupMainButtons() {
        // The bar gets information_bar_top_padding on top and default_spacing at the bottom; no
        // horizontal padding is set.
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.information_bar_top_padding);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.default_spacing);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.default_spacing);

        FormAdapter adapter = new FormAdapter();

        informationBar = new InformationBar(mContext);

        informationBar.setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_background")));
        informationBar.setItemBottomTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_list_emphasize_text")));

        informationBar.setItemTopIndicatorVisibility(true);
        informationBar.setPadding(0, paddingHorizontal, 0, paddingVertical);

        adapter.add(informationBar);

        adapter.add(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.default_spacing)));


        // Buttons keep their config order, and those whose button_id is not listed in
        // MemberHomeButtonIdEnum are skipped.
        ListStream.of(ListStream.of(memberHome.getMain_button())
                        .filter(MemberHomeActivity::isMemberHomeButton).toList())
                .forEach(buttonBean -> addMainButtonItem(itemSpace, adapter, buttonBean));

        buttonForm.setAdapter(adapter);
    }

    /**
     * Header taps are handled three ways. The photo opens the photo picker, and an information
     * slot is routed through InformationButtonIdManager with coupon and point-detail handlers. The
     * detail area navigates to header_detail_route.
     */
    protected void setupHeaderItem() {
        FormAdapter adapter = new FormAdapter();

        headerItem = new MemberHomeHeaderItem(mContext);
        headerItem.setListener(new MemberHomeHeaderItem.Listener() {
            @Override
            public void onHeaderClicked() {
                showPhotoPickerDialog();
            }

            @Override
            public void onInformationClicked(InformationModel model) {
                InformationButtonIdManager.informationItemClick(mContext, model, new InformationButtonIdManager.InformationClickListener() {
                    @Override
                    public void onMyCouponClick() {
                        LoginChecker.loginCheck(mContext, getString(R.string.my_coupon_route));
                    }

                    @Override
                    public void onPointDetailClick() {
                        // Opens the detail for the first point only; with no points loaded, the
                        // tap does nothing.
                        if (!pointDataList.isEmpty()) {
                            MemberHomePointData data = pointDataList.get(0);
                            RouterBuilder.getInstance().build(MemberHomeActivity.this.getString(R.string.point_detail_route))
                                    .withInt("my_point_detail_point_id", data.getPointID())
                                    .navigation(mContext);
                        }
                    }
                });
            }

            @Override
            public void onDetailClicked() {
                RouterBuilder.getInstance().build(getString(R.string.header_detail_route)).navigation();
            }
        });

        adapter.add(headerItem);

        headerForm.setAdapter(adapter);
    }

    /**
     * Records one MemberHomePointData per current point and asks for names for the distinct ids.
     * Example: ids 3, 3 and 5 give three list entries but a name request for only {3, 5}.
     */
    private void addPointSummary(PointSummaryBean pointSummary) {
        // A hook for subclasses. When it returns true no points are recorded, the bar stays hidden
        // and the "point" sources resolve to empty text.
        if (isPointSummarySkipped()) return;
        Set<Integer> pointIDSet = new HashSet<>();
        ListStream.of(pointSummary.getCurrent_point()).forEach(currentPointSummaryBean -> addPointItem(pointIDSet, currentPointSummaryBean));

        // With no ids no lookup starts, so no point tag is added to pendingRequests.
        if (!pointIDSet.isEmpty()) {
            loadPointInformation(pointIDSet);
        }
    }

    /**
     * Adapts InformationDataGetter's two-argument listener to ValueCallback by passing on only the
     * data string.
     */
    private static void passValue(ValueCallback callback, String titleSource, String data) {
        callback.onValue(data);
    }

    private static boolean isMemberHomeButton(ButtonBean b) {
        return MemberHomeButtonIdEnum.getButtonIdList().contains(b.getButton_id());
    }

    /**
     * ButtonClickHandler's start and finish callbacks show and dismiss the progress dialog around
     * any page load it performs.
     */
    private void onMainButtonClick(ButtonBean buttonBean, View v) {
        ButtonClickHandler.onMainButtonClick(mContext, buttonBean, new PageLoadListener() {
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }
        });
    }

    /**
     * Each button becomes a DetailItem with config colors, its own left image and a right arrow,
     * inset by the spacing on both sides and followed by a default_spacing spacer.
     */
    private void addMainButtonItem(int spacing, FormAdapter adapter, ButtonBean buttonBean) {
        DetailItem buttonItem = new DetailItem(mContext);
        buttonItem.setTitleText(buttonBean.getTitle(mContext))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_second_text")))
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("common_form_entry_background")))
                .setLeftImage(buttonBean.getImage().getNormalResId(mContext))
                .setRightImage(AppConfig.getInstance().getImageResId("btn_listcore_indicatorright_std_n"))
                .setMargin(spacing, 0, spacing, 0)
                .setOnClickListener(v -> onMainButtonClick(buttonBean, v));

        adapter.add(buttonItem);
        adapter.add(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.default_spacing)));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onNavBackClick(View v) {
        onBackPressed();
    }

    private void onMemberCardClick(View v) {
        MemberReflectHelper.getInstance().showMemberCard(mContext);
    }

    private void onErrorRetry(View v) {
        // addPointItem appends, so the old entries must go first or a retry would list every point
        // twice.
        pointDataList.clear();
        requestMemberProfile();
        requestMemberSummary();
    }

    /**
     * The map is keyed by level id, and get returns null for ids it lacks, so only the levels
     * found fill in names and end-date visibility. The tag is removed whether or not the map is
     * empty.
     */
    private void onLevelInformationLoaded(String requestTag, Map levelInformationMap) {
        if (!levelInformationMap.isEmpty()) {
            LevelInformationBean currentLevelInformation = (LevelInformationBean) levelInformationMap.get(homeLevelData.getCurrentLevelId());
            LevelInformationBean nextLevelInformation = (LevelInformationBean) levelInformationMap.get(homeLevelData.getNextLevelId());
            if (currentLevelInformation != null) {
                homeLevelData.setCurrentLevelName(currentLevelInformation.getTitle());
                homeLevelData.setHideCurrentLevelEndDatetime(currentLevelInformation.isHide_end_datetime());
            }
            if (nextLevelInformation != null) {
                homeLevelData.setNextLevelName(nextLevelInformation.getTitle());
                homeLevelData.setHideNextLevelEndDatetime(nextLevelInformation.isHide_end_datetime());
            }
        }

        pendingRequests.remove(requestTag);
        checkLoadFinished();
    }

    /**
     * A failed level lookup shows the failure dialog and sets error status. It still drops its
     * tag, so checkLoadFinished can close the progress dialog.
     */
    private void onLevelInformationFailed(String requestTag, boolean needBlock, String code, String message) {
        Utility.showRequestFailureDialog(mContext, needBlock, message);

        setErrorStatus(true);

        pendingRequests.remove(requestTag);
        checkLoadFinished();
    }

    /**
     * Looks the point up by its id; ids missing from the map keep their name unset.
     */
    private static void applyPointName(Map infoMap, MemberHomePointData pointData) {
        PointInformationResponseBean infoBean = (PointInformationResponseBean) infoMap.get(pointData.getPointID());
        if (infoBean != null) {
            pointData.setName(infoBean.getTitle());
        }
    }

    private void onPointInformationLoaded(Map informationMap) {
        ListStream.of(pointDataList)
                .forEach(pointData -> applyPointName(informationMap, pointData));

        // This tag matches the one loadPointInformation adds, the class name of the
        // PointInformationCache instance.
        pendingRequests.remove(PointInformationCache.getInstance().getClass().getName());
        checkLoadFinished();
    }

    /**
     * Empty content also clears the prefix and suffix, so a slot never shows a lone unit around a
     * blank value.
     */
    private static void applyTitle(InformationElement informationElement, String content) {
        if (TextUtils.isEmpty(content)) {
            informationElement.setTitle("");
            informationElement.setSuffix("");
            informationElement.setPrefix("");
        } else {
            informationElement.setTitle(content);
        }
    }

    /**
     * This works because createPointInformationItem stores each point id as the item's button id.
     */
    private static boolean isPointButton(InformationModel m, MemberHomePointData p) {
        return p.getPointID() == m.getButton().getButton_id();
    }

    /**
     * Shows the progress dialog and registers the callback's class name as a tag before calling
     * the API. checkLoadFinished dismisses the dialog once no tags remain.
     */
    protected void requestMemberProfile() {
        GetMemberProfileBody body = new GetMemberProfileBody(
                MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();

        pendingRequests.add(profileCallback.getClass().getName());

        MemberApi.getInstance().getMemberProfile(
                body,
                new ApiObserver<>(mContext, profileCallback)
        );
    }

    /**
     * Follows the same pattern as requestMemberProfile, with the summary callback's class name as
     * the tag.
     */
    protected void requestMemberSummary() {
        MemberSummaryBody body = new MemberSummaryBody(
                MemberHelper.getMemberAccessToken(mContext));

        showProgressDialog();

        pendingRequests.add(summaryCallback.getClass().getName());

        MemberApi.getInstance().getMemberSummaryWithFlag(
                body,
                new ApiObserver<>(mContext, summaryCallback),
                false);
    }

    /**
     * Uploads the already resized bitmap as a base64 string. This request is not added to
     * pendingRequests, so its own callback closes the progress dialog. On success the header shows
     * the local bitmap directly, and the server's message appears in a dialog.
     */
    protected void uploadMemberPhoto(Bitmap bitmap) {
        String base64 = ImageUtils.encodeBase64(bitmap);

        UpdateMemberPhotoBody.Params params = new UpdateMemberPhotoBody.Params();
        params.setPhoto(base64);

        UpdateMemberPhotoBody body = new UpdateMemberPhotoBody(params);

        showProgressDialog();

        MemberAPI.getInstance().updateMemberPhoto(
                body,
                new ApiObserver<>(
                        mContext,
                        new RequestCallback<EmptyResultResponse>() {
                            @Override
                            public void onRequestSuccess(EmptyResultResponse response) {
                                headerItem.setHeaderBitmap(bitmap);

                                Utility.showCommonDialog(mContext, response.getRm(), null);
                            }

                            @Override
                            public void onRequestDone(String requestTag) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onRequestFailure(boolean needBlock, String code, String message) {
                                Utility.showRequestFailureDialog(mContext, needBlock, message);
                            }
                        }));
    }

    /**
     * Fills the header from the data gathered during loading. It is called only from
     * checkLoadFinished, once no load is pending and no error is set. Level data is passed only
     * when the display config does not hide the header level.
     */
    protected void bindHeaderItem() {
        if (!AppConfig.getInstance().getDisplayConfig().getMemberHomeHeaderLevelHidden()) {
            headerItem.setLevelData(homeLevelData);
        }

        InformationModel leftInformationModel = bindInformationModel(memberHomeInformation.getLeft());
        InformationModel rightInformationModel = bindInformationModel(memberHomeInformation.getRight());

        headerItem.setLeftInformation(leftInformationModel);
        headerItem.setRightInformation(rightInformationModel);
    }

    /**
     * An empty title source leaves the element as configured. Otherwise the resolved text replaces
     * the title, or clears the title, prefix and suffix if it is empty.
     */
    protected InformationElement bindInformationElement(
            InformationElement informationElement, String titleSource) {
        if (!TextUtils.isEmpty(titleSource)) {
            resolveTitleSource(titleSource, title -> applyTitle(informationElement, title));
        }
        return informationElement;
    }

    /**
     * Resolves the top and bottom elements in place and returns the same model.
     */
    protected InformationModel bindInformationModel(InformationModel informationModel) {
        bindInformationElement(informationModel.getTop(), informationModel.getTop().getTitle_source());
        bindInformationElement(informationModel.getBottom(), informationModel.getBottom().getTitle_source());

        return informationModel;
    }

    /**
     * Sets the current level and chooses which progress to show. It shows none when both the next
     * and renew progress lists are empty, renew progress when only the next list is empty, and
     * next-level progress otherwise. Level type codes: 0 none; next level 1 amount, 2 frequency, 6
     * single; renewal 3 amount, 4 frequency, 7 single, 5 already renewed. A type string other than
     * these three leaves the level type as it was.
     */
    protected void bindLevelSummary(LevelSummaryBean levelSummaryBean) {
        CurrentLevelSummaryBean currentLevel = levelSummaryBean.getCurrent_level();
        NewLevelSummaryBean nextLevelBean = levelSummaryBean.getNext_level();
        NewLevelSummaryBean renewLevelBean = levelSummaryBean.getRenew_level();

        List<Integer> levelIDList = new ArrayList<>();
        // The current level id is always requested, so its name and end-date flag can be loaded.
        levelIDList.add(currentLevel.getLevel_id());

        homeLevelData.setCurrentLevelId(currentLevel.getLevel_id());
        homeLevelData.setLevelEndDatetime(currentLevel.getLevel_end_datetime());

        if (nextLevelBean.getProgress().isEmpty() && renewLevelBean.getProgress().isEmpty()) {
            homeLevelData.setNewLevelProgressBean(new LevelSummaryProgressBean());
            homeLevelData.setLevelType(0);
        } else {
            // Renewal branch: only the current level needs information, so no next level id is
            // set.
            if (nextLevelBean.getProgress().isEmpty()) {
                LevelSummaryProgressBean progress = renewLevelBean.getTopProgress();

                homeLevelData.setNewLevelProgressBean(progress);

                String levelUpRequirement = formatLevelDifference(progress.getAmount(), progress.getRequirement());

                // A progress of 1 or more means the renewal requirement is met. The title switches
                // to renewed and no description is computed.
                if (progress.getProgress() >= 1) {
                    levelUpTitle = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_renewed"));
                    homeLevelData.setLevelType(5);
                } else {
                    levelUpTitle = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_renew"));

                    String type = progress.getType();

                    if (TextUtils.equals(type, "frequency")) {
                        levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_frequency"), levelUpRequirement);
                        homeLevelData.setLevelType(4);
                    }
                    if (TextUtils.equals(type, "amount")) {
                        levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_amount"), levelUpRequirement);
                        homeLevelData.setLevelType(3);
                    }
                    if (TextUtils.equals(type, "single")) {
                        levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_single"), levelUpRequirement);
                        homeLevelData.setLevelType(7);
                    }
                }
            } else {
                // The next-level branch adds the next level id, so both names come back in one
                // lookup.
                levelIDList.add(nextLevelBean.getLevel_id());

                LevelSummaryProgressBean progress = nextLevelBean.getTopProgress();
                homeLevelData.setNewLevelProgressBean(progress);
                homeLevelData.setNextLevelId(nextLevelBean.getLevel_id());

                String type = progress.getType();

                levelUpTitle = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_next"));

                // Example: amount "300" and requirement "1,000" give "700", which fills the
                // frequency, amount or single description chosen by the progress type. With type
                // "amount" the level type becomes 1.
                String levelUpRequirement = formatLevelDifference(progress.getAmount(), progress.getRequirement());
                if (TextUtils.equals(type, "frequency")) {
                    levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_frequency"), levelUpRequirement);
                    homeLevelData.setLevelType(2);
                }
                if (TextUtils.equals(type, "amount")) {
                    levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_amount"), levelUpRequirement);
                    homeLevelData.setLevelType(1);
                }
                if (TextUtils.equals(type, "single")) {
                    levelUpDescription = getString(AppConfig.getInstance().getStringResId("g_infobar_levelup_single"), levelUpRequirement);
                    homeLevelData.setLevelType(6);
                }
            }
        }

        if (!levelIDList.isEmpty()) {
            requestLevelInformation(levelIDList);
        }
    }

    /**
     * Starts both requests back to back, and each adds its own tag first; later lookups are
     * started from the summary success handler.
     */
    protected void loadData() {
        requestMemberProfile();
        requestMemberSummary();
    }

    /**
     * The gate for binding. It runs after every completion but does work only when no tag remains,
     * and then it always closes the progress dialog. Without an error it sets the photo URL, fills
     * the header and point bar, and installs the scroll fade.
     */
    protected void checkLoadFinished() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (!isErrorStatus()) {
                // The photo URL is applied only when a profile was loaded and its URL is not
                // empty; otherwise the header keeps whatever image it had.
                if (memberProfile != null && !TextUtils.isEmpty(memberProfile.getPhoto().getUrl())) {
                    headerItem.setHeaderUrl(memberProfile.getPhoto().getUrl());
                }

                bindHeaderItem();

                bindPointInformationBar();

                setupHeaderScrollListener();
            }
        }
    }

    /**
     * Returns false here, so points are always recorded unless a subclass overrides it.
     */
    protected boolean isPointSummarySkipped() {
        return false;
    }

    /**
     * Adds the id to the request set and appends an entry holding the id and amount; the name
     * comes later.
     */
    private void addPointItem(Set<Integer> set, CurrentPointSummaryBean currentPointSummaryBean) {
        set.add(currentPointSummaryBean.getPoint_id());

        MemberHomePointData pointData = new MemberHomePointData();
        pointData.setPointID(currentPointSummaryBean.getPoint_id());
        pointData.setPoint(currentPointSummaryBean.getAmount());

        pointDataList.add(pointData);
    }

    /**
     * The tag is added before the cache call, so if the callback runs at once, the removal in
     * onPointInformationLoaded finds it.
     */
    private void loadPointInformation(Set<Integer> pointIDSet) {
        pendingRequests.add(PointInformationCache.getInstance().getClass().getName());

        PointInformationCache.getInstance().getCacheInformation(mContext,
                new ArrayList(pointIDSet),
                this::onPointInformationLoaded);
    }

    /**
     * Maps a title source to display text through the callback, and does nothing when the callback
     * is null. For example, "point" with no points loaded gives an empty string, and applyTitle
     * then clears that element.
     */
    protected void resolveTitleSource(String titleSource, ValueCallback callback) {
        if (callback != null) {
            switch (titleSource) {
                case "name":
                    callback.onValue(memberProfile != null ? memberProfile.getName() : "");
                    break;

                case "mycoupon":
                    callback.onValue(String.valueOf(validCouponAmount));
                    break;

                case "point":
                    if (!pointDataList.isEmpty()) {
                        callback.onValue(pointDataList.get(0).getPoint());
                    } else {
                        callback.onValue("");
                    }
                    break;

                case "point_name":
                    if (!pointDataList.isEmpty()) {
                        callback.onValue(pointDataList.get(0).getName());
                    } else {
                        callback.onValue("");
                    }
                    break;

                case "level":
                    callback.onValue(homeLevelData.getCurrentLevelName());
                    break;

                case "level_enddate":
                    // The end date is blanked when the current level's information says to hide
                    // it.
                    if (homeLevelData.isHideCurrentLevelEndDatetime()) {
                        callback.onValue("");
                    } else {
                        callback.onValue(homeLevelData.getLevelEndDatetime(mContext));
                    }
                    break;

                case "levelup_status":
                    callback.onValue(levelUpTitle != null ? levelUpTitle : "");
                    break;

                case "levelup_requirement":
                    callback.onValue(levelUpDescription != null ? levelUpDescription : "");
                    break;
                // Any other source is looked up by InformationDataGetter, whose listener passes
                // the result on to the callback.
                default:
                    InformationDataGetter.getInstance().getInformationDataFormTitleSource(
                            mContext, titleSource, (source, data) -> passValue(callback, source, data));
                    break;
            }
        }
    }

    /**
     * Calls the base implementation and also adds a padded image button with the same click
     * listener to headerBar's right container.
     */
    @Override
    public void addNavRightButton(int buttonImageResId, View.OnClickListener onClickListener) {
        super.addNavRightButton(buttonImageResId, onClickListener);

        ImageView btn = new ImageView(mContext);
        btn.setImageResource(buttonImageResId);

        int padding = getResources().getDimensionPixelSize(R.dimen.nav_button_padding);

        btn.setPadding(padding, padding, padding, padding);

        btn.setOnClickListener(onClickListener);

        rightButtonContainer.addView(btn);
    }

    /**
     * The tag is the shared LevelInformationCache's class name. It is captured once and passed to
     * both result lambdas, so success and failure remove the same string that was added.
     */
    protected void requestLevelInformation(List<Integer> levelIDList) {
        String tag = LevelInformationCache.getSharedInstance().getClass().getName();

        pendingRequests.add(tag);

        LevelInformationCache.getSharedInstance().getCacheInformation(
                mContext,
                levelIDList,
                true,
                levelInformationMap -> onLevelInformationLoaded(tag, levelInformationMap),
                (needBlock, code, message) -> onLevelInformationFailed(tag, needBlock, code, message));
    }

    /**
     * Both strings are parsed with the default locale's NumberFormat, which reads grouped numbers
     * like "1,000"; decimals are truncated by intValue. If the amount already meets or exceeds the
     * requirement, "0" is returned. Text that cannot be parsed counts as 0.
     */
    protected String formatLevelDifference(String currentAmount, String levelRequirement) {
        int requirementNumber = FormatUtils.parseNumber(levelRequirement);
        int currentAmountNumber = FormatUtils.parseNumber(currentAmount);

        // Example with a US locale: requirement "5,000" and amount "1,200" give 3800, returned as
        // "3,800"; an amount of "6,000" gives "0".
        return requirementNumber > currentAmountNumber ? NumberFormat.getNumberInstance().format((requirementNumber - currentAmountNumber))
                : "0";
    }

    /**
     * Waits for the next layout pass to read the header form's height, and removes itself at once
     * so it runs a single time.
     */
    private void setupHeaderScrollListener() {
        headerForm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerForm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int headerHeight = headerForm.getHeight();

                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Alpha follows the scroll position across the header. With a height of
                        // 400, scrollY 100 gives 0.25 and scrollY 400 gives 1; positions past the
                        // header are not applied.
                        if (scrollY <= headerHeight) {
                            headerBar.setAlpha((float) scrollY / headerHeight);
                        }
                    }
                });
            }
        });
    }

    /**
     * With two or more points the bar shows one item per point and forwards taps; with zero or one
     * point it is hidden.
     */
    private void bindPointInformationBar() {
        if (pointDataList.size() > 1) {
            List<InformationModel> dataList = ListStream.of(pointDataList)
                    .map(this::createPointInformationItem).toList();

            // Odd counts get an empty model appended, so the item count is always even: 3 points
            // become 4 items.
            if (dataList.size() % 2 != 0) {
                dataList.add(new InformationModel());
            }

            informationBar.setData(dataList).build();

            informationBar.setItemClickListener(this::onPointItemClick);
        } else {
            informationBar.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail for the first point whose id equals the tapped item's button id.
     */
    private void onPointItemClick(InformationModel item) {
        ListStream.of(pointDataList)
                .filter(p -> isPointButton(item, p))
                .findFirst().ifPresent(this::openPointDetail);
    }

    /**
     * The top element holds the point name with its indicator shown, and the bottom element holds
     * the amount with the configured suffix. The point id is stored as the button id for
     * onPointItemClick.
     */
    private InformationModel createPointInformationItem(MemberHomePointData pointData) {
        InformationModel model = new InformationModel();

        ButtonBean buttonBean = new ButtonBean();
        buttonBean.setButton_id(pointData.getPointID());
        model.setButton(buttonBean);

        InformationElement element = new InformationElement();
        element.setTitle(pointData.getName());
        element.setIndicator_visible(true);
        model.setTop(element);

        InformationElement element2 = new InformationElement();
        element2.setTitle(pointData.getPoint());
        element2.setSuffix(getString(AppConfig.getInstance().getStringResId("memberhome_pointinformationbaritemsuffix")));
        model.setBottom(element2);

        return model;
    }

    private void openPointDetail(MemberHomePointData pointData) {
        int pointID = pointData.getPointID();
        RouterBuilder.getInstance().build(this.getString(R.string.point_detail_route))
                .withInt("my_point_detail_point_id", pointID)
                .navigation(mContext);
    }

    /**
     * Offers take-photo and select-photo entries. The floating button is hidden while the picker
     * is open, and onPhotoPickerClosed shows it again.
     */
    private void showPhotoPickerDialog() {
        List<String> stringList = new ArrayList<>();

        stringList.add(getString(AppConfig.getInstance().getStringResId("memberhome_takephoto")));
        stringList.add(getString(AppConfig.getInstance().getStringResId("memberhome_selectphoto")));

        PickerResultListener resultListener = (selectedValue, selectedIndex, selectedText, selectedTag) ->
                onPhotoPickerSelected(stringList, selectedValue, selectedIndex, selectedText, selectedTag);

        PickerView pickerView = Utility.getBasePickerView(mContext,
                getString(AppConfig.getInstance().getStringResId("memberhome_phototitle")), resultListener);

        floatingButtonHelper.hide();
        pickerView.setOnDismissListener(this::onPhotoPickerClosed);
        pickerView.setPicker(stringList);

        pickerView.show();
    }

    private void onPhotoPickerSelected(List stringList, int selectedValue, int selectedIndex, int selectedText, View selectedTag) {
        // selectedValue serves as the index into the option list, and the chosen text is compared
        // with the same string resources that built it.
        String selectedItem = (String) stringList.get(selectedValue);

        // 開啟相機拍照
        if (TextUtils.equals(selectedItem, getString(AppConfig.getInstance().getStringResId("memberhome_takephoto")))) {
            MemberHomePermissions.requestCameraPermission(this);
        }

        // 開啟相簿挑選
        if (TextUtils.equals(selectedItem, getString(AppConfig.getInstance().getStringResId("memberhome_selectphoto")))) {
            // Android 13 (TIRAMISU) and later ask for media image access; older versions ask for
            // storage access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MemberHomePermissions.requestMediaImagePermission(this);
            } else {
                MemberHomePermissions.requestStoragePermission(this);
            }
        }
    }

    private void onPhotoPickerClosed(Object o) {
        floatingButtonHelper.show();
    }

    /**
     * Package-private, as are the gallery and dialog methods below, so other classes in this
     * package can call them.
     */
    void takePhoto() {
        PhotoHelper.getInstance().dispatchTakePictureIntent((Activity) mContext);
    }

    void openGallery() {
        PhotoHelper.getInstance().openGallery((Activity) mContext);
    }

    void openGalleryLegacy() {
        PhotoHelper.getInstance().openGallery((Activity) mContext);
    }

    void showCameraPermissionDialog() {
        Utility.showPermissionIntentDialog(mContext, getString(AppConfig.getInstance().getStringResId("memberhome_a_photocameramsg")));
    }

    void showGalleryPermissionDialog() {
        Utility.showPermissionIntentDialog(mContext, getString(AppConfig.getInstance().getStringResId("memberhome_a_photoalbummsg")));
    }

    void showGalleryLegacyPermissionDialog() {
        Utility.showPermissionIntentDialog(mContext, getString(AppConfig.getInstance().getStringResId("memberhome_a_photoalbummsg")));
    }

    /**
     * Receives the display text resolved for one title source.
     */
    public interface ValueCallback {
        void onValue(String value);
    }
}
