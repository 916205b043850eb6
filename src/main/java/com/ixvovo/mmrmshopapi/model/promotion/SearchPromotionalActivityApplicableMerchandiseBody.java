/*
 * Builds the request body for listing the merchandise in one promotion, with an optional estimated
 * use date, usage type and store ID. The date can be given as text, or as a Calendar that is
 * formatted as text with a formatter built from a Context.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Calendar;

import app.format.FormatUtils;

public class SearchPromotionalActivityApplicableMerchandiseBody extends BaseParameterBody<SearchPromotionalActivityApplicableMerchandiseBody.Params> {

    public SearchPromotionalActivityApplicableMerchandiseBody(SearchPromotionalActivityApplicableMerchandiseBody.Params paramters) {
        setRequestParameter(paramters);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
    public static class Params {

        // 優惠活動 ID
        private int promotional_activity_id;

        // 預計兌換/使用日期
        private String estimated_datetime;

        /**
         * Only the promotion ID is required. The date and type stay null, and store_id stays 0,
         * unless they are set.
         */
        public Params(int promotional_activity_id) {
            this.promotional_activity_id = promotional_activity_id;
        }

        /**
         * Overwrites any text set earlier through setEstimated_datetime. A null Calendar throws
         * NullPointerException at getTime, and the format comes from FormatUtils.createDateFormat
         * for the given context.
         */
        public void setEstimatedDatetimeCalendar(Context context, Calendar mEstimatedDate) {
            String mEstimatedDateString = FormatUtils.createDateFormat(context).format(mEstimatedDate.getTime());
            setEstimated_datetime(mEstimatedDateString);
        }


        public void setEstimated_datetime(String estimated_datetime) {
            this.estimated_datetime = estimated_datetime;
        }

        public void setPromotional_activity_id(int promotional_activity_id) {
            this.promotional_activity_id = promotional_activity_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        // 優惠使用類型
        private String type;

        // 門市店家 ID
        private int store_id;
    }
}
