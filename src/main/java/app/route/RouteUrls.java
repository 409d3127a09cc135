/*
 * Holds web route paths as string constants, exposed both as static fields and through getters on
 * the singleton instance. Every path starts with "/". All except the record-annotate path sit
 * under the "/cloud-web-record/#/" hash route.
 */
package app.route;

import app.log.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RouteUrls {

    public final static RouteUrls instance = new RouteUrls();

    static {
        // The result is discarded.
        Intrinsics.stringPlus(LogConfig.dirPrefix, "signs/");
    }
    public final static String recordAnnotatePath = "/record/record-annotate";
    /**
     * The other cloud paths are this base with a route name appended. For example, documentWebPath
     * is this value followed by "documentWeb".
     */
    public final static String cloudRecordPath = "/cloud-web-record/#/";
    public final static String documentWebPath = "/cloud-web-record/#/documentWeb";
    public final static String noteWebPath = "/cloud-web-record/#/noteWebPro";
    public final static String signInPath = "/cloud-web-record/#/signIn";
    public final static String signInPadPath = "/cloud-web-record/#/signInPad";

    public final String getRecordAnnotatePath() {
        return recordAnnotatePath;
    }

    public final String getCloudRecordPath() {
        return cloudRecordPath;
    }

    public final String getDocumentWebPath() {
        return documentWebPath;
    }

    public final String getNoteWebPath() {
        return noteWebPath;
    }

    public final String getSignInPath() {
        return signInPath;
    }

    public final String getSignInPadPath() {
        return signInPadPath;
    }
}
