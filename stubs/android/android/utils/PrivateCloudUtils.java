// Stand-in for the video-call SDK's private-cloud setting, which no registry serves (read by
// com/valvirex/sdk/ApiEndpoint): the address NemoSDK.init was given in its Settings.
package android.utils;

public final class PrivateCloudUtils {
    private static volatile String privateCloudAddress;

    private PrivateCloudUtils() {
    }

    public static boolean isPrivateCloudMode() {
        return privateCloudAddress != null && !privateCloudAddress.isEmpty();
    }

    public static String getPrivateCloudAddress() {
        return privateCloudAddress;
    }

    /** Called by NemoSDK.init and shutdown. */
    public static void setPrivateCloudAddress(String address) {
        privateCloudAddress = address;
    }
}
