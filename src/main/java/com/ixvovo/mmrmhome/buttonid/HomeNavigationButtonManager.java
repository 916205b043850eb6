/*
 * Builds the home screen's navigation bar from a NavigationBar config into the hosting
 * BaseActivity, and later finds those buttons again by id. The constructor first checks whether a
 * drawer button is present, then builds the left icons, the center title and the right icons in
 * that order. Each icon is an ImageView tagged with its button id as a string, and a click on it
 * goes to HomeButtonIdManager.navigationBarItemClick. The lookup and setter methods search the
 * activity's left or right button list by that tag.
 */
package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.NavigationBar;
import com.ixvovo.mmrmhome.R;

import java.util.List;
import java.util.Set;

import stream.ListStream;

public class HomeNavigationButtonManager {

    private Context mContext;
    private HomeButtonIdManager.NavBarItemClickListener mClickListener;
    private boolean mIsNeedDrawer;


    /**
     * Nothing is built and no field is set unless the context is a BaseActivity; the later lookup
     * methods cast mContext and assume construction got this far.
     */
    public HomeNavigationButtonManager(Context context, NavigationBar navigationBar, HomeButtonIdManager.NavBarItemClickListener clickListener) {
        if (context instanceof BaseActivity) {
            mContext = context;
            mClickListener = clickListener;
            // Check if need drawer then set back visibility
            mIsNeedDrawer = ListStream.of(navigationBar.getLeft())
                                      .anyMatch((bean) -> {
                                          return bean.getButton_id() == NavigationButtonIdEnum.NAVIGATION_DRAWER;
                                      });
            // Build navigation bar icon
            buildLeftButtons(navigationBar.getLeft());
            buildCenterButtons(navigationBar.getCenter());
            buildRightButtons(navigationBar.getRight());
        }
    }


    private void buildLeftButtons(List<ButtonBean> buttonList) {
        // The back button is hidden only when a drawer id is among the left buttons; otherwise its
        // visibility is left as it was.
        if (mIsNeedDrawer) {
            ((BaseActivity) mContext).setNavBackVisibility(false);
        }

        Set<Integer> buttonIdList = NavigationButtonIdEnum.getButtonIdList();

        ListStream.of(buttonList)
                  .forEach((bean) -> {
                      // Buttons whose id is not in the accepted set get no view at all; for
                      // example id 50 is dropped unless addCustomButtonId added it first.
                      if (buttonIdList.contains(bean.getButton_id())) {
                          ImageView imageView = new ImageView(mContext);
                          imageView.setImageResource(bean.getImage().getNormalResId(mContext));
                          int padding = mContext.getResources().getDimensionPixelSize(R.dimen.home_nav_button_padding);
                          imageView.setPadding(padding, padding, padding, padding);
                          imageView.setOnClickListener((v -> {
                              HomeButtonIdManager.navigationBarItemClick(mContext, bean, mClickListener);
                          }));
                          // The tag is the id as text, for example "9" for the message inbox,
                          // which getNavLeftButton matches later.
                          imageView.setTag(String.valueOf(bean.getButton_id()));
                          ((BaseActivity) mContext).addNavLeftButton(imageView);
                      }
                  });
    }

    private void buildCenterButtons(ButtonBean centerButton) {
        // An image wins: a non-zero drawable id sets the title image, otherwise a non-empty title
        // sets the text, and if both are missing the title stays as it was.
        if (centerButton.getImage().getNormalResId(mContext) != 0) {
            ((BaseActivity) mContext).setNavTitleImage(centerButton.getImage().getNormalResId(mContext));
        } else if (!TextUtils.isEmpty(centerButton.getTitle(mContext))) {
            ((BaseActivity) mContext).setNavTitleText(centerButton.getTitle(mContext));
        }
    }


    /**
     * Works like the left side, except that it adds to the right list and does no drawer handling.
     */
    private void buildRightButtons(List<ButtonBean> buttonList) {
        Set<Integer> buttonIdList = NavigationButtonIdEnum.getButtonIdList();

        ListStream.of(buttonList)
                  .forEach((bean) -> {
                      if (buttonIdList.contains(bean.getButton_id())) {
                          ImageView imageView = new ImageView(mContext);
                          imageView.setImageResource(bean.getImage().getNormalResId(mContext));
                          int padding = mContext.getResources().getDimensionPixelSize(R.dimen.home_nav_button_padding);
                          imageView.setPadding(padding, padding, padding, padding);
                          imageView.setOnClickListener((v -> {
                              HomeButtonIdManager.navigationBarItemClick(mContext, bean, mClickListener);
                          }));
                          imageView.setTag(String.valueOf(bean.getButton_id()));
                          ((BaseActivity) mContext).addNavRightButton(imageView);
                      }
                  });

    }


    /**
     * True when the left config held a NAVIGATION_DRAWER button; it stays false when construction
     * skipped a context that is not a BaseActivity.
     */
    public boolean isHomeDrawerNeed() {
        return mIsNeedDrawer;
    }

    public View getNavRightButton(int buttonId) {
        // Returns the first right-side view whose String tag equals the id text, or null. Views
        // without a tag are skipped, and a tag that is not a String fails the cast.
        return ListStream.of((((BaseActivity) mContext).getNavRightButtonList())).filter((view)->{
           return view.getTag() != null && TextUtils.equals((String)view.getTag(), String.valueOf(buttonId));
        }).findFirst().orElse(null);
    }

    public View getNavLeftButton(int buttonId) {
        return ListStream.of((((BaseActivity) mContext).getNavLeftButtonList())).filter((view)->{
           return view.getTag() != null && TextUtils.equals((String)view.getTag(), String.valueOf(buttonId));
        }).findFirst().orElse(null);
    }

    /**
     * Changes nothing when no view has that id or the view found is not an ImageView.
     */
    public void setNavRightButtonImage(int buttonId, int resId){
        View view = getNavRightButton(buttonId);
        if(view instanceof ImageView){
            ((ImageView)view).setImageResource(resId);
        }
    }

    public void setNavLeftButtonImage(int buttonId, int resId){
        View view = getNavLeftButton(buttonId);
        if(view instanceof ImageView){
            ((ImageView)view).setImageResource(resId);
        }
    }

    /**
     * Acts only on a TextView found under the tag; the icons built above are ImageViews, so this
     * leaves them unchanged.
     */
    public void setNavRightButtonString(int buttonId, String text){
        View view = getNavRightButton(buttonId);
        if(view instanceof TextView){
            ((TextView)view).setText(text);
        }
    }

    public void setNavLeftButtonString(int buttonId, String text){
        View view = getNavLeftButton(buttonId);
        if(view instanceof TextView){
            ((TextView)view).setText(text);
        }
    }

}
