/*
 * Shows a member card in a dialog, with a header (name, level, photo) and a swipeable pager of
 * barcodes or a single QR code. The constructor builds the dialog first and then looks up a card
 * view model through the router. `showMemberCard` asks that view model to refresh, and its
 * LiveData observers call `initView`, which builds the pages and opens the dialog. Opening the
 * dialog raises screen brightness and records the screen for tracking. Dismissing it restores
 * brightness, tracks the previous screen again, clears the card, detaches both observers and
 * notifies the listener. The context is cast to `Activity`, `AppCompatActivity` and
 * `BaseActivity`, so it must be all three.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager.widget.ViewPager;

import app.adapter.DividerField;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.DefaultLiveDataObservable;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.FullBarcode;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.local.MemberCardData;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import member.card.BaseMemberCardViewModel;

import me.relex.circleindicator.CircleIndicator;

import module.Module;

import router.RouterBuilder;

import app.form.FormAdapter;

public class MemberCard {

    /**
     * Window brightness saved when the dialog opens, as the 0 to 1 fraction from the window
     * attributes; on dismiss it is scaled back to 0 to 255, so 0.5 becomes 127.
     */
    private float mBrightnessLevel;

    private Context mContext;

    /**
     * Screen name current when the card opened; it is sent to tracking again on dismiss so
     * tracking returns to the screen underneath.
     */
    private String mLatestScreenName;

    private Dialog mDialog;
    private DismissListener mDialogDismissListener;

    /**
     * Both observers are kept in fields so that dismiss can remove exactly the instances that were
     * registered.
     */
    private Observer<MemberCardData> mMemberCardDataObserver;
    private Observer<Integer> mViewTypeObserver;

    private BaseMemberCardViewModel mMemberCardVM;

    private ImageView mBtnClose;
    private TextView mViewTypeText;
    private TextView mName;
    private TextView mLevel;
    private ImageView mMemberPhoto;
    private ViewPager mViewPager;
    private CircleIndicator mPagerIndicator;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * The dialog and its views are built before the view model, because registering an observer
     * can deliver an existing value at once, and `initView` needs those views and `mDialog`.
     */
    protected MemberCard(Context context, DismissListener listener) {
        mContext = context;

        mDialogDismissListener = listener;

        initDialog();
        initViewModel();
    }

    private void initDialog() {
        // Views are looked up from the inflated layout before it becomes the dialog content, so
        // the fields are ready before any observer fires.
        mDialog = new Dialog(mContext, R.style.memberCardDialog);

        View layout = View.inflate(mContext, R.layout.member_card_dialog, null);
        mBtnClose = layout.findViewById(R.id.btnClose);

        mViewTypeText = layout.findViewById(R.id.viewTypeText);
        mName = layout.findViewById(R.id.name);
        mLevel = layout.findViewById(R.id.level);
        mMemberPhoto = layout.findViewById(R.id.memberPhoto);

        mViewPager = layout.findViewById(R.id.barcodeViewPager);
        mPagerIndicator = layout.findViewById(R.id.pagerIndicator);

        ImageView topBG = layout.findViewById(R.id.cardTop);
        ImageView midBG = layout.findViewById(R.id.cardMid);
        ImageView bottomBG = layout.findViewById(R.id.cardBottom);

        layout.setBackgroundColor(Color.TRANSPARENT);

        // Images and colours are resolved by name through `AppConfig` rather than taken from the
        // layout.
        mBtnClose.setImageResource(AppConfig.getInstance().getDrawableId("btn_nav_close_darkbg_n"));
        mViewTypeText.setTextColor(AppConfig.getInstance().getColor("fixed_white"));
        mName.setTextColor(AppConfig.getInstance().getColor("card_member_card_header_title_text"));
        mLevel.setTextColor(AppConfig.getInstance().getColor("card_member_card_header_content_text"));
        mMemberPhoto.setImageResource(AppConfig.getInstance().getDrawableId("img_memberhome_pic_n_n"));

        topBG.setImageResource(AppConfig.getInstance().getDrawableId("img_member_membercard_top_n"));
        midBG.setImageResource(AppConfig.getInstance().getDrawableId("img_member_membercard_mid_n"));
        bottomBG.setImageResource(AppConfig.getInstance().getDrawableId("img_member_membercard_bottom_n"));

        mDialog.setContentView(layout);

        // Brightness is saved before it is forced to full (255), so that dismiss can put it back.
        mDialog.setOnShowListener(dialog -> {
            mBrightnessLevel = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            setScreenBrightnessLevel(255);
            mLatestScreenName = ((BaseActivity) mContext).getGACurrentScreenName();
            MemberModuleEventHelper.getInstance().openMemberCard();
            if (mMemberCardVM != null) {
                mMemberCardVM.trackScreen(mContext, mContext.getString(R.string.memberCardScreenName));
            }
        });
        // Observers are removed here, so after one dismiss this instance no longer reacts to card
        // data or view-type changes.
        mDialog.setOnDismissListener(dialog -> {
            setScreenBrightnessLevel((int) (mBrightnessLevel * 255));
            if (mMemberCardVM != null) {
                mMemberCardVM.trackScreen(mContext, mLatestScreenName);
                mMemberCardVM.clearCard();
                mMemberCardVM.getMemberCard2().removeObserver(mMemberCardDataObserver);
                mMemberCardVM.getBarcodeViewType().removeObserver(mViewTypeObserver);
            }
            if (mDialogDismissListener != null) {
                mDialogDismissListener.onDismiss();
            }
        });
        // The label is not changed here; it changes only when the view-type observer receives a
        // new value.
        mViewTypeText.setOnClickListener(v -> {
            if (mMemberCardVM != null) {
                mMemberCardVM.toggleBarcodeType();
            }
        });
        mBtnClose.setOnClickListener(v -> mDialog.dismiss());
    }

    private void initViewModel() {
        // If the router has no module for this path, `mMemberCardVM` stays null, every guarded
        // call is skipped and `showMemberCard` does nothing.
        Module module = (Module) RouterBuilder.getInstance()
                .build(mContext.getString(R.string.memberCardModulePath))
                .navigation();
        if (module == null) {
            return;
        }
        ViewModelStore viewModelStore = ((AppCompatActivity) mContext).getViewModelStore();
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(((AppCompatActivity) mContext).getApplication());
        // The view model comes from the activity's `ViewModelStore`, so it is shared with anything
        // else in the same activity that asks for the same service class.
        mMemberCardVM = (BaseMemberCardViewModel) new ViewModelProvider(viewModelStore, factory).get(module.getServiceClass());

        // Observers are created and registered only when the context implements
        // `DefaultLiveDataObservable`, which is the same condition `showMemberCard` checks before
        // refreshing.
        if (mContext instanceof DefaultLiveDataObservable) {
            ((DefaultLiveDataObservable) mContext).observeDefaultLiveData(mMemberCardVM);

            mMemberCardDataObserver = this::initView;

            // The label names the mode the user can switch to: type 1 (barcodes) offers the 2D
            // option and type 2 (QR) offers the 1D option; any other value leaves the text
            // unchanged.
            mViewTypeObserver = integer -> {
                if (integer == 1) {
                    mViewTypeText.setText(AppConfig.getInstance().getString("membercard_b_2dbarcode"));
                }
                if (integer == 2) {
                    mViewTypeText.setText(AppConfig.getInstance().getString("membercard_b_1dbarcode"));
                }
            };

            // The activity is the lifecycle owner, so updates are delivered only while it is
            // active.
            mMemberCardVM.getMemberCard2().observe((AppCompatActivity) mContext, mMemberCardDataObserver);
            mMemberCardVM.getBarcodeViewType().observe((AppCompatActivity) mContext, mViewTypeObserver);
        }
    }

    /**
     * The static factory only calls the constructor; the dialog is not shown until data arrives.
     */
    public static MemberCard newInstance(Context context, DismissListener listener) {
        return new MemberCard(context, listener);
    }

    /**
     * Protected accessors expose the views built in `initDialog` to subclasses.
     */
    protected ViewPager getBarcodeViewPager() {
        return mViewPager;
    }

    protected Dialog getDialog() {
        return mDialog;
    }

    protected TextView getLevel() {
        return mLevel;
    }

    protected ImageView getMemberPhoto() {
        return mMemberPhoto;
    }

    protected TextView getName() {
        return mName;
    }

    protected CircleIndicator getPagerIndicator() {
        return mPagerIndicator;
    }

    protected TextView getViewTypeText() {
        return mViewTypeText;
    }

    /**
     * Rebuilds every page on each emission. View type 1 gives barcode pages, type 2 gives one QR
     * page, and any other type gives an empty pager. A null value is ignored.
     */
    protected void initView(MemberCardData memberCardData) {
        if (memberCardData == null) {
            return;
        }

        mName.setText(memberCardData.getTitle());
        mLevel.setText(memberCardData.getSubtitle());
        if (!TextUtils.isEmpty(memberCardData.getPhotoImageUrl())) {
            ImageHelper.loadRoundImage(mContext, mMemberPhoto, memberCardData.getPhotoImageUrl(), true);
        }

        int hSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.barcodeSpacing);

        List<View> viewList = new ArrayList<>();
        FormView formView;
        FormAdapter adapter;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This first page is used only by the QR branch; the barcode branch replaces it at index 0
        // before adding anything to the list.
        formView = new FormView(mContext);
        formView.setGravity(Gravity.CENTER);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setLayoutParams(layoutParams);
        adapter = new FormAdapter();

        // 條碼陣列
        if (memberCardData.getBarcodeViewType() == 1) {
            // Barcodes are paired onto pages; with 3 barcodes, index 0 starts page A and adds a
            // divider, index 1 joins page A without a divider, and index 2 starts page B with a
            // divider, giving 2 pages.
            for (int i = 0; i < memberCardData.getBarcodeData().getBarcodeData().size(); i++) {
                BarcodeDataBean barcodeData = memberCardData.getBarcodeData().getBarcodeData().get(i);

                // every two barcodes share one page
                if (i % 2 == 0) {
                    formView = new FormView(mContext);
                    formView.setGravity(Gravity.CENTER);
                    formView.setOrientation(LinearLayout.VERTICAL);
                    formView.setLayoutParams(layoutParams);
                    adapter = new FormAdapter();

                    formView.setAdapter(adapter);

                    viewList.add(formView);
                }

                BarcodeView barcodeView = new BarcodeView(mContext)
                        .setTopText(barcodeData.getTopText())
                        .setTopTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                        .setTopTextSize(R.dimen.barcodeTopTextSize)
                        .setBottomText(barcodeData.getBottomText())
                        .setBottomTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("barcode_text")))
                        .setBottomTextSize(R.dimen.barcodeBottomTextSize);

                adapter.add(barcodeView);

                // A barcode type other than these three gets its top and bottom text but no
                // barcode image.
                switch (barcodeData.getBarcodeType()) {
                    case "type_39" :
                        barcodeView.setBarcode39ImageContent(barcodeData.getCode());
                        break;
                    case "type_93" :
                        barcodeView.setBarcode93ImageContent(barcodeData.getCode());
                        break;
                    case "type_128" :
                        barcodeView.setBarcode128ImageContent(barcodeData.getCode());
                        break;
                }

                // Tapping any barcode opens the full-screen view of the whole barcode set, not
                // just that one code.
                barcodeView.setOnClickListener(v -> FullBarcode.newInstance(mContext).showCouponCode(memberCardData.getBarcodeData()));

                // A divider follows only the first barcode on a page, which spaces a pair by
                // `hSpacing`; a lone last barcode still gets one below it.
                if (i % 2 != 1) {
                    adapter.add(new DividerField(mContext).setHeight(hSpacing));
                }

                // Notifies the current page's adapter after each barcode it gains.
                adapter.notifyDataSetChanged();
            }
        }

        // QRCode
        if (memberCardData.getBarcodeViewType() == 2) {
            // The QR view is added only for a non-empty code, but the page is still added, so the
            // pager always has one page in this mode.
            if(!TextUtils.isEmpty(memberCardData.getBarcodeData().getQrCode().getCode())) {
                adapter.add(new BarcodeView(mContext)
                        .setQRCodeImageContent(memberCardData.getBarcodeData().getQrCode().getCode()));

                formView.setAdapter(adapter);
            }
            viewList.add(formView);
        }

        GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(viewList);
        mViewPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);

        // Dots are shown only for two or more pages, for example only when there are at least
        // three barcodes.
        mPagerIndicator.setVisibility(viewList.size() < 2 ? View.GONE : View.VISIBLE);

        // Showing is driven by data arrival, so later emissions rebuild the pages inside a dialog
        // that is already open, without opening it again.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * `targetLevel` is on a 0 to 255 scale, as used by both listeners.
     */
    protected void setScreenBrightnessLevel(int targetLevel) {
        AppUtils.setScreenBrightness((Activity) mContext, targetLevel);
    }

    /**
     * Only requests new data; the dialog appears when the card-data observer receives it. A
     * refresh is skipped while the view model reports loading, so repeated taps do not stack
     * requests.
     */
    public void showMemberCard() {
        if (mMemberCardVM != null && mContext instanceof DefaultLiveDataObservable) {
            Boolean isLoading = mMemberCardVM.getLoading().getValue();
            if (isLoading != null && isLoading) {
                return;
            }
            mMemberCardVM.refresh();
        }
    }
}
