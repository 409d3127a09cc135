package com.zennotec.moudle;

/** The newest app version the server offers and where its package is. */
public class VersionInfoModel {
    public String latestVersion;
    public String updatePackageURL;

    public String getLatestVersion() { return latestVersion; }
    public void setLatestVersion(String latestVersion) { this.latestVersion = latestVersion; }
    public String getUpdatePackageURL() { return updatePackageURL; }
    public void setUpdatePackageURL(String updatePackageURL) { this.updatePackageURL = updatePackageURL; }
}
