/*
 * Pairs a scenario key with a list of filter codes. The scenario is either a free string such as
 * SCENARIO_ALL_APP or the fully qualified name of an activity class. The getters substitute an
 * empty string or a new empty list for null.
 */
package com.ixvovo.mmrmnetwork.model.local;

import java.util.ArrayList;
import java.util.List;

public class CacheDataFilterScenarioData {
    public static final String SCENARIO_ALL_APP = "all_app";
    private String scenario;
    private List<String> filterCode;

    /**
     * Class.getName() yields the qualified name, e.g. class Foo in package a.b gives "a.b.Foo". A
     * null class throws NullPointerException.
     */
    public CacheDataFilterScenarioData(Class<?> activityClass,List<String> filterCodeList) {
        this.scenario = activityClass.getName();
        this.filterCode = filterCodeList;
    }

    public CacheDataFilterScenarioData(String scenario,List<String> filterCodeList) {
        this.scenario = scenario;
        this.filterCode = filterCodeList;
    }

    public List<String> getFilterCode() {
        // The empty list returned for null is a fresh one, so adding to it stores nothing in this
        // object.
        return filterCode == null ? new ArrayList<>() : filterCode;
    }

    public String getScenario() {
        return scenario == null ? "" : scenario;
    }

    public void setFilterCode(List<String> filterCode) {
        this.filterCode = filterCode;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setSpecificActivityScenario(Class<?> activityClass){
        this.scenario = activityClass.getName();
    }
}
