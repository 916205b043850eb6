/*
 * Renders one shopping-cart entry as a form row, showing the title, quantity, prices, chosen spec
 * options and optional coupon and privilege sections. The constructor looks up and styles the
 * child views once. Callers then chain setters to supply the catalog merchandise, the cart pack,
 * the prices, the quantity and the listeners, and finish with bindData or build, which writes
 * these values into the views. Spec text comes from matching the cart's block, item and option ids
 * against the merchandise's catalog definitions. Clicks are forwarded to the listener interfaces
 * along with the pack's id.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseCombinationBlockBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseItemBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopCombinationBlock;
import com.ixvovo.mmrmshopapi.model.shop.ShopItemBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopMerchandiseBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopSpecOptionBean;

import java.util.ArrayList;
import java.util.List;

import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.adapter.FormField;
import stream.Collectors;
import stream.ListStream;
import textstyle.TextStyler;
import collection.CollectionUtils;

/**
 * A cart row built as a FormField; all configuration goes through chained setters that return this
 * row.
 */
public class ShopCartPackItem extends FormField {

  /**
   * Held until bindData, which formats it into amountText.
   */
  private int                         quantity;
  /**
   * Found once in defineView. The coupon and privilege texts are written directly by their
   * setters, while the title, amount and price views are filled only by bindData.
   */
  private TextView                    titleText, deleteButton, editButton, amountText, priceInfoButton, priceText, originalPriceText,
    couponText, privilegeText, couponTitleText, privilegeTitleText;
  private View                        couponSeparator, privilegeSeparator;
  private RelativeLayout              headerLayout, sectionLayout, footerLayout, couponLayout, privilegeLayout;
  private LinearLayout                specContainder;
  private Context                     context;
  private OnDeleteListener            deleteListener;
  private OnEditListener              editListener;
  private OnPriceInfoListener         priceInfoListener;
  private OnPrivilegeClickListener    privilegeListener;
  private OnCouponClickListener       couponListener;
  /**
   * Buffered by setPrice and setOriginalPrice and written out by bindData.
   */
  private String                      originalPrice, price;
  /**
   * Catalog definition that holds titles and spec options, while merchandisePack holds the cart's
   * chosen ids. bindSpecs joins the two by id, and bindData needs both to be set.
   */
  private ShopMerchandiseBean         merchandise;
  private ShopCartMerchandisePackBean merchandisePack;

  public ShopCartPackItem(Context context) {
    super(context);
    this.context = context;
    // initView styles the fields that defineView assigns, so this order must hold.
    defineView();
    initView();
  }

  /**
   * Innermost step of the per-item lookup chain addSpecsForItem → addOptionsForSpec →
   * addTitlesForOption → addOptionTitle.
   */
  private static void addOptionTitle(List<String> optionTitles, ShopSpecOptionBean specOption) {
    optionTitles.add(specOption.getTitle());
  }

  /**
   * Adds the title of every option in this catalog spec whose id equals the cart option id. No
   * match adds nothing, and duplicate ids add the title once per match.
   */
  private static void addTitlesForOption(ShopSpecBean specBean, List<String> optionTitles, Integer optionId) {
    ListStream.of(specBean.getOption()).filter(specOption -> isOptionMatch(optionId, specOption))
                                       .forEach(specOption -> addOptionTitle(optionTitles, specOption));
  }

  /**
   * Looks up each chosen option id of one cart spec inside a single catalog spec.
   */
  private static void addOptionsForSpec(ShopCartMerchandiseSpecBean cartSpec, List<String> optionTitles, ShopSpecBean specBean) {
    ListStream.of(cartSpec.getOption()).forEach(optionId -> addTitlesForOption(specBean, optionTitles, optionId));
  }

  /**
   * Searches every catalog spec of the item for each cart spec's option ids, not only a spec with
   * the same id. Example: catalog specs Color{1:Red, 2:Blue} and Size{3:S} with cart spec options
   * [2] give ["Blue"].
   */
  private static void addSpecsForItem(ShopItemBean item, List<String> optionTitles, ShopCartMerchandiseSpecBean cartSpec) {
    ListStream.of(item.getSpec()).forEach(specBean -> addOptionsForSpec(cartSpec, optionTitles, specBean));
  }

  /**
   * Builds the title line for one cart item inside a combination block. When no catalog item has
   * the same id, a new empty ShopItemBean is used instead.
   */
  private void addItemTitle(ShopCombinationBlock block, ShopCartMerchandiseItemBean cartItem) {
    ShopItemBean item = ListStream.of(block.getItem()).filter(shopItem -> matchesItemId(cartItem, shopItem)).findFirst().orElse(new ShopItemBean());
    String text;
    // An item without specs shows just its title, and no option lookup is done.
    if (item.getSpec().isEmpty()) {
      text = item.getTitle();
    } else {
      List<String> optionTitles = new ArrayList<>();
      // Titles are gathered in cart-spec order, and within that in catalog-spec order. For
      // example, cart specs [Color:2, Size:3] against the catalog above give ["Blue", "S"].
      ListStream.of(cartItem.getSpec()).forEach(cartSpec -> addSpecsForItem(item, optionTitles, cartSpec));
      String spec = ListStream.of(optionTitles)
                              .collect(Collectors.joining(context.getString(AppConfig.getInstance().getStringId("g_shop_specseparator"))));
      // Fills the configured format with the item title and the joined option titles, producing
      // one line per cart item.
      text = context.getString(AppConfig.getInstance().getStringId("shopcart_itemtitleformat"), item.getTitle(), spec);
    }
    addTitleLine(text);
  }

  /**
   * Finds the catalog block with this cart block's id, falling back to a new ShopCombinationBlock,
   * and adds one title line per cart item in the block.
   */
  private void addCombinationBlock(ShopCartMerchandiseCombinationBlockBean cartBlock) {
    ShopCombinationBlock block = ListStream.of(merchandise.getItem_combination())
                                           .filter(combBlock -> matchesBlockId(cartBlock, combBlock))
                                           .findFirst()
                                           .orElse(new ShopCombinationBlock());
    ListStream.of(cartBlock.getItem()).forEach(cartItem -> addItemTitle(block, cartItem));
  }

  /**
   * Id comparison used by the single-merchandise spec path in bindSpecs.
   */
  private static boolean isOptionIdEqual(Integer optionId, ShopSpecOptionBean specOption) {
    return specOption.getId() == optionId;
  }

  /**
   * Same lookup as addTitlesForOption, expressed as a map to titles. The single-merchandise path
   * uses this chain.
   */
  private static void addMatchingOptionTitle(ShopSpecBean specBean, List<String> optionTitles, Integer optionId) {
    ListStream.of(specBean.getOption())
              .filter(specOption -> isOptionIdEqual(optionId, specOption))
              .map(ShopSpecOptionBean::getTitle)
              .forEach(optionTitles::add);
  }

  private static void addMatchingOptions(ShopCartMerchandiseSpecBean cartSpec, List<String> optionTitles, ShopSpecBean specBean) {
    ListStream.of(cartSpec.getOption()).forEach(optionId -> addMatchingOptionTitle(specBean, optionTitles, optionId));
  }

  /**
   * Looks up one cart spec's option ids across every catalog spec of the single item.
   */
  private static void collectSpecTitles(List<ShopSpecBean> specs, List<String> optionTitles, ShopCartMerchandiseSpecBean cartSpec) {
    ListStream.of(specs).forEach(specBean -> addMatchingOptions(cartSpec, optionTitles, specBean));
  }

  /**
   * Pairs a cart block with its catalog block by id.
   */
  private static boolean matchesBlockId(ShopCartMerchandiseCombinationBlockBean cartBlock, ShopCombinationBlock shopBlock) {
    return shopBlock.getId() == cartBlock.getId();
  }

  /**
   * Pairs a cart item with its catalog item by id.
   */
  private static boolean matchesItemId(ShopCartMerchandiseItemBean cartItem, ShopItemBean shopItem) {
    return shopItem.getId() == cartItem.getId();
  }

  private static boolean isOptionMatch(Integer optionId, ShopSpecOptionBean specOption) {
    return specOption.getId() == optionId;
  }

  // Single merchandise shows one line of chosen spec options; combinations show one line per item.
  private void bindSpecs() {
    // TextUtils.equals treats a null type as not "single", so such merchandise takes the
    // combination branch.
    if (TextUtils.equals(merchandise.getType(), "single")) {
      // Both guards require a first block holding at least one item, on both the cart side and the
      // catalog side. If either is missing, no spec line is added. Only the first item of the
      // first block is read from each side.
      if (CollectionUtils.isEmpty(merchandisePack.getMerchandise().getItem_combination())
          || CollectionUtils.isEmpty(merchandisePack.getMerchandise().getItem_combination().get(0).getItem())) {
        return;
      }
      if (CollectionUtils.isEmpty(merchandise.getItem_combination())
          || CollectionUtils.isEmpty(merchandise.getItem_combination().get(0).getItem())) {
        return;
      }

      List<ShopCartMerchandiseSpecBean> cartSpecs = merchandisePack.getMerchandise()
                                                                   .getItem_combination()
                                                                   .get(0)
                                                                   .getItem()
                                                                   .get(0)
                                                                   .getSpec();
      List<ShopSpecBean> shopSpecs = merchandise.getItem_combination().get(0).getItem().get(0).getSpec();
      List<String> optionTitles = new ArrayList<>();
      // Collects option titles for every cart spec and joins them with the configured separator
      // into a single line.
      ListStream.of(cartSpecs).forEach(cartSpec -> collectSpecTitles(shopSpecs, optionTitles, cartSpec));
      String spec = ListStream.of(optionTitles).collect(Collectors.joining(context.getString(AppConfig.getInstance()
                                                                                          .getStringId("g_shop_specseparator"))));
      addSpecLine(spec);
    } else {
      // Each cart block is matched to its catalog block, and each of its items adds its own dotted
      // title line.
      ListStream.of(merchandisePack.getMerchandise().getItem_combination()).forEach(this::addCombinationBlock);
    }
  }

  /**
   * Every view is looked up inside this row's own view, and these are the ids that initView and
   * the setters rely on.
   */
  private void defineView() {
    titleText           = getView().findViewById(R.id.title_text);
    deleteButton        = getView().findViewById(R.id.delete_button);
    editButton          = getView().findViewById(R.id.edit_button);
    headerLayout        = getView().findViewById(R.id.header_layout);
    specContainder      = getView().findViewById(R.id.spec_container);
    amountText          = getView().findViewById(R.id.amount_text);
    priceText           = getView().findViewById(R.id.price_text);
    originalPriceText   = getView().findViewById(R.id.original_price_text);
    priceInfoButton     = getView().findViewById(R.id.price_info_button);
    sectionLayout       = getView().findViewById(R.id.section_layout);
    footerLayout        = getView().findViewById(R.id.footer_layout);
    privilegeLayout     = getView().findViewById(R.id.privilege_layout);
    couponText          = getView().findViewById(R.id.coupon_text);
    couponSeparator     = getView().findViewById(R.id.coupon_separator);
    couponTitleText     = getView().findViewById(R.id.coupon_title_text);
    couponLayout        = getView().findViewById(R.id.coupon_layout);
    privilegeText       = getView().findViewById(R.id.privilege_text);
    privilegeSeparator  = getView().findViewById(R.id.privilege_separator);
    privilegeTitleText  = getView().findViewById(R.id.privilege_title_text);
  }

  /**
   * Colors, strings and the indicator drawable all come from AppConfig. The delete and edit click
   * handlers are attached later in bindData, while the price-info, privilege and coupon handlers
   * are attached here.
   */
  private void initView() {
    getView().setBackground(DrawableFactory.getInstance().roundedBox());
    titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    TextStyler.applyDeleteStyle(deleteButton);
    deleteButton.setText(AppConfig.getInstance().getStringId("shopcart_b_delete"));
    TextStyler.applyEditStyle(editButton);
    editButton.setText(AppConfig.getInstance().getStringId("shopcart_b_edit"));
    amountText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    TextStyler.applyInfoStyle(priceInfoButton);
    priceInfoButton.setText(AppConfig.getInstance().getStringId("shopcart_b_priceinfo"));
    priceInfoButton.setOnClickListener(this::onPriceInfoClick);
    privilegeLayout.setOnClickListener(this::onPrivilegeClick);
    priceText.setTextColor(AppConfig.getInstance().getColor("common_list_emphasize_text"));
    originalPriceText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    // Draws the original price with a strike-through so it reads as the price before discount.
    originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    couponSeparator.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    couponTitleText.setText(AppConfig.getInstance().getStringId("shopcart_coupontitle"));
    couponTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_third_text"));
    // The hint shows while no coupon text has been set through setCouponText.
    couponText.setHint(AppConfig.getInstance().getStringId("shopcart_p_coupon"));
    couponText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    couponText.setHintTextColor(AppConfig.getInstance().getColor("common_list_placeholder_text"));
    couponText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);
    couponLayout.setOnClickListener(this::onCouponClick);
    privilegeText.setHint(AppConfig.getInstance().getStringId("shopcart_p_privilege"));
    privilegeText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
    privilegeText.setHintTextColor(AppConfig.getInstance().getColor("common_list_placeholder_text"));
    privilegeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);
    privilegeSeparator.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));
    privilegeTitleText.setText(AppConfig.getInstance().getStringId("shopcart_privilegetitle"));
    privilegeTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_third_text"));
  }

  /**
   * Spec line for single merchandise. It shares the combination title-line layout but hides the
   * dot.
   */
  private void addSpecLine(String spec) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.shopcart_spec_line, null);
    TextView tvTitle = (TextView) itemView.findViewById(R.id.line_text);
    ImageView ivDot = itemView.findViewById(R.id.line_dot);
    ivDot.setImageResource(AppConfig.getInstance().getDrawableId("img_shop_set_dot_n"));
    ivDot.setVisibility(View.GONE);
    tvTitle.setText(spec);
    // Lines are only appended and never removed, so each bindSpecs call adds to the ones already
    // shown.
    specContainder.addView(itemView);
  }

  /**
   * Title line for one combination item. Unlike addSpecLine, it keeps the dot visible.
   */
  private void addTitleLine(String title) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.shopcart_spec_line, null);
    ImageView ivDot = (ImageView) itemView.findViewById(R.id.line_dot);
    TextView tvTitle = (TextView) itemView.findViewById(R.id.line_text);
    ivDot.setImageResource(AppConfig.getInstance().getDrawableId("img_shop_set_dot_n"));
    tvTitle.setText(title);
    specContainder.addView(itemView);
  }

  /**
   * Unlike the fire methods, this calls the listener without a null check, so a delete listener
   * must be set before the row can be clicked.
   */
  private void onDeleteClick(View view) {
    deleteListener.onClick(merchandisePack.getId());
  }

  /**
   * Passes the pack id plus both beans so the listener can open an editor. An edit listener must
   * be set before a click, just as with delete.
   */
  private void onEditClick(View view) {
    editListener.onEdit(merchandisePack.getId(), merchandise, merchandisePack);
  }

  private void onPriceInfoClick(View view) {
    firePriceInfoClick();
  }

  private void onPrivilegeClick(View view) {
    firePrivilegeClick();
  }

  private void onCouponClick(View view) {
    fireCouponClick();
  }

  /**
   * Protected so subclasses can trigger or override it. When no listener is set, the click is
   * ignored.
   */
  protected void firePriceInfoClick() {
    if (priceInfoListener != null) {
      priceInfoListener.onPriceInfo(merchandisePack.getId(), merchandise, merchandisePack);
    }
  }

  /**
   * Has no visible effect until the next bindData call.
   */
  public ShopCartPackItem setQuantity(int quantity) {
    this.quantity = quantity;
    return this;
  }

  public ShopCartPackItem setDeleteListener(OnDeleteListener listener) {
    deleteListener = listener;
    return this;
  }

  public interface OnDeleteListener {
    void onClick(int packId);
  }

  public interface OnEditListener {
    void onEdit(int packId, ShopMerchandiseBean merchandiseBean, ShopCartMerchandisePackBean packBean);
  }

  public interface OnPriceInfoListener {
    void onPriceInfo(int packId, ShopMerchandiseBean merchandiseBean, ShopCartMerchandisePackBean packBean);
  }

  public ShopCartPackItem setEditListener(OnEditListener listener) {
    editListener = listener;
    return this;
  }

  public ShopCartPackItem setPriceInfoListener(OnPriceInfoListener listener) {
    priceInfoListener = listener;
    return this;
  }

  public ShopCartPackItem setPrivilegeListener(OnPrivilegeClickListener listener) {
    privilegeListener = listener;
    return this;
  }

  public ShopCartPackItem setCouponListener(OnCouponClickListener listener) {
    couponListener = listener;
    return this;
  }

  /**
   * An empty or null value leaves originalPriceText as it was when bindData runs.
   */
  public ShopCartPackItem setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
    return this;
  }

  /**
   * Written to the view at once, unlike the price and quantity setters. Empty text shows the hint
   * set in initView.
   */
  public ShopCartPackItem setCouponText(String couponText) {
    this.couponText.setText(couponText);
    return this;
  }

  public ShopCartPackItem setPrivilegeText(String privilegeText) {
    this.privilegeText.setText(privilegeText);
    return this;
  }

  /**
   * Stored only, and shown by bindData.
   */
  public ShopCartPackItem setPrice(String price) {
    this.price = price;
    return this;
  }

  public ShopCartPackItem setMerchandisePack(ShopCartMerchandisePackBean merchandisePack) {
    this.merchandisePack = merchandisePack;
    return this;
  }

  public ShopCartPackItem setMerchandise(ShopMerchandiseBean merchandise) {
    this.merchandise = merchandise;
    return this;
  }

  /**
   * GONE removes the privilege section from the layout entirely.
   */
  public ShopCartPackItem setPrivilegeVisible(boolean privilegeVisible) {
    this.privilegeLayout.setVisibility(privilegeVisible ? View.VISIBLE : View.GONE);
    return this;
  }

  /**
   * GONE removes the coupon section from the layout entirely.
   */
  public ShopCartPackItem setCouponVisible(boolean couponVisible) {
    this.couponLayout.setVisibility(couponVisible ? View.VISIBLE : View.GONE);
    return this;
  }

  @Override
  public int getLayoutId() {
    return R.layout.shopcart_pack_item;
  }

  /**
   * Always null, since this row has no input to validate.
   */
  @Override
  public String getErrorMsg() {
    return null;
  }

  /**
   * Sends only the pack id, and does nothing when no privilege listener is set.
   */
  protected void firePrivilegeClick() {
    if (privilegeListener != null) {
      privilegeListener.onClick(merchandisePack.getId());
    }
  }

  /**
   * Sends only the pack id, and does nothing when no coupon listener is set.
   */
  protected void fireCouponClick() {
    if (couponListener != null) {
      couponListener.onClick(merchandisePack.getId());
    }
  }

  public interface OnPrivilegeClickListener {
    void onClick(int packId);
  }

  public interface OnCouponClickListener {
    void onClick(int packId);
  }

  /**
   * Writes the buffered values into the views and attaches the delete and edit handlers. It needs
   * merchandise and merchandisePack to be set first. Calling it again appends the spec lines a
   * second time.
   */
  public ShopCartPackItem bindData() {
    titleText.setText(merchandise.getTitle());
    // Fills the amount format with the quantity as a string, so quantity 3 becomes "3".
    amountText.setText(context.getString(AppConfig.getInstance().getStringId("shopcart_amount2"), String.valueOf(quantity)));
    if (!TextUtils.isEmpty(originalPrice)) {
      originalPriceText.setText(originalPrice);
    }
    priceText.setText(price);
    deleteButton.setOnClickListener(this::onDeleteClick);
    editButton.setOnClickListener(this::onEditClick);
    // Runs last so that the spec lines follow the header values.
    bindSpecs();
    return this;
  }

  // The cart screen's names for the setters above.
  public ShopCartPackItem setSellingTotal(String sellingTotal) {
    return setPrice(sellingTotal);
  }

  public ShopCartPackItem setAmount(int amount) {
    return setQuantity(amount);
  }

  public ShopCartPackItem setCartEntry(ShopCartMerchandisePackBean cartEntry) {
    return setMerchandisePack(cartEntry);
  }

  public ShopCartPackItem setCouponApplicable(boolean applicable) {
    return setCouponVisible(applicable);
  }

  public ShopCartPackItem setPrivilegeApplicable(boolean applicable) {
    return setPrivilegeVisible(applicable);
  }

  public ShopCartPackItem setOnDeleteListener(OnDeleteListener listener) {
    return setDeleteListener(listener);
  }

  public ShopCartPackItem setOnEditListener(OnEditListener listener) {
    return setEditListener(listener);
  }

  public ShopCartPackItem setOnPriceInfoListener(OnPriceInfoListener listener) {
    return setPriceInfoListener(listener);
  }

  /**
   * Sets the privilege listener, which fires from the privilege layout.
   */
  public ShopCartPackItem setOnOptionsListener(OnPrivilegeClickListener listener) {
    return setPrivilegeListener(listener);
  }

  /**
   * Sets the coupon listener, which fires from the coupon layout.
   */
  public ShopCartPackItem setOnRemarkListener(OnCouponClickListener listener) {
    return setCouponListener(listener);
  }

  /**
   * Identical to bindData, so calling both on the same row adds the spec lines twice.
   */
  public ShopCartPackItem build() {
    return bindData();
  }
}
