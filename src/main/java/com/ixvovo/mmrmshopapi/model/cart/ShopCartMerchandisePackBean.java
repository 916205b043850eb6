/*
 * One cart entry: its quantity, merchandise, price strings, and lists of applied privileges and
 * promotional activities. Null fields read as empty strings, empty lists or a new merchandise
 * bean. The two numeric price getters convert the price strings through FormatUtils.parseNumber.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmshopapi.model.privilege.PrivilegeAppliedBean;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityAppliedBean;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

public class ShopCartMerchandisePackBean {

  private int id;
  private int amount;
  private ShopCartMerchandiseBean merchandise;
  private String discounted_price;
  private String original_price;
  private List<PrivilegeAppliedBean> privilege_applied;
  private List<PromotionalActivityAppliedBean> promotional_activity_applied;
  /**
   * Still read and written through its getter and setter, which treat null as an empty string.
   */
  @Deprecated
  private String unit_price;

  public int getAmount() {
    return amount;
  }

  /**
   * Any exception thrown while parsing gives 0, so a 0 result can mean either a zero price or a
   * price that failed to parse.
   */
  public int getDiscountPriceNumeric() {
    try {
      return FormatUtils.parseNumber(getDiscounted_price());
    } catch (Exception e) {
      return 0;
    }
  }

  public String getDiscounted_price() {
    return discounted_price == null ? "" : discounted_price;
  }

  public int getId() {
    return id;
  }

  public ShopCartMerchandiseBean getMerchandise() {
    // Returns a new bean with id 0 when the field is absent; that bean is not stored, so setting
    // fields on it does not change this entry.
    return merchandise == null ? new ShopCartMerchandiseBean() : merchandise;
  }

  /**
   * Same fallback as the discounted price: a parse failure returns 0 instead of throwing.
   */
  public int getOriginalPriceNumeric() {
    try {
      return FormatUtils.parseNumber(getOriginal_price());
    } catch (Exception e) {
      return 0;
    }
  }

  public String getOriginal_price() {
    return original_price == null ? "" : original_price;
  }

  /**
   * As with the other list getters, the empty fallback is new on each call and is not stored.
   */
  public List<PrivilegeAppliedBean> getPrivilege_applied() {
    return privilege_applied == null ? new ArrayList<>() : privilege_applied;
  }

  public List<PromotionalActivityAppliedBean> getPromotional_activity_applied() {
    return promotional_activity_applied == null ? new ArrayList<>() : promotional_activity_applied;
  }

  public String getUnit_price() {
    return unit_price == null ? "" : unit_price;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setDiscounted_price(String discounted_price) {
    this.discounted_price = discounted_price;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMerchandise(ShopCartMerchandiseBean merchandise) {
    this.merchandise = merchandise;
  }

  public void setOriginal_price(String original_price) {
    this.original_price = original_price;
  }

  public void setPrivilege_applied(List<PrivilegeAppliedBean> privilege_applied) {
    this.privilege_applied = privilege_applied;
  }

  public void setPromotional_activity_applied(List<PromotionalActivityAppliedBean> promotional_activity_applied) {
    this.promotional_activity_applied = promotional_activity_applied;
  }

  public void setUnit_price(String unit_price) {
    this.unit_price = unit_price;
  }
}
