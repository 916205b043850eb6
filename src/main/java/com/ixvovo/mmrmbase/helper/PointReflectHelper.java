/*
 * Singleton that opens the my-point page through a point helper created by reflection, and
 * supplies the default navigation that helper calls back into. The helper class name is read from
 * a string resource; if loading fails the field stays null and both openMyPointPage overloads do
 * nothing. The listener from getOnOpenMyPointPageListener routes to the static navigation methods,
 * which build router paths from string resources and do not need the helper.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;

import router.RouterBuilder;

public class PointReflectHelper {

    private static volatile PointReflectHelper sInstance;

    private BasePointReflectHelper mBasePointReflectHelper;

    private PointReflectHelper() {
        try {
            mBasePointReflectHelper = (BasePointReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.point_reflect_helper_class)).newInstance();
        } catch (Exception e) {

        }
    }

    public static PointReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (PointReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new PointReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns a new listener on each call; openMyPoint and openMyPointDetail delegate to the
     * static navigation methods below.
     */
    public BasePointReflectHelper.OnOpenMyPointPageListener getOnOpenMyPointPageListener() {
        return new BasePointReflectHelper.OnOpenMyPointPageListener() {
            @Override
            public void openMyPoint(Context context) {
                navigationToMyPoint(context);
            }

            @Override
            public void openMyPointDetail(Context context, int point_id) {
                navigationToMyPointDetail(context, point_id);
            }
        };
    }

    /**
     * Uses the default listener, so the reflected helper decides when to open a page and this
     * class performs the routing.
     */
    public void openMyPointPage(Context context) {
        if (mBasePointReflectHelper != null) {
            mBasePointReflectHelper.openMyPointPage(context, getOnOpenMyPointPageListener());
        }
    }

    public void openMyPointPage(Context context, BasePointReflectHelper.OnOpenMyPointPageListener listener) {
        if (mBasePointReflectHelper != null) {
            mBasePointReflectHelper.openMyPointPage(context, listener);
        }
    }

    public static void navigationToMyPoint(Context context) {
        RouterBuilder.getInstance()
                .build(context.getString(R.string.my_point_path))
                .navigate(context);
    }

    /**
     * Passes point_id as an int extra under my_point_detail_point_id; the target screen must read
     * that same key.
     */
    public static void navigationToMyPointDetail(Context context, int point_id) {
        RouterBuilder.getInstance()
                .build(context.getString(R.string.my_point_detail_path))
                .withInt("my_point_detail_point_id", point_id)
                .navigate(context);
    }
}
