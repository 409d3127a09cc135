package com.valvirex.sdk;

import android.utils.PrivateCloudUtils;

public class ApiEndpoint {

  public static boolean useTestServer;

  /**
   * Sets if should use test server.
   *
   * @param useTestServer sign use test endpoint.
   */
  public static void setUseTestServer(boolean useTestServer) {
    ApiEndpoint.useTestServer = useTestServer;
  }

  /**
   * Gets api host
   *
   * @return api host url.
   */
  public static String getApiHost() {
    // Private-cloud mode takes precedence over useTestServer, which is only checked when that mode
    // is off.
    if (PrivateCloudUtils.isPrivateCloudMode()) {
      return PrivateCloudUtils.getPrivateCloudAddress();
    }
    if (useTestServer) {
      return "txdev-sdkapi.example";
    }
    return "sdkapi.example";
  }
}
