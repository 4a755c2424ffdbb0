/*
 * Plain data holder for one home: an id, a number, a zone id, whether it has a gauge, and two cost
 * values, each read and written through a getter and setter with no checks.
 */
package com.data.sostec.watersuppply.Model;

public class HomeModel {

    /**
     * Defaults to false until set, while the String fields start as null. The cost values stay
     * Strings, so no number parsing or validation happens here.
     */
    private boolean hasGuage;
    private String homeID;
    private String homeNo;
    private String zoneID;
    private String fixedPrice;
    private String minCost;

    public boolean isHasGuage() {
        return hasGuage;
    }

    public void setHasGuage(boolean hasGuage) {
        this.hasGuage = hasGuage;
    }

    public String getHomeID() {
        return homeID;
    }

    public void setHomeID(String homeID) {
        this.homeID = homeID;
    }

    public String getHomeNo() {
        return homeNo;
    }

    public void setHomeNo(String homeNo) {
        this.homeNo = homeNo;
    }

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getMinCost() {
        return minCost;
    }

    public void setMinCost(String minCost) {
        this.minCost = minCost;
    }
}
