/*
 * Contract that takes a list of title source strings and reports the resulting data through an
 * InformationDataListener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.InformationDataListener;

import java.util.List;

public abstract class BaseInformationTitleSourceReflectHandler
{
    public abstract void handleTitleSource(Context context, List<String> titleSourceList, InformationDataListener informationDataListener);
}
