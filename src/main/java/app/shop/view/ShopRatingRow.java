/*
 * Builds a read-only rating row for a form: the constructor looks up the row's child views, then
 * styles them from the shared star icons, a rounded background and the app color scheme. Callers
 * fill the row through chainable setters that each return the same row. The divider between title
 * and detail is shown only while both the title and value texts are visible, and it is recomputed
 * only when detail visibility changes.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import app.adapter.FormField;
import app.shop.ShopStarIcons;

import com.ixvovo.mmrmshop.widget.ShopRatingBar;

public class ShopRatingRow extends FormField {

    private TextView titleView;
    private TextView valueView;
    private TextView noteView;
    private ShopRatingBar ratingBar;
    private View dividerView;
    /**
     * Kept from the constructor so initView can resolve the star drawables.
     */
    private Context context;
    private ConstraintLayout container;

    public ShopRatingRow(Context context) {
        super(context);
        this.context = context;

        // Lookup must come first, since initView dereferences every field it fills.
        defineView();
        initView();
    }


    private void defineView(){
        container = (ConstraintLayout) getView().findViewById(R.id.ratingContainer);
        titleView = (TextView) getView().findViewById(R.id.titleText);
        ratingBar = (ShopRatingBar) getView().findViewById(R.id.ratingBar);
        valueView = (TextView) getView().findViewById(R.id.valueText);
        noteView = (TextView) getView().findViewById(R.id.noteText);
        dividerView = getView().findViewById(R.id.divider);
    }


    private void updateDividerVisibility(){
        // Title visibility is not changed anywhere in this class, so the divider in effect tracks
        // the value text that setDetailVisible shows or hides.
        if (titleView.getVisibility() == View.VISIBLE && valueView.getVisibility() == View.VISIBLE ){
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

    }


    private void initView(){
        ratingBar.setSelectedDrawable(ContextCompat.getDrawable(context, ShopStarIcons.getInstance().getStarReviewImagePressed()));
        ratingBar.setUnselectDrawable(ContextCompat.getDrawable(context, ShopStarIcons.getInstance().getStarReviewImageNormal()));
        // Disabled so the bar serves only as a display of the value passed to setRating.
        ratingBar.setEnabled(false);
        container.setBackground(DrawableFactory.getInstance().roundedBox());
        dividerView.setBackgroundColor(AppConfig.getInstance().getColorScheme().getDividerColor());
        titleView.setTextColor(AppConfig.getInstance().getColorScheme().getTextColor());
        valueView.setTextColor(AppConfig.getInstance().getColorScheme().getTextColor());
        noteView.setTextColor(AppConfig.getInstance().getColorScheme().getSubTextColor());
    }

    public ShopRatingRow setValue(String value){
        valueView.setText(value);
        return this;
    }

    public ShopRatingRow setNote(String note) {
        noteView.setText(note);
        return this;
    }

    public ShopRatingRow setDetailVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden value and note texts take no space in the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        valueView.setVisibility(visibility);
        noteView.setVisibility(visibility);

        updateDividerVisibility();
        return this;
    }

    public ShopRatingRow setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public ShopRatingRow setRating(int rating){
        ratingBar.setCurrentRatingValue(rating);
        return this;
    }

    @Override
    public String getErrorMsg() {
        // The row holds no input, so it reports no error message.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rating_row;
    }
}
