/*
 * Builds the member home header: a profile image with a camera icon, two information panels, and a
 * level section that holds a progress bar and a tappable description line. The constructor
 * resolves the views, styles them, and creates the ProgressView that setLevelData fills later, so
 * setLevelData depends on the constructor having run. Callers fill the panels with
 * setLeftInformation and setRightInformation and the level area with setLevelData. The level
 * description is chosen by level type and filled with the gap between the member's amount and the
 * requirement. Taps on the header, on either panel or on the description go to one Listener and
 * are dropped while none is set.
 */
package app.ui.buttons;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.form.FormAdapter;
import app.adapter.FormField;
import app.format.FormatUtils;
import app.drawable.ProgressDrawableFactory;

import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.formitem.InformationItem;
import com.ixvovo.mmrmbase.formitem.ProgressView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmmember.MemberSingleResourceId;
import com.ixvovo.mmrmmember.model.local.MemberHomeLevelData;
import com.ixvovo.wmaformview.FormView;

import java.text.NumberFormat;

public class MemberHomeHeaderItem extends FormField {

    private Context context;
    private RelativeLayout container;
    private ImageView headerImage;
    private RelativeLayout levelRow;
    private RelativeLayout benefitRow;
    private FormView formView;
    private Listener listener;
    private DetailItem detailItem;
    private ProgressView progressView;
    private ImageView cameraIcon;




    public MemberHomeHeaderItem(Context context) {
        // defineView must follow super because it reads getView(), and initView must follow
        // defineView because it styles those views and attaches the header click listener.
        super(context);
        this.context = context;
        this.defineView();
        this.initView();

    }

    private void defineView() {
        container = (RelativeLayout) getView().findViewById(R.id.memberHomeHeaderContainer);
        headerImage = (ImageView) getView().findViewById(R.id.memberHomeHeaderImage);
        levelRow = (RelativeLayout) getView().findViewById(R.id.memberHomeLeftInformation);
        benefitRow = (RelativeLayout) getView().findViewById(R.id.memberHomeRightInformation);
        formView = (FormView) getView().findViewById(R.id.memberHomeFormView);
        cameraIcon = getView().findViewById(R.id.memberHomeCameraIcon);

    }

    private void onHeaderClick(View v) {
        if (listener != null)
            listener.onHeaderClicked();
    }

    /**
     * Each panel's click lambda captures the model that was passed when its panel was set, so the
     * listener receives that model.
     */
    private void onLeftInformationClick(InformationModel informationModel, View v) {
        if (listener != null)
            listener.onInformationClicked(informationModel);
    }

    private void onDetailClick(View v) {
        if (listener != null)
            listener.onDetailClicked();
    }

    private void initView() {
        this.getView().setBackgroundColor(AppConfig.getInstance().getColor("member_home_header_background"));
        headerImage.setImageResource(AppConfig.getInstance().getDrawableId("img_memberhome_pic_n_n"));
        cameraIcon.setImageResource(AppConfig.getInstance().getDrawableId("btn_memberhome_takephoto_n_n"));

        // Created once here and reused by every setLevelData call, which only updates its maximum
        // and progress values.
        progressView = new ProgressView(context).setProgressDrawable(ProgressDrawableFactory.getInstance().getProgressBarDrawable());
        container.setOnClickListener((v) -> onHeaderClick(v));
    }

    private void onRightInformationClick(InformationModel informationModel, View v) {
        if (listener != null)
            listener.onInformationClicked(informationModel);
    }

    /**
     * An order of 1 picks the color keys named left, and any other value picks those named right.
     * The top color is shared by the top title, prefix and suffix, and the bottom color by the
     * bottom three. The top title uses informationTopTitleTextSize, and every other text uses
     * informationTextSize.
     */
    protected InformationItem createInformationItem(InformationModel informationModel, int order) {
        int topTextColor, bottomTextColor;
        if (order == 1) {
            topTextColor = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("member_home_member_information_left_top_title_text"));
            bottomTextColor = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("member_home_member_information_left_bottom_title_text"));
        } else {
            topTextColor = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("member_home_member_information_right_top_title_text"));
            bottomTextColor = ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("member_home_member_information_right_bottom_title_text"));
        }
        return new InformationItem(context)
                .setTopTitleText(informationModel.getTop().getTitle(context))
                .setTopTitleTextColor(topTextColor)
                .setTopTitleTextSize(R.dimen.informationTopTitleTextSize)
                .setTopPrefixText(informationModel.getTop().getPrefix(context))
                .setTopPrefixTextColor(topTextColor)
                .setTopPrefixTextSize(R.dimen.informationTextSize)
                .setTopSuffixText(informationModel.getTop().getSuffix(context))
                .setTopSuffixTextColor(topTextColor)
                .setTopSuffixTextSize(R.dimen.informationTextSize)
                .setBottomTitleText(informationModel.getBottom().getTitle(context))
                .setBottomTitleTextColor(bottomTextColor)
                .setBottomTitleTextSize(R.dimen.informationTextSize)
                .setBottomPrefixText(informationModel.getBottom().getPrefix(context))
                .setBottomPrefixTextColor(bottomTextColor)
                .setBottomPrefixTextSize(R.dimen.informationTextSize)
                .setBottomSuffixText(informationModel.getBottom().getSuffix(context))
                .setBottomSuffixTextColor(bottomTextColor)
                .setBottomSuffixTextSize(R.dimen.informationTextSize);
    }


    /**
     * Returns how far mine is below goal, formatted with locale grouping. For example, with goal
     * "1,000" and mine "250", it returns "750". When mine has reached or passed the goal, it
     * returns "0". Each value is parsed from its start, so trailing text is ignored. A string with
     * no leading number counts as 0.
     */
    protected String formatDifference(String mine, String goal) {
        int distance;

        int goalVal = FormatUtils.parseNumber(goal);
        int mineVal = FormatUtils.parseNumber(mine);


        // The subtraction runs only when goal exceeds mine, so a goal equal to or below mine falls
        // through to "0".
        if (goalVal > mineVal) {
            distance =  (goalVal - mineVal);
            // Groups digits by the default locale, so a distance of 1250 prints as "1,250" in an
            // English locale.
            return NumberFormat.getNumberInstance().format(distance);
        } else {
            return "0";
        }

    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_home_header_item;
    }

    public MemberHomeHeaderItem setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public MemberHomeHeaderItem setLeftInformation(InformationModel informationModel) {
        // Passes order 0. Each call adds another view to levelRow without removing earlier ones,
        // and replaces the click listener so that taps report the latest model.
        FormField formField = createInformationItem(informationModel, 0);
        levelRow.addView(formField.getView());
        levelRow.setOnClickListener((v) -> onLeftInformationClick(informationModel, v));
        return this;
    }

    public MemberHomeHeaderItem setLevelData(MemberHomeLevelData levelData) {
        FormAdapter levelAdapter = new FormAdapter();

        int priceAmount,priceRequirement;
        // The numeric requirement and amount drive the progress bar, while the string forms drive
        // the description text further down.
        priceRequirement = levelData.getNewLevelProgressBean().getNumericRequirement();
        priceAmount = levelData.getNewLevelProgressBean().getNumericAmount();

        String title = "";
        //先設定目標
        progressView.setProgressBarMaxValue(priceRequirement).setProgressBarProgressValue(priceAmount);
        // Type 5 ignores the distance. Every other type needs both the amount and requirement
        // strings to be non-empty, or the title stays "". Types 1, 2 and 6 format the distance
        // with the next level name, and types 3, 4 and 7 format the distance alone; any other type
        // leaves "". Example: type 1 with amount "250" and requirement "1,000" gives a distance of
        // "750", which is passed with the next level name into memberhome_nextlevelamount.
        if(levelData.getLevelType() == 5){
            title = context.getString(AppConfig.getInstance().getStringId("memberhome_renewed"));
        }else{
            if (!TextUtils.isEmpty(levelData.getNewLevelProgressBean().getAmount()) && !TextUtils.isEmpty(levelData.getNewLevelProgressBean().getRequirement())) {
                String distanceString = formatDifference(levelData.getNewLevelProgressBean().getAmount(), levelData.getNewLevelProgressBean().getRequirement());
                switch (levelData.getLevelType()){
                    case 1:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_nextlevelamount"), distanceString, levelData.getNextLevelName());
                        break;
                    case 2:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_nextlevelfrequency"), distanceString, levelData.getNextLevelName());
                        break;
                    case 3:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_renewlevelamount"), distanceString);
                        break;
                    case 4:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_renewlevelfrequency"), distanceString);
                        break;
                    case 6:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_nextlevelsingle"), distanceString,  levelData.getNextLevelName());
                        break;
                    case 7:
                        title = context.getString(AppConfig.getInstance().getStringId("memberhome_renewlevelsingle"), distanceString);
                        break;
                    default:
                        break;
                }
            }
        }

        // A new DetailItem is built on each call. Its background comes from
        // MemberSingleResourceId.resourceId, its padding is zeroed, and its tap goes to
        // onDetailClicked.
        detailItem = new DetailItem(context)
                .setLeftImageVisibility(false)
                .setTitleText(title)
                .setTitleTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("member_home_level_progress_description_text")))
                .setRightImage(AppConfig.getInstance().getDrawableId("btn_member_indicatorright_n_n"))
                .setBackgroundColor(ContextCompat.getColor(context, MemberSingleResourceId.resourceId))
                .setPadding(0, 0, 0, 0)
                .setOnClickListener((v) -> onDetailClick(v));
        // The order of addItem calls sets the display order: the progress bar, then a divider of
        // levelDividerHeight, then the description. Each call sets a new adapter, replacing what
        // formView showed before.
        levelAdapter.addItem(progressView);
        levelAdapter.addItem(new DividerField(context).setHeight(context.getResources().getDimensionPixelOffset(R.dimen.levelDividerHeight)));
        levelAdapter.addItem(detailItem);

        formView.setAdapter(levelAdapter);
        return this;
    }

    public MemberHomeHeaderItem setHeaderBitmap(Bitmap bitmap) {
        headerImage.setImageBitmap(bitmap);
        return this;
    }

    public MemberHomeHeaderItem setHeaderUrl(String url) {
        // Loads the image at url into the header as a rounded image, and passes the same default
        // drawable that initView sets for both of the last two drawable arguments.
        ImageHelper.loadRoundImage(context, headerImage, url, false,
                AppConfig.getInstance().getDrawableId("img_memberhome_pic_n_n"),
                AppConfig.getInstance().getDrawableId("img_memberhome_pic_n_n"));
        return this;
    }

    public MemberHomeHeaderItem setRightInformation(InformationModel informationModel) {
        // Passes order 1, and like setLeftInformation it adds a further view to benefitRow on each
        // call.
        FormField formField = createInformationItem(informationModel, 1);
        benefitRow.addView(formField.getView());
        benefitRow.setOnClickListener((v) -> onRightInformationClick(informationModel, v));
        return this;
    }

    /**
     * Receives header, panel and description taps; onInformationClicked gets the model of the
     * panel that was tapped.
     */
    public interface Listener {
        void onHeaderClicked();

        void onInformationClicked(InformationModel model);

        void onDetailClicked();
    }
}
