/*
 * Loads the city list from the Area.json.txt asset once, in the constructor, by parsing it with
 * Gson into a List of CityBean. getCityBeanList returns that same list object rather than a copy.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.local.CityBean;

import app.util.AppUtils;

import java.lang.reflect.Type;
import java.util.List;

public class AreaHelper {
    private List<CityBean> mAreaList;

    public AreaHelper(Context context) {
        String jsonString = AppUtils.readAssetText(context, "Area.json.txt");
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build CityBean objects rather than plain maps.
        Type listType = new TypeToken<List<CityBean>>() {
        }.getType();
        mAreaList = new Gson().fromJson(jsonString, listType);
    }

    public List<CityBean> getCityBeanList() {
        return mAreaList;
    }

}
