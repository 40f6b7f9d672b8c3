/*
 * init stores the application Context and the upload flag, and must run before any upload, because
 * uploadClientLogToServer reads that context for the app id and the URL. Each upload builds its
 * JSON body on the caller's thread and posts it on the shared background thread, so uploads go out
 * one at a time in call order. Failures and non-200 answers reach only MyLog.error.
 */
package com.valmeza.mno.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valmeza.mno.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts MyLog, and uploads logs to the log server while the upload flag is on.
 */
public class LogManager {

    private static final LogManager instance = new LogManager();
    private Context context;
    private boolean uploadLogFlag;

    public static void init(Context context, boolean uploadLogFlag) {
        // Keeps the application Context rather than whatever Context was passed, so an Activity
        // given here is not held.
        instance.context = context.getApplicationContext();
        instance.uploadLogFlag = uploadLogFlag;
        MyLog.init(context);
    }

    public static LogManager getInstance() {
        return instance;
    }

    public void uploadClientLogToServer(String title, String log, String traceInfo) {
        // With the flag off, nothing is built or sent.
        if (!uploadLogFlag) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("appId", CommUtil.getAppId(context));
        body.put("packageName", DeviceUtils.getPackageId(context));
        body.put("title", title);
        body.put("log", log);
        body.put("traceInfo", traceInfo);
        // The body and the URL are read now, on the caller's thread; only the network work runs on
        // the scheduler.
        final byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        final String url = context.getString(R.string.es_mno_log_url);
        AppExecutors.getInstance().schedule().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Only 200 counts as success; any other status, including other 2xx codes, is
                    // logged as an error.
                    if (code != HttpURLConnection.HTTP_OK) {
                        MyLog.error("uploadClientLogToServer answer:" + code);
                    }
                } catch (Exception e) {
                    MyLog.error("uploadClientLogToServer error:" + e.getMessage());
                }
            }
        });
    }
}
