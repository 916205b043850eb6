/*
 * Form field that fills a FlexboxLayout with buttons built from a list of ButtonBean, in the
 * arrangement named by layoutType. "full_width" adds image cards that grow to fill their line,
 * "two_column" adds rounded text items paired two to a row, and "icon" adds rounded icon tiles.
 * Any other layoutType, null included, leaves the container empty. Titles, colors and icons come
 * from each bean, and sizes come from dimension resources. When clicked, every built view passes
 * its bean to the listener given through setButtonClickListener.
 */
package app.ui.buttons;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.FormField;
import app.adapter.ImageCardField;
import stream.IntRange;
import stream.ListStream;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.MemberSingleResourceId;

import java.util.List;

public class ButtonGridView extends FormField {

    private FlexboxLayout buttonContainer;
    private Context context;
    private ButtonClickListener listener;

    public interface ButtonClickListener {
        void onButtonClick(ButtonBean clickedButton);
    }


    public ButtonGridView(Context context,List<ButtonBean> buttons , String layoutType) {
        super(context);
        // Finds buttonContainer first, since every layout method adds its views to it.
        defineView();

        // context is assigned before the switch because every layout method, and every view it
        // builds, reads it.
        this.context = context;
        if (layoutType != null) {
            switch (layoutType) {
                case "full_width":
                    layoutFullWidth(buttons);
                    break;
                case "two_column":
                    layoutTwoColumn(buttons);
                    break;
                case "icon":
                    layoutIcons(buttons);
                    break;
            }
        }
    }

    private void defineView() {
        buttonContainer = getView().findViewById(R.id.buttonContainer);

    }

    /**
     *  生成圓角背景
     * @param color
     * @return drawable
     */
    private GradientDrawable createRoundedBackground(int color) {

        GradientDrawable drawable = new GradientDrawable();
        // getDimensionPixelSize already converts the dimension to whole pixels, the unit
        // setCornerRadius expects.
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.cornerRadius));
        drawable.setColor(color);
        return drawable;
    }

    /**
     *  生成分隔線
     * @param width
     * @param height
     * @return drawable
     */
    private GradientDrawable createDividerDrawable(int width,int height) {
        GradientDrawable drawable = new GradientDrawable();
        // setSize sets the drawable's intrinsic width and height, which FlexboxLayout uses as the
        // divider thickness.
        drawable.setSize(width, height);
        drawable.setColor(
                ContextCompat.getColor(context, MemberSingleResourceId.resourceId));
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    /**
     * 建立Button
     * @param buttonBean
     * @return
     */
    private ImageCardField createButton(ButtonBean buttonBean) {
        // All three sizes are pixel values from dimension resources: the corner radius, then
        // vertical padding for top and bottom, and horizontal padding for left and right.
        int dp8 = context.getResources().getDimensionPixelSize(R.dimen.cornerRadius);
        int dp12 = context.getResources().getDimensionPixelSize(R.dimen.paddingVertical);
        int dp20 = context.getResources().getDimensionPixelSize(R.dimen.paddingHorizontal);

        ImageCardField iconCard = new ImageCardField(context)
                .setIconResource(buttonBean.getImage().getNormalResId(context))
                .setTitleText(buttonBean.getTitle(context))
                .setTitleTextColor(buttonBean.getTitle_color().getColor(context))
                .setTitleTextSize(R.dimen.textSize)
                .setBackgroundColor(buttonBean.getBackground_color().getColor(context))
                .setCornerRadius2(dp8)
                .setContentPadding(dp20, dp12, dp20, dp12);
        return iconCard;
    }

    private TextView createTextView(ButtonBean buttonBean) {
        TextView btn = new TextView(context);
        btn.setText(buttonBean.getTitle(context));
        // COMPLEX_UNIT_PX is needed because the size is already in pixels; the default sp unit
        // would scale it a second time.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.textSize));
        btn.setTextColor(buttonBean.getTitle_color().getColor(context));
        btn.setGravity(Gravity.CENTER_VERTICAL);
        btn.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.cornerRadius));
        // Only the left slot gets an icon. It is drawn at its intrinsic size and spaced from the
        // text by the corner-radius dimension.
        btn.setCompoundDrawablesWithIntrinsicBounds(buttonBean.getImage().getNormalResId(context), 0, 0, 0);
        return btn;
    }

    /**
     * callback
     * @param clickedButton
     * @param view
     */
    private void notifyButtonClick(ButtonBean clickedButton, View view) {
        // The listener is read at click time, so one set after construction still receives clicks;
        // with none set, clicks are ignored.
        if (listener != null) {
            listener.onButtonClick(clickedButton);
        }
    }

    /**
     * 整列按鈕
     * @param buttonBean
     */
    private void addFullWidthButton(ButtonBean buttonBean) {
        FlexboxLayout.LayoutParams  params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        // A grow factor of 1 lets each card stretch into the free space of its flex line.
        params.setFlexGrow(1.0f);

        ImageCardField iconCard = createButton(buttonBean);
        iconCard.setOnClickListener(view -> notifyButtonClick(buttonBean, view));
        iconCard.getView().setLayoutParams(params);
        // After each add, the divider is replaced by one with zero width and itemSpacing height.
        // The square divider set by layoutFullWidth is therefore overridden as soon as any button
        // exists.
        buttonContainer.addView(iconCard.getView());

        //設定分隔線
        buttonContainer.setDividerDrawable(createDividerDrawable(0,
                context.getResources().getDimensionPixelSize(R.dimen.itemSpacing)));
    }

    // Callback method
    private void notifyTwoColumnClick(ButtonBean clickedButton, View view) {
        if (listener != null) {
            listener.onButtonClick(clickedButton);
        }
    }

    /**
     * 雙欄格子（圓角背景）
     * @param buttons
     * @param index
     */
    private void addTwoColumnItem(List buttons, int index) {
        int dp12 = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);
        // The raw List is cast item by item; an element that is not a ButtonBean throws
        // ClassCastException here.
        ButtonBean buttonBean = (ButtonBean) buttons.get(index);
        LinearLayout item = new LinearLayout(context);
        item.setBackground(createRoundedBackground(buttonBean.getBackground_color().getColor(context)));
        item.setPadding(dp12, dp12, dp12, dp12);
        item.setGravity(Gravity.CENTER);
        // 设置按钮内容
        TextView btn = createTextView(buttonBean);

        //設定點擊監聽
        item.setOnClickListener(view -> notifyTwoColumnClick(buttonBean, view));

        item.addView(btn);

        // A zero base width plus a grow factor of 1 makes items that share a line split its width
        // equally.
        FlexboxLayout.LayoutParams  params = new FlexboxLayout.LayoutParams(
                0,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        params.setFlexGrow(1);
        // A wrap is forced before every item that starts a new pair. With 4 buttons the even
        // indexes wrap, giving rows [0,1] [2,3]. With 5, the odd indexes wrap, giving [0] [1,2]
        // [3,4], so the first button spans a row by itself.
        if (index > 0) {
            boolean isEven = (buttons.size() % 2 == 0);
            boolean isLeftSide = (index % 2 == 0);

            if (isEven ? isLeftSide : !isLeftSide) {
                params.setWrapBefore(true); // 新增換行
            }
        }
        buttonContainer.addView(item, params);
    }

    /**
     * 點擊監聽
     * @param clickedButton
     * @param view
     */
    private void notifyIconClick(ButtonBean clickedButton,View view) {
        if (listener != null) {
            listener.onButtonClick(clickedButton);
        }
    }

    private void addIconItem(ButtonBean buttonBean) {
        int dp12 = context.getResources().getDimensionPixelSize(R.dimen.itemSpacing);

        ImageView icon = new ImageView(context);
        icon.setImageResource(buttonBean.getImage().getNormalResId(context));

        // The icon sits inside a LinearLayout so that the rounded background and padding can frame
        // it.
        LinearLayout iconLayout = new LinearLayout(context);
        iconLayout.setBackground(createRoundedBackground(buttonBean.getBackground_color().getColor(context)));
        iconLayout.setPadding(dp12, dp12, dp12, dp12);
        iconLayout.addView(icon);

        //點擊監聽
        iconLayout.setOnClickListener(view -> notifyIconClick(buttonBean, view));

        buttonContainer.addView(iconLayout);
    }


    private void layoutFullWidth(List<ButtonBean> buttons) {
        // This square itemSpacing divider is set before any button is added. addFullWidthButton
        // replaces it once the first card exists, so only an empty list keeps it.
        buttonContainer.setDividerDrawable(createDividerDrawable(context.getResources().getDimensionPixelSize(R.dimen.itemSpacing),
                context.getResources().getDimensionPixelSize(R.dimen.itemSpacing)));
        ListStream.of(buttons).forEach(buttonBean -> addFullWidthButton(buttonBean));

    }

    /**
     *  雙欄排列
     * @param buttons
     */
    private void layoutTwoColumn(List<ButtonBean> buttons) {

        buttonContainer.setDividerDrawable(createDividerDrawable(context.getResources().getDimensionPixelSize(R.dimen.itemSpacing),
                context.getResources().getDimensionPixelSize(R.dimen.itemSpacing)));

        // Each index is passed on so that addTwoColumnItem can decide where rows break.
        IntRange.range(0, buttons.size()).forEach(index -> addTwoColumnItem(buttons,index));
    }

    /**
     * 圖示按鈕
     * @param buttons
     */
    private void layoutIcons(List<ButtonBean> buttons) {
        buttonContainer.setJustifyContent(2);
        // Icon tiles are spaced by a square divider the size of the horizontal padding.
        buttonContainer.setDividerDrawable(createDividerDrawable(context.getResources().getDimensionPixelSize(R.dimen.paddingHorizontal),
                context.getResources().getDimensionPixelSize(R.dimen.paddingHorizontal)));
        ListStream.of(buttons).forEach(buttonBean -> addIconItem(buttonBean));
    }

    @Override
    public int getLayoutId() {
        return R.layout.button_grid_view;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Returns this for chaining. Only one listener is kept, so a later call replaces the earlier
     * one.
     */
    public ButtonGridView setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }


}
