/*
 * String names of the two extra-column keys, rating and comment.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

public class ExtraColumnKeyEnum {
    public final static String RATING = "rating";
    public final static String COMMENT = "comment";
}
