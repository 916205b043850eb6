/*
 * Search response holding the matching point activity ids, the server time and a next offset for
 * the following request. getData returns the whole Results object rather than a list.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchPointActivityResponse extends BaseResponse<SearchPointActivityResponse.Results> {

  /**
   * 下一次查詢時傳入的 offset 值，沒有值時為 -1
   */
  private Integer next;

  @Override
  public Results getData() {
    return results;
  }

  public Integer getNext() {
    if (next != null)
      return next;
    return -1;
  }

  /**
   * Checks only the id list, so a response that carries a system_datetime but no ids still counts
   * as empty.
   */
  public boolean isEmpty() {
    return results.getPoint_activity_ids().isEmpty();
  }

  public class Results {

    /**
     * point_activity_ids:PointActivityInformation id (list)
     */
    private List<Integer> point_activity_ids;

    /**
     * system_datetime:系統當前的時間
     */
    private String system_datetime;

    public List<Integer> getPoint_activity_ids() {
      if (point_activity_ids == null)
        return new ArrayList<>();
      return point_activity_ids;
    }

    public String getSystem_datetime() {
      if (system_datetime == null)
        return "";
      return system_datetime;
    }
  }
}
