/*
 * Request body for searching point activity ids by redeem type and brand, with paging through
 * offset. Callers fill a Params and pass it in; no member token is attached.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class SearchPointActivityBody extends BaseParameterBody<SearchPointActivityBody.Params> {
  public SearchPointActivityBody(Params params) {
    setRequestParameter(params);
  }

  @Override
  public String getMemberAccessToken() {
    return null;
  }

  public static class Params {
    /**
     * 兌換方式種類(陣列)，可傳入的值：
     * - REDEEM_TYPE_FREE：免費領取
     * - 'redeem_code'：輸入序號
     */
    private List<String> redeem_types;

    /**
     * 歸屬品牌代號(陣列)
     */
    private List<Integer> brand_ids;

    /**
     * 由上一次調用此API返回的next值。若不傳值，表示從頭開始獲取
     */
    private Integer offset;

    public List<Integer> getBrand_ids() {
      if (brand_ids == null)
        return new ArrayList<>();
      return brand_ids;
    }

    /**
     * An unset offset reads as -1, the same value SearchPointActivityResponse.getNext returns when
     * next is absent. Either result can therefore be passed straight back into setOffset.
     */
    public Integer getOffset() {
      if (offset != null)
        return offset;
      return -1;
    }

    public List<String> getRedeem_types() {
      if (redeem_types == null)
        return new ArrayList<>();
      return redeem_types;
    }

    public void setBrand_ids(List<Integer> brand_ids) {
      this.brand_ids = brand_ids;
    }

    public void setOffset(Integer offset) {
      this.offset = offset;
    }

    public void setRedeem_types(List<String> redeem_types) {
      this.redeem_types = redeem_types;
    }
  }
}
