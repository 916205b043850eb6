/*
 * Runs start-up hooks named in string resources. appCreate reads eighteen resource strings as
 * class names and skips the empty ones. It creates each remaining class by reflection, casts it to
 * BaseAppCreateObserver and calls onAppCreate on the caller's thread.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import stream.ListStream;

public class AppCreateObserveManager
{
    public static void appCreate(Context context)
    {
        // The slots are read in a fixed order, first to eighteenth. A slot whose string is empty
        // is skipped by the filter below.
        List<String> observerClassNameList = new ArrayList<>();
        observerClassNameList.add(context.getString(R.string.firstAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.secondAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.thirdAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.fourthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.fifthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.sixthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.seventhAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.eighthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.ninthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.tenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.eleventhAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.twelfthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.thirteenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.fourteenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.fifteenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.sixteenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.seventeenthAppCreateObserver));
        observerClassNameList.add(context.getString(R.string.eighteenthAppCreateObserver));

        // Each observer is tried on its own. A missing class, a failed constructor, a wrong type
        // or an exception from onAppCreate is logged, and the next name is still processed.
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
