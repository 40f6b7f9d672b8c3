/*
 * Sends timestamped lines tagged "EDISMNO" to logcat, and appends them to the static sb builder.
 * For every level except error, it also appends them to a log file in a directory chosen by init.
 * Lines that reach the file are also collected in logBuffer. uploadLog passes that buffer to
 * LogManager and then empties it. Until init has found a directory, lines reach only logcat and
 * sb.
 */
package com.valmeza.mno.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MyLog {

    public static StringBuilder sb = new StringBuilder();
    private static String logPath;
    private static final String logTag = "EDISMNO";
    public static String logBuffer = "";

    public static void init(Context context) {
        logPath = getFilePath(context);
    }


    /**
     * Uses the app-specific external files directory when external storage is non-removable,
     * otherwise the internal files directory. It returns null if the chosen directory is
     * unavailable, and that turns file logging off.
     */
    private static String getFilePath(Context context) {
        final File cacheDir;
        if (!Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalFilesDir(null);
        } else {
            cacheDir = context.getFilesDir();
        }
        return cacheDir != null ? cacheDir.getPath() : null;
    }


    private static void write2File(String content) {
        if (logPath == null) {
            return;
        }
        String path = logPath + "/valmeZa.log";
        //判断目录是否存在
        File file = new File(logPath);
        if (!file.exists()) {
            //不存在则新建文件夹
            file.mkdirs();
        }
        FileOutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Append mode (true) keeps earlier lines; each call opens and closes the file once.
            outputStream = new FileOutputStream(path, true);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            // Runs only after the file has opened, so a line that could not be written never
            // enters logBuffer and is never uploaded.
            logBuffer += (content + "\n");
            bufferedWriter.write(content + "\n");
        } catch (IOException e) {
            MyLog.error("MyLog write2File error:" + e.getMessage());
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                MyLog.error("MyLog write2File error:" + e.getMessage());
            }
        }
    }

    /**
     * Does not call write2File; because write2File reports its own failures here, a failing write
     * cannot recurse.
     */
    public static void error(String content) {
        String logContent = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + content;

        Log.e(logTag, logContent);
        sb.append(logContent);
    }

    public static void warn(String content) {
        String logContent = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + content;
        write2File(logContent);
        Log.w(logTag, logContent);
        sb.append(logContent);
    }

    public static void info(String content) {
        String logContent = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + content;
        write2File(logContent);
        Log.i(logTag, logContent);
        sb.append(logContent);
    }


    public static void debug(String content) {
        String logContent = "[" + TimeUtil.getCurrentTime() + "]" + "---> " + content;
        write2File(logContent);
        Log.d(logTag, logContent);
        sb.append(logContent);
    }

    public static void uploadLog(String title, String traceInfo) {
        // 上传日志
        if (StringUtil.isBlank(traceInfo)) {
            // use the caller's location as trace info
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            // Builds a label in the form "Class.method.line" from stack frame 3.
            traceInfo = traces[3].getClassName() + "." + traces[3].getMethodName() + "." + traces[3].getLineNumber();
        }
        LogManager.getInstance().uploadClientLogToServer(title, logBuffer, traceInfo);
        // Emptied after the handoff, so the next upload carries only lines logged since this one.
        logBuffer = "";
    }


}
