/*
 * Builds a two-level side drawer from a list of button beans and wraps it around the Activity's
 * content view. The constructor inflates the drawer and keeps only beans whose id is in
 * DrawerButtonIdEnum's list. A level-one button with id 99 is a group whose filtered sub-buttons
 * fill the level-two column when clicked; any other button closes the drawer and reports to the
 * listener. selectedIndex, level1Buttons and subButtonsMap share one numbering, the position among
 * built level-one buttons. wrapContent must be called to put the drawer in the view tree, and
 * gestures cannot open it.
 */
package app.home;

import appconfig.AppConfig;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import android.util.SparseArray;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.FunctionButton;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmhome.R;
import com.ixvovo.mmrmhome.buttonid.DrawerButtonIdEnum;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;
import stream.ListStream;

/**
 * 側選單
 */
public class SideMenu2 {

    /* ===== 對外事件 ===== */
    public interface OnMenuItemClickListener {
        void onItemClick(ButtonBean button);
    }

    /* ===== 基本資訊 ===== */
    private Activity     activity;
    private DrawerLayout     drawer;

    /* ===== UI 元件 ===== */
    private RelativeLayout   container;        // root container
    private ImageView        arrowImage;       // triangle indicator
    private ScrollView       level1Scroll;
    private ScrollView       level2Scroll;
    private FormView level1Form;
    private FormView level2Form;
    private FormAdapter level1Adapter =new FormAdapter();
    private FormAdapter level2Adapter =new FormAdapter();
    private ImageView        backImage;

    /* ===== 功能按鈕 ===== */
    private List<ButtonBean>  buttons        = new ArrayList<>();
    /**
     * Built level-one buttons in adapter order. A button's position here is the index given to
     * createButton and read by onButtonClick and alignIndicator.
     */
    private List<FunctionButton> level1Buttons = new ArrayList<>();
    /**
     * Filtered sub-buttons, keyed by a group button's position in level1Buttons. Non-group
     * positions have no entry, so get returns null for them.
     */
    private SparseArray<List<FunctionButton>> subButtonsMap = new SparseArray<>();

    /* ===== Decor hierarchy 保存 ===== */
    private ViewGroup  contentParent;
    /**
     * Set by wrapContent to the view that was the content frame's first child; contentParent holds
     * that frame.
     */
    private View       content;
    private OnMenuItemClickListener listener;
    /**
     * Position in level1Buttons of the selected group, or -1 when none is selected. It becomes 0
     * only when the first source bean is an allowed id-99 group.
     */
    private int selectedIndex =-1;

    public SideMenu2(Activity activity, List<ButtonBean> list) {
        this.activity = activity;

        // contentParent is not yet assigned here, so the layout is inflated with no parent and is
        // attached later by wrapContent.
        drawer = (DrawerLayout) activity.getLayoutInflater()
                .inflate(R.layout.view_side_menu, contentParent, false);
        bindViews();
        level1Scroll.setBackgroundColor(AppConfig.getInstance().getColor("individual_sidemenu_level1_background"));
        level2Scroll.setBackgroundColor(AppConfig.getInstance().getColor("individual_sidemenu_level2_background"));
        backImage.setImageResource(AppConfig.getInstance().getDrawableResId("btn_sidemenu_back_n_n"));
        arrowImage.setImageResource(AppConfig.getInstance().getDrawableResId("img_sidemenu_triangle_n_n"));
        // buildButtons must run before the adapters are set and level two is refreshed, because it
        // sets selectedIndex and fills subButtonsMap.
        buttons.addAll(list);
        setupDrawer();
        buildButtons();
        level1Form.setAdapter(level1Adapter);
        level2Form.setAdapter(level2Adapter);
        level1Adapter.notifyDataSetChanged();

        // With selectedIndex -1 the SparseArray lookup returns null, so level two stays empty.
        refreshLevel2(subButtonsMap.get(selectedIndex));


        /* 指示器位置等版面完成後再算 */
        postIndicatorAlign();

        /* 第一個不是 99 → 隱藏第 2 層 */
        if (selectedIndex == -1) {
            setLevel2Visible(false);
        }
    }
    /**
     * Replaces the level-two adapter's buttons with subs; null leaves the adapter empty.
     */
    private void refreshLevel2(List<FunctionButton> subs) {
        level2Adapter.clear();
        if (subs != null) {
            ListStream.of(subs).forEach(this::addLevel2Button);
            level2Adapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        container = drawer.findViewById(R.id.side_menu_container);

        arrowImage   = drawer.findViewById(R.id.side_menu_arrow);
        level1Scroll = drawer.findViewById(R.id.side_menu_level1_scroll);
        level1Form = drawer.findViewById(R.id.side_menu_level1_form);
        level2Scroll = drawer.findViewById(R.id.side_menu_level2_scroll);
        level2Form = drawer.findViewById(R.id.side_menu_level2_form);
        backImage    = drawer.findViewById(R.id.side_menu_back);
    }

    /**
     * For level one, index is the position in level1Buttons. It keys subButtonsMap and is later
     * used to index level1Buttons. For level two it is the position in the source sub-button list.
     */
    private FunctionButton createButton(ButtonBean bean, int index, boolean isLevel1) {

        /* 1. 共用 padding (像素) */
        int paddingTop    = activity.getResources()
                .getDimensionPixelSize(R.dimen.home_button_image_padding_top);
        int paddingBottom = activity.getResources()
                .getDimensionPixelSize(R.dimen.home_button_image_padding_bottom);

        /* 2. 建立按鈕 & 預設字級 */
        FunctionButton button = new FunctionButton(activity)
                .setTitleText(bean.getTitle(activity))
                .setTitleTextSize(R.dimen.home_button_title_text_size)
                .setImagePadding(0, paddingTop, 0, paddingBottom)
                .setNormalImage(bean.getImage().getNormalResId(activity))
                .setSelectedImage(bean.getImage().getSelectedResId(activity))
                .setOnclickListener(v ->
                        onButtonClick(isLevel1, bean, index, v));

        /* 3. Layout 尺寸 */
        int btnDp   = (int) activity.getResources()
                .getDimension(R.dimen.home_button_size);  // 預設高寬
        int level2W = (int) activity.getResources()
                .getDimension(R.dimen.home_level2_button_width);  // 二層寬

        // Level-one buttons are btnDp square and get normal and selected text colours. Level-two
        // buttons are level2W wide and btnDp tall, and get only a normal colour because nothing
        // marks them selected.
        if (isLevel1) {
            button.getRootLayout().setLayoutParams(
                    new ViewGroup.LayoutParams(btnDp, btnDp));
            button.setTitleTextNormalColor(
                    ContextCompat.getColor(activity,
                            AppConfig.getInstance().getColorResId("individual_sidemenu_level1_normal_text")));

            button.setTitleTextSelectedColor(
                    ContextCompat.getColor(activity,
                            AppConfig.getInstance().getColorResId("individual_sidemenu_level1_selected_text")));
        } else {
            button.getRootLayout().setLayoutParams(
                    new ViewGroup.LayoutParams(level2W, btnDp));
            button.setTitleTextNormalColor(
                    ContextCompat.getColor(activity,
                            AppConfig.getInstance().getColorResId("individual_sidemenu_level2_text")));
        }

        return button;
    }


    private void setupDrawer() {
        // -1 by -1 is MATCH_PARENT in both directions. START gravity makes the container the
        // drawer panel sliding from the start edge.
        DrawerLayout.LayoutParams lp =
                new DrawerLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.START;
        container.setLayoutParams(lp);

        // Taps that reach the container itself, rather than a button, close the drawer.
        container.setOnClickListener(this::onBackgroundClick);

        // *** 只允許程式開關，避免手指雙向展開 ***
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setFocusableInTouchMode(false);
    }

    private void postIndicatorAlign() {
        container.post(this::alignIndicator);
    }

    private void buildButtons() {
        backImage.setOnClickListener(this::onBackArrowClick);

        // 實際按鈕加入視圖
        for (int index = 0; index < buttons.size(); index++) {
            ButtonBean btnBean = buttons.get(index);
            // Beans outside DrawerButtonIdEnum's list get no button and take no position, so pos
            // counts only kept buttons.
            if(!DrawerButtonIdEnum.getButtonIdList().contains(btnBean.getButton_id())){
                continue;
            }

            int pos = level1Buttons.size();
            FunctionButton button =createButton( btnBean,pos,true);

            level1Buttons.add(button);
            level1Adapter.add(button);
            // Id 99 is a group button. It opens a second level instead of firing the listener. Its
            // filtered sub-buttons are stored under the button's position in level1Buttons.
            if (btnBean.getButton_id() == 99) {
                // index is the source position, so a group starts selected only when it is the
                // very first bean. Such a bean also gets pos 0.
                if(index ==0) {
                    selectedIndex = 0;
                }
                List<FunctionButton> subs =new ArrayList<>();
                // Sub-buttons pass the same id filter. Their source position j is never read,
                // because onButtonClick returns for level two before using index.
                for (int j =0; j<btnBean.getSub_buttons().size(); j++) {
                    ButtonBean subBean =(ButtonBean) btnBean.getSub_buttons().get(j);
                    if(!DrawerButtonIdEnum.getButtonIdList().contains(subBean.getButton_id())){
                        continue;
                    }
                    FunctionButton subButton =createButton( subBean,j,false);
                    subs.add(subButton);
                }
                subButtonsMap.put(pos, subs);
            }
        }
        // Hides level two when the first source bean is not a group. The constructor also hides
        // it, with the arrow, whenever selectedIndex stays -1, e.g. when the first bean is a group
        // whose id was filtered out.
        if(!buttons.isEmpty() && buttons.get(0).getButton_id()!=99){
            level2Scroll.setVisibility(View.INVISIBLE);
        }
    }

    /* ------------ 內部工具 ------------ */

    private void addLevel2Button(FunctionButton btn) {
        level2Adapter.add(btn);
    }

    private void onButtonClick(boolean isLevel1,ButtonBean buttonBean,int index,View v) {
        if (!isLevel1 || buttonBean.getButton_id() != 99) {
            // 二階或非 99 → 回呼外層
            closeDrawer();
            if (listener != null) listener.onItemClick(buttonBean);
            return;
        }

        // Clicking the group that is already selected does nothing, so a second click does not
        // collapse the column. A different group swaps the selected state, reloads level two,
        // slides it in if hidden and moves the arrow.
        if (selectedIndex != index) {
            /* 更新選中狀態 */
            if (selectedIndex != -1) {
                level1Buttons.get(selectedIndex).setIsSelected(false);
            }
            selectedIndex = index;
            level1Buttons.get(selectedIndex).setIsSelected(true);

            refreshLevel2(subButtonsMap.get(selectedIndex));

            if (level2Scroll.getVisibility() != View.VISIBLE) {
                setLevel2Visible(true);
            }
            animateIndicatorTo(level1Buttons.get(selectedIndex).getRootLayout());
        }
    }

    private void onBackgroundClick(View v) {
        closeDrawer();
    }

    /** 指標置中在第一個一階按鈕 */
    private void alignIndicator() {
        // This runs after layout through post, so screen positions are valid. It does nothing if no
        // level-one button was built.
        if (level1Buttons.isEmpty()) return;
        View anchor = level1Buttons.get(0).getRootLayout();
        int[] r = new int[2];
        anchor.getLocationOnScreen(r);

        // The initial group chosen by buildButtons gets its selected look here; nothing earlier
        // calls setIsSelected for it.
        if (selectedIndex != -1) {
            level1Buttons.get(selectedIndex).setIsSelected(true);
        }
        int btnDp = activity.getResources()
                .getDimensionPixelSize(R.dimen.home_button_size);
        int indi = arrowImage.getMeasuredHeight();
        // Example: a first button whose top is at 300 px on screen, a 60 px status bar, a 150 px
        // button and a 30 px arrow give 300 - 60 + (150 - 30) / 2 = 300. The integer division
        // drops an odd pixel.
        int y =
                r[1] - Utility.getStatusBarHeight(activity) +
                        (btnDp - indi) / 2;          // 關鍵：置中
        arrowImage.setTranslationY(y);
    }

    private void onBackArrowClick(View v) {
        /* 收合 drawer */
        toggleDrawer();
    }

    private void animateIndicatorTo(View target) {
        int[] from = new int[2];
        int[] to   = new int[2];
        arrowImage.getLocationOnScreen(from);
        target.getLocationOnScreen(to);

        // dy only decides whether to animate; the animation goes to the absolute translation
        // worked out below.
        int dy = to[1] - from[1];
        if (dy != 0) {
            // The target is the target's screen y less the status bar, centred on the target, as in
            // alignIndicator.
            float delta =to[1] - Utility.getStatusBarHeight(activity)
                    + (target.getHeight() - arrowImage.getMeasuredHeight()) / 2f;
            // Example: target top 500, status bar 60, height 150 and arrow 30 give 500 - 60 + 60 =
            // 500. With one value, ofFloat animates from the current translationY.
            ObjectAnimator anim =
                    ObjectAnimator.ofFloat(arrowImage, "translationY", delta);
            anim.setDuration(90);
            anim.start();
        }
    }

    private void setLevel2Visible(boolean show) {
        // Showing makes both the column and the arrow visible and plays the slide-in on the
        // column. Hiding is immediate, and INVISIBLE keeps their space in the layout.
        if (show) {
            level2Scroll.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(activity,
                    R.anim.side_menu_slide_in);
            level2Scroll.setAnimation(slideIn);
            slideIn.start();
        } else {
            level2Scroll.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.INVISIBLE);
        }
    }

    /* =================== API for外層 =================== */

    /** 包住原 Activity content 建立樹結構 */
    public void wrapContent() {
        // The first child of the Activity's content frame becomes the drawer's main content, and
        // the drawer takes its place.
        contentParent = activity.findViewById(android.R.id.content);
        content       = contentParent.getChildAt(0);
        contentParent.removeView(content);

        contentParent.addView(drawer);

        // DrawerLayout treats its first child as main content and later children with a gravity as
        // drawers. So content goes to index 0, and the container is removed and re-added at index
        // 1.
        drawer.removeView(container);
        drawer.addView(content, 0);
        drawer.addView(container, 1);
        // With a transparent navigation bar, the arrow and back image are padded down by the
        // status-bar height so they sit below it.
        if(TextUtils.equals(AppConfig.getInstance().getLocalConfigHelper().getHomeNavigationBarType(),"transparent")) {
            arrowImage.setPadding(0, Utility.getStatusBarHeight(activity), 0, 0);
            backImage.setPadding(0, Utility.getStatusBarHeight(activity), 0, 0);
        }
    }

    /** 關閉抽屜 */
    public void closeDrawer() {
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }
    /**
     * Only closes an open drawer; it never opens a closed one.
     */
    public void toggleDrawer(){
        if(isDrawerOpen()){
            closeDrawer();
        }
    }
    public boolean isDrawerOpen(){
        if (drawer != null) {
            return drawer.isDrawerOpen(Gravity.START);
        } else{
            return false;
        }
    }

    public void openDrawer() {
        if (drawer != null && !drawer.isDrawerOpen(Gravity.START)) {
            drawer.openDrawer(Gravity.START);
        }
    }

    /** 設定事件監聽 */
    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        listener = l;
    }
}
