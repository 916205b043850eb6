/*
 * Defines the allowed view-status ints as an IntDef annotation. With SOURCE retention it serves
 * only lint and compile-time checks and is gone at runtime.
 */
package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * View status a view model posts: 0 content, 1 empty, 2 error.
 */
public class MMRMVMViewStatusEnum {

    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MMRMVMViewStatusEnumDef {
    }
}
