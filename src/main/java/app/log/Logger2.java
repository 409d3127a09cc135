/*
 * Appends timestamped lines and exception stack traces to one log file per day, named
 * yyyy-MM-dd.log, inside a folder under the external cache directory, and echoes tagged lines to
 * logcat. All callers use one shared instance. init must run first because it sets logDirectory,
 * and every writer checks that field and skips the file while it is null. Each write reopens
 * today's file in append mode, so a call made after midnight goes into the next day's file.
 * deleteOldLogs removes everything except the files of the last ten days.
 */
package app.log;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.display.Decoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Logger2 {

    /**
     * Null until init sets it; while it is null, the writers skip the file and getLogFile returns
     * null.
     */
    public File logDirectory = null;

    public Logger2() {
        super();
    }

    /**
     * Holds the single shared logger that both getInstance and the instance field return.
     */
    public static class LoggerHolder {
        public static Logger2 INSTANCE = new Logger2();
    }

    public static final Logger2 instance = LoggerHolder.INSTANCE;

    public static Logger2 getInstance() {
        return LoggerHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        logDirectory = new File(application.getExternalCacheDir(), LogConfig.logDir);
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // Written only after logDirectory is assigned; otherwise writeTagged would log a notice to
        // logcat and skip the file.
        writeLine("----------------程序启动-------------");

        //删除旧日志
        deleteOldLogs();
    }


    /**
     * 删除旧日志（保留10天）
     */
    public void deleteOldLogs() {
        // Builds the names to keep: i = 0 gives today's file and i = 9 the file from nine days
        // back, ten names in all.
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        List<String> logFileNames = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, -i);
            String logFileName = new StringBuffer(yyyyMMdd.format(calendar.getTime())).append(".log")
                    .toString();
            logFileNames.add(logFileName);
        }
        // Uses logDirectory directly, so this must only be called after init has set it.
        File[] files = logDirectory.listFiles();
        // 目录不可读时listFiles返回null
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Any entry whose name is not one of the ten is deleted, including files this logger
            // never wrote; the result of delete is ignored, so a file that can't be removed simply
            // stays.
            if (!logFileNames.contains(file.getName())) {
                file.delete();
            }
        }
    }


    /**
     * Returns today's path without creating the file, which exists only after a writer has
     * appended to it today.
     */
    public File getLogFile() {
        if (logDirectory == null) {
            //否则抛空指针
            return null;
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // 每天生成一个新的日志文件
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String logFileName = new StringBuffer(yyyyMMdd.format(new Date())).append(".log")
                .toString();
        return new File(logDirectory, logFileName);

    }

    /**
     * Sends the message to logcat, then appends a dashed header with the current time, the full
     * stack trace and two blank lines to today's file; write errors are printed, not rethrown.
     */
    public void handleException(Throwable e) {
        Log.i("tusc", String.valueOf(e.getMessage()));
        if (logDirectory == null) {
            //否则抛空指针
            Log.i("tusc", "调用logUtils.handleException()之前必须先调用LogUtils.init()");
            return;
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // 每天生成一个新的日志文件
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String logFileName = new StringBuffer(yyyyMMdd.format(new Date())).append(".log")
                .toString();
        File logFile = new File(logDirectory, logFileName);
        // Append mode keeps the day's earlier entries, and try-with-resources closes the writer
        // even when a write throws.
        try (FileWriter fw = new FileWriter(logFile, true)) {
            SimpleDateFormat hhMssS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            StringBuffer sb = new StringBuffer(hhMssS.format(new Date())).append("");
            fw.write(new StringBuffer("\n\n").append("--------------").append(sb)
                    .append("----------").append("\n").toString());
            // The PrintWriter wraps fw itself, so the trace lands in the same file between the
            // header and the closing blank lines.
            e.printStackTrace(new PrintWriter(fw));
            fw.write("\n\n");
            fw.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Untagged form: the empty tag makes writeTagged write the plain "time contents" layout.
     */
    public synchronized void writeLine(String contents) {
        writeTagged("", contents);
    }

    /**
     * Always echoes to logcat first, even before init, then appends one line to the file. Example:
     * tag "HTTP" with contents "ok" writes "yyyy-MM-dd HH:mm:ss HTTP：ok " plus a newline; an empty
     * or null tag leaves out the tag and its separator.
     */
    public void writeTagged(String tag, String contents) {
        Log.i(new StringBuffer("tusc").append("：").append(tag).toString(), contents);
        if (logDirectory == null) {
            //否则抛空指针
            Log.i("tusc", "调用logUtils.write()之前必须先调用LogUtils.init()");
            return;
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // 每天生成一个新的日志文件
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String logFileName = new StringBuffer(yyyyMMdd.format(new Date())).append(".log")
                .toString();
        File logFile = new File(logDirectory, logFileName);
        try (FileWriter fw = new FileWriter(logFile, true)) {
            SimpleDateFormat hhMssS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            StringBuffer sb = new StringBuffer(hhMssS.format(new Date())).append("");
            if (TextUtils.isEmpty(tag)) {
                fw.write(new StringBuffer(sb).append(" ").append(contents)
                        .append(" \n").toString());
            } else {
                fw.write(new StringBuffer(sb).append(" ").append(tag).append("：")
                        .append(contents).append(" \n").toString());
            }
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写空行，满足子线程调用
     */
    public synchronized void appendNewLine() {
        // Appends a line holding one space; before init it returns without any logcat notice,
        // unlike writeTagged.
        if (logDirectory == null) {
            return;
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // 每天生成一个新的日志文件
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String logFileName = new StringBuffer(yyyyMMdd.format(new Date())).append(".log")
                .toString();
        File logFile = new File(logDirectory, logFileName);
        try (FileWriter fw = new FileWriter(logFile, true)) {
            fw.write(" \n");
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a block framed by blank lines with four labelled lines: base URL, socket URL, voice
     * URL, and the version name with the build time in brackets. A null argument is written as the
     * text null, and any exception is printed and swallowed.
     */
    public void logAppInfo(String baseUrl, String socketBaseUrl, String rhVoiceUrl, String app,
            String build) {
        if (logDirectory == null) {
            return;
        }
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        // 每天生成一个新的日志文件
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        String logFileName = new StringBuffer(yyyyMMdd.format(new Date())).append(".log")
                .toString();
        File logFile = new File(logDirectory, logFileName);
        try (FileWriter fw = new FileWriter(logFile, true)) {
            fw.write(" \n");
            fw.write(new StringBuffer("----------baseUrl：").append(baseUrl).append(" \n")
                    .append("----------socketUrl：").append(socketBaseUrl).append(" \n")
                    .append("----------rhVoice：").append(rhVoiceUrl).append(" \n")
                    .append("----------versonName：").append(app).append("（").append("构建时间：")
                    .append(build).append("）").append(" \n")
                    .toString());
            fw.write(" \n");
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先转换内容再写日志，满足子线程调用
     */
    public synchronized void writeDecoded(String tag, String contents) {
        try {
            // The decoded result, not the raw contents, is what gets written; if decoding or
            // writing throws, the trace is printed and nothing is logged.
            String msg = Decoder.getInstance().decode(contents);
            writeTagged(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
