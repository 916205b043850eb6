/*
 * Lazily created singleton that instantiates the title-source handler class named in a string
 * resource. It forwards requests to that handler in three shapes: a single key, a list of keys, or
 * a list of information models whose top and bottom keys are collected. If the class cannot be
 * loaded, instantiated or cast, the handler stays null and every request is silently dropped.
 */
package com.ixvovo.mmrmmember.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.BaseInformationTitleSourceReflectHandler;
import com.ixvovo.mmrmbase.model.InformationDataListener;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stream.ListStream;

public class InformationDataGetter {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile InformationDataGetter sInstance;
    private BaseInformationTitleSourceReflectHandler mBaseInformationTitleSourceHandler;

    /**
     * The named class must have a public no-argument constructor and extend
     * BaseInformationTitleSourceReflectHandler. Any failure leaves the handler null.
     */
    private InformationDataGetter() {
        // The handler class name is read from a string resource and instantiated by reflection.
        try {
            mBaseInformationTitleSourceHandler = (BaseInformationTitleSourceReflectHandler)
             Class.forName(BaseMyApplication.getContext().getString(R.string.information_title_source_handler_class)).newInstance();
        } catch (Exception ignored) { }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static InformationDataGetter getInstance() {
        if (sInstance == null) {
            synchronized (InformationDataGetter.class) {
                if (sInstance == null) {
                    sInstance = new InformationDataGetter();
                }
            }
        }
        return sInstance;
    }

    private void handleTitleSource (Context context, List<String> titleSourceList, InformationDataListener informationDataListener) {
        if (mBaseInformationTitleSourceHandler != null)
            mBaseInformationTitleSourceHandler.handleTitleSource(context, titleSourceList, informationDataListener);
    }

    /**
     * Passes an immutable singleton list; the default handler copies the list before removing
     * delivered keys.
     */
    public void getInformationDataFormTitleSource (Context context, String titleSource, InformationDataListener informationDataListener) {
        handleTitleSource(context, Collections.singletonList(titleSource), informationDataListener);
    }

    public void getInformationDataFormTitleSource (Context context, List<InformationModel> informationModelList,
                                                           InformationDataListener informationDataListener) {
        handleTitleSource(context, getTitleSourceList(informationModelList), informationDataListener);
    }

    public void getInformationDataFormTitleSourceList (Context context, List<String> titleSourceList,
                                                   InformationDataListener informationDataListener) {
        handleTitleSource(context, titleSourceList, informationDataListener);
    }

    /**
     * Each model contributes its top key and then its bottom key, and repeated keys are kept once.
     * For example, models (point, level) and (point, name) yield point, level and name.
     */
    public List<String> getTitleSourceList(List<InformationModel> informationModelList) {
        return ListStream.of(informationModelList)
                .flatMap(informationModel -> {
                    List<InformationElement> informationElementList = new ArrayList<>();
                    informationElementList.add(informationModel.getTop());
                    informationElementList.add(informationModel.getBottom());
                    return ListStream.of(informationElementList);
                })
                .map(InformationElement::getTitle_source)
                .distinct()
                .toList();
    }
}
