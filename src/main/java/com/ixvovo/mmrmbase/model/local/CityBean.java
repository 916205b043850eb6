/*
 * Holds a city name and its district names; a null name reads as "" and null districts as a new
 * empty list.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

public class CityBean {

    private String name;
    private List<String> districts;

    public List<String> getDistricts() {
        return districts == null ? new ArrayList<>() : districts;
    }

    public String getName() {
        return name == null ? "" : name;
    }

}
