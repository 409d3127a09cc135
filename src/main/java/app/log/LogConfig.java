/*
 * Shared log path settings; Logger2 reads logDir as its folder name.
 */
package app.log;

public class LogConfig {

    public static String logDir = "log";

    public static String dirPrefix = "examplevendor/";
}
