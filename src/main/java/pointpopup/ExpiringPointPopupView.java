/*
 * Builds a popup of points due to expire: a themed header, a form list with a count label, one row
 * per due entry, and a footer with the total label. The constructor binds the views from the root
 * layout and styles them. The setters only store values, and build() turns the stored items, note,
 * total and other amount into adapter rows. Row amounts are summed as the rows are added, and that
 * sum is then subtracted from the other amount to fill the final row.
 */
package pointpopup;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.widget.PointPopupRootView;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBean;
import com.ixvovo.wmaformview.FormView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pointrow.ExpiringPointRow;
import pointrow.OtherPointRow;

import app.drawable.theme.DrawableProvider;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.LabelField;

/**
 * A popup listing points due to expire, then an optional "other" row. Call the setters first and
 * build() last.
 */
public class ExpiringPointPopupView extends PointPopupRootView {
  /**
   * Must not be null when build() runs, since its size is read for the header label.
   */
  private List<PointDueToExpireBean> items = new ArrayList<>();
  private TextView          titleView;
  private FormView          listView;
  private TextView          subtotalView;
  private RelativeLayout    titleLayout;
  private TextView          totalLabelView;
  private TextView          otherView;
  private TextView          amountView;
  private TextView          noteView;
  private RelativeLayout    footerLayout;
  /**
   * An amount as text, possibly with thousands commas; empty means no other row.
   */
  private String            otherAmount = "";
  private String            totalText = "";
  private String            noteText = "";
  /**
   * Running total of listed amounts. It is never reset, so calling build() twice counts the items
   * twice.
   */
  private int sum = 0;
  /**
   * Formats with grouping and no decimals: 3000 becomes "3,000" and -200 becomes "-200".
   */
  private DecimalFormat formatter = new DecimalFormat("#,###");

  public ExpiringPointPopupView(Context context) {
    super(context);
    // bindViews reads getRootLayout(), so it runs after super(context) and before initView, which
    // styles the views it binds.
    bindViews();
    initView();
  }

  private void bindViews() {
    subtotalView = (TextView) getRootLayout().findViewById(R.id.subtitleView);
    noteView = (TextView) getRootLayout().findViewById(R.id.noteView);
    listView = (FormView) getRootLayout().findViewById(R.id.listView);
    titleLayout = (RelativeLayout) getRootLayout().findViewById(R.id.titleLayout);
    titleView = (TextView) getRootLayout().findViewById(R.id.titleView);
    footerLayout = (RelativeLayout) getRootLayout().findViewById(R.id.footerLayout);
    totalLabelView = (TextView) getRootLayout().findViewById(R.id.totalLabelView);
    otherView = (TextView) getRootLayout().findViewById(R.id.otherView);
    amountView = (TextView) getRootLayout().findViewById(R.id.amountView);
  }

  /**
   * Adds one row plus a spacing divider, and adds the item's amount to sum.
   */
  private void addExpireItem(SimpleDateFormat dateFormatter, FormAdapter mAdapter, int space,
      PointDueToExpireBean item) {
    // The response date becomes display text using the pattern from the
    // expiringpoint_datetimeformat string.
    String date = Utility.getDisplayDateFromResponse(getContext(), item.getDatetime(), dateFormatter);
    // The display date fills the placeholder of the due-date string.
    String text = getContext().getString(AppConfig.getInstance().getStringRes("expiringpoint_duedate"), date);

    ExpiringPointRow field = new ExpiringPointRow(getContext())
      .setTitle(text)
      .setAmount(item.getAmount())
      .setNote(noteText);
    // Empty amounts are skipped. Non-numeric text after removing commas makes parseInt throw. For
    // example, "1,200" adds 1200.
    if (!item.getAmount().isEmpty()) {
      sum = sum + Integer.parseInt(item.getAmount().replace(",", ""));
    }
    mAdapter.addItem(field);
    // A divider of item spacing follows every row, including the last one.
    mAdapter.addItem(new DividerField(getContext()).setHeight(space));
  }

  private void initView() {

    // Colors and drawables come from the shared AppConfig and DrawableProvider, so the popup
    // follows the app theme.
    titleLayout.setBackground(
        (DrawableProvider.getInstance().createLargeTopRoundedDrawable()));

    titleView.setText(AppConfig.getInstance().getStringRes("expiringpoint_title"));
    titleView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    noteView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));
    subtotalView.setTextColor(AppConfig.getInstance().getColor("common_popup_check_header_text"));

    listView.setBackground((DrawableProvider.getInstance().createSolidDrawable()));

    footerLayout.setBackground(
        (DrawableProvider.getInstance().createLargeBottomRoundedDrawable()));

    totalLabelView.setText(AppConfig.getInstance().getStringRes("expiringpoint_total"));
    totalLabelView.setTextColor(
        AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
    amountView.setTextColor(
        AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));
    otherView.setTextColor(
        AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text"));

  }

  /**
   * Reads otherAmount, noteText and totalText as they are now, so setOther, setNote and setTotal
   * must be called before this.
   */
  public ExpiringPointPopupView build() {
    subtotalView.setText(totalText);
    otherView.setText(otherAmount);
    noteView.setText(noteText);
    amountView.setText(noteText);
    // The pattern is read once per build and shared by all rows.
    SimpleDateFormat dateFormatter = new SimpleDateFormat(
        getContext().getString(AppConfig.getInstance().getStringRes("expiringpoint_datetimeformat")));

    // Header spacing goes after the count label; item spacing goes after each row and before the
    // other row.
    int firstSpacing = getContext().getResources()
        .getDimensionPixelSize(R.dimen.headerSpacing);
    int spacing = getContext().getResources()
        .getDimensionPixelSize(R.dimen.itemSpacing);

    FormAdapter mAdapter = new FormAdapter();
    // The header label is formatted with the number of items.
    mAdapter.addItem(new LabelField(getContext()).setStyle(0)
      .setLabelText(getContext().getString(AppConfig.getInstance().getStringRes("expiringpoint_recent"),
          items.size()))
      .setLabelTextColor(ContextCompat.getColor(getContext(),
          AppConfig.getInstance().getColorRes("common_popup_check_content_foreground_main_text")))
      .setLabelTextSize(R.dimen.textSize));
    mAdapter.addItem(new DividerField(getContext()).setHeight(firstSpacing));

    // Items are added in list order, and sum is complete only after this loop.
    ListStream.of(items)
      .forEach(item -> addExpireItem(dateFormatter, mAdapter, spacing, item));
    // The other row appears only when setOther gave a non-empty value. For example, other "5,000"
    // with listed 1,200 and 800 shows "3,000".
    if (!otherAmount.isEmpty()) {
      // Like the item amounts, the other amount must hold only digits and commas, or parseInt
      // throws.
      mAdapter.addItem(new DividerField(getContext()).setHeight(spacing));
      // points of the given total that are not covered by the listed entries
      int transSum = Integer.parseInt(otherAmount.replace(",", ""));
      // When the listed amounts exceed the other amount, the row shows a negative number; for
      // example, 1,000 against 1,200 gives -200.
      mAdapter.addItem(new OtherPointRow(getContext()).setTitle(getContext().getString(AppConfig.getInstance().getStringRes("expiringpoint_other")))
        .setAmount(formatter.format((double) (transSum - sum))).setNote(noteText));
    }

    // The adapter is set only after every row has been added.
    listView.setAdapter(mAdapter);
    return this;
  }

  /**
   * Stores the list itself, so items added to it before build() also appear.
   */
  public ExpiringPointPopupView setItems(List<PointDueToExpireBean> items) {
    this.items = items;
    return this;
  }

  public ExpiringPointPopupView setTotal(String total) {
    this.totalText = total;
    return this;
  }

  /**
   * Layout ids for the base popup's content, footer and header parts.
   */
  @Override
  public int getContentLayoutId() {
    return R.layout.expiring_content;
  }

  @Override
  public int getFooterLayoutId() {
    return R.layout.expiring_footer;
  }

  @Override
  public int getHeaderLayoutId() {
    return R.layout.expiring_header;
  }

  /**
   * A zero resource id leaves the previous note, which starts as empty, unchanged.
   */
  public ExpiringPointPopupView setNote(int noteRes) {
    // The note text feeds both the note view and the note of every row.
    if (noteRes != 0) {
      this.noteText = getContext().getString(noteRes);
    }
    return this;
  }

  public ExpiringPointPopupView setOther(String other) {
    this.otherAmount = other;
    return this;
  }
}
