/*
 * Reads a search configuration JSON asset once, when the object is constructed, into a Search
 * model. Each getter then returns one section of that parsed model. All getters read the same
 * in-memory object, so repeated calls do no further file access, and picking up a different file
 * needs a new SearchHelper.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.Search;
import com.ixvovo.mmrmbase.model.local.SearchCouponActivity;
import com.ixvovo.mmrmbase.model.local.SearchCouponAvailableStore;
import com.ixvovo.mmrmbase.model.local.SearchEdm;
import com.ixvovo.mmrmbase.model.local.SearchNews;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.model.local.SearchPointActivity;
import com.ixvovo.mmrmbase.model.local.SearchPrivilegeAvailableStore;
import com.ixvovo.mmrmbase.model.local.SearchShopStore;
import com.ixvovo.mmrmbase.model.local.SearchStore;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.model.local.SearchVoucherActivity;
import com.ixvovo.mmrmbase.model.local.SearchVoucherAvailableStore;

import app.util.AppUtils;

public class SearchHelper {

  /**
   * Set only in the constructor and never null once it returns.
   */
  private Search mSearch;

  /**
   * fileName names an asset parsed as Search by AppUtils.loadJsonAsset. When that returns null, an
   * empty Search is used instead, so the getters below still have an object to read from.
   */
  public SearchHelper(Context context, String fileName) {
    mSearch = AppUtils.loadJsonAsset(context, fileName, Search.class);
    if (mSearch == null) {
      mSearch = new Search();
    }
  }

  public SearchCouponActivity getCouponActivity() {
    return mSearch.getCoupon_activity();
  }

  public SearchCouponAvailableStore getCouponAvailableStore() {
    return mSearch.getCoupon_available_store();
  }

  public SearchEdm getEdm() {
    return mSearch.getEdm();
  }

  public SearchNews getNews() {
    return mSearch.getNews();
  }

  public SearchPoint getPoint() {
    return mSearch.getPoint();
  }

  public SearchPointActivity getPointActivity() {
    return mSearch.getPoint_activity();
  }

  public SearchPrivilegeAvailableStore getPrivilegeAvailableStore() {
    return mSearch.getPrivilege_available_store();
  }

  public SearchShopStore getShopStore() {
    return mSearch.getShop_store();
  }

  public SearchStore getStore() {
    return mSearch.getStore();
  }

  public SearchTransaction getTransaction() {
    return mSearch.getTransaction();
  }

  public SearchVoucherActivity getVoucherActivity() {
    return mSearch.getVoucher_activity();
  }

  public SearchVoucherAvailableStore getVoucherAvailableStore() {
    return mSearch.getVoucher_available_store();
  }
}
