/*
 * Produces timestamps for log lines and 32-character transaction ids, building a new
 * SimpleDateFormat in the default locale on each call.
 */
package com.valmeza.mno.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TimeUtil {

    public static String getCurrentTime(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss-SSS", Locale.getDefault());
        return format.format(date);
    }

    public static String getTransId(String appId){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.getDefault());
        String time = format.format(date);
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // Joins appId, 17 time digits and 32 hex digits, then keeps the first 32 characters. A
        // 10-character appId keeps all 17 digits and 5 uuid characters; an appId of 32 or more
        // characters yields only its prefix.
        return (appId+time+uuid).substring(0,32);
    }
}
