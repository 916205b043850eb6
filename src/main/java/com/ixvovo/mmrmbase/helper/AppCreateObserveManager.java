package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.AppResourceIds;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import stream.ListStream;

public class AppCreateObserveManager
{
    /**
     * Reads eighteen class-name strings and runs each observer in list order. Empty entries are
     * skipped. A class that fails to load, create or cast is logged, and the remaining observers
     * still run.
     */
    public static void appCreate(Context context)
    {
        List<String> observerClassNameList = new ArrayList<>();
        observerClassNameList.add(context.getString(AppResourceIds.firstAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.secondAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.thirdAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.fourthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.fifthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.sixthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.seventhAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.eighthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.ninthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.tenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.eleventhAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.twelfthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.thirteenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.fourteenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.fifteenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.sixteenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.seventeenthAppCreateObserver));
        observerClassNameList.add(context.getString(AppResourceIds.eighteenthAppCreateObserver));

        ListStream.of(observerClassNameList)
                .filter(className -> !TextUtils.isEmpty(className))
                .forEach(className ->
                {
                    try {
                        ((BaseAppCreateObserver) Class.forName(className).newInstance()).onAppCreate();
                    } catch (Exception e) {
                        Timber.d(e);
                    }
                });
    }
}
