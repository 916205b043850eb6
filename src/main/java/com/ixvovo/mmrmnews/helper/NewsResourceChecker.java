/*
 * Supplies news settings to BaseResourceChecker: two layout ids, the public fields of
 * NewsStringIds, the tag "News" and a field-name filter.
 */
package com.ixvovo.mmrmnews.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmnews.NewsLayoutIds;
import com.ixvovo.mmrmnews.NewsStringIds;

import java.lang.reflect.Field;

public class NewsResourceChecker extends BaseResourceChecker {

    @Override
    protected int getImageResourceArrayId() {
        return NewsLayoutIds.newsItemLayout;
    }

    @Override
    protected int getStringResourceArrayId() {
        return NewsLayoutIds.newsCardLayout;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return NewsStringIds.class.getFields();
    }

    @Override
    protected String getTag() {
        return "News";
    }

    /**
     * Only field names starting with newslist_ pass: newslist_title passes, title does not.
     */
    @Override
    protected boolean stringResourceCheckRule(String fieldName) {
        return fieldName.startsWith("newslist_");
    }
}
