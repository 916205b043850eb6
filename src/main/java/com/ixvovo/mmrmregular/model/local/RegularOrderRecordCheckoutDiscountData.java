/*
 * Holds the point and ticket discount lists of one order for the order record screen. The
 * constructor takes both list references straight from the order part of a RegularOrderBean, and
 * the setters can replace them later.
 */
package com.ixvovo.mmrmregular.model.local;

import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularPointDiscountsBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularTicketDiscountsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 訂單紀錄回傳結帳優惠資料物件
 */
public class RegularOrderRecordCheckoutDiscountData {

  /**
   * Point discounts of the order. Because the list is shared with the bean, changes made through
   * either side show in both.
   */
  private List<RegularPointDiscountsBean> mPointDiscountList;
  private List<RegularTicketDiscountsBean> mTicketDiscountList;


  public List<RegularPointDiscountsBean> getPointDiscountList() {
    return mPointDiscountList == null ? new ArrayList<>() : mPointDiscountList;
  }

  public List<RegularTicketDiscountsBean> getTicketDiscountList() {
    return mTicketDiscountList == null ? new ArrayList<>() : mTicketDiscountList;
  }

  public void setPointDiscountList(List<RegularPointDiscountsBean> pointDiscountList) {
    mPointDiscountList = pointDiscountList;
  }

  public void setTicketDiscountList(List<RegularTicketDiscountsBean> ticketDiscountList) {
    mTicketDiscountList = ticketDiscountList;
  }

  /**
   * Keeps references to the order's discount lists, not copies. The getters replace a null list
   * with a new empty list on each call.
   */
  public RegularOrderRecordCheckoutDiscountData(RegularOrderBean orderBean) {
    // Requires getOrder() to be non-null. Either list may be null and stays null here until a
    // setter replaces it.
    mTicketDiscountList = orderBean.getOrder().getTicket_discounts();
    mPointDiscountList = orderBean.getOrder().getPoint_discounts();
  }
}
