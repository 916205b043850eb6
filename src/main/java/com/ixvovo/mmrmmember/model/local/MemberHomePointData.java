/*
 * Holds one point entry for the member home screen: a name, a point value kept as text, and an id.
 * The string getters return "" in place of null, and pointID is 0 until set.
 */
package com.ixvovo.mmrmmember.model.local;

public class MemberHomePointData {

    private String name;

    private String point;

    private int pointID;

    public String getName() {
        if ( name == null ) {
            return "";
        }

        return name;
    }

    public String getPoint() {
        if ( point == null ) {
            return "";
        }

        return point;
    }

    public int getPointID() {
        return pointID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointID(int pointID) {
        this.pointID = pointID;
    }
}
