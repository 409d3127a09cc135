/*
 * Describes one site path by id, type, network type and display name; a plain bean with no logic
 * and no checks on the int codes.
 */
package com.valvirex.sdk.model;

public class SitePath {

    public String sitePathId;
    public int sitePathType;
    public int networkType;
    public String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getSitePathId() {
        return sitePathId;
    }

    /**
     * The parameter is spelled differently, but the value is stored in sitePathId and returned by
     * getSitePathId.
     */
    public void setSitePathId(String sitePathid) {
        this.sitePathId = sitePathid;
    }

    public int getSitePathType() {
        return sitePathType;
    }

    public void setSitePathType(int sitePathType) {
        this.sitePathType = sitePathType;
    }
}
