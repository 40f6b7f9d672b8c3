/*
 * Reads this app's identity from its Context and string resources, and finds the auth page's phone
 * number through the running activity. getData builds the MNOBizContent with a trans id that
 * TimeUtil derives from the app id. getCurrentActivity reads the framework's ActivityThread
 * through reflection, and getPhoneNumber reads the number view of whatever activity that returns.
 */
package com.valmeza.mno.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.valmeza.mno.R;
import com.valmeza.mno.bean.MNOBizContent;

import java.lang.reflect.Field;
import java.util.Map;

public class CommUtil {

    public static MNOBizContent getData(Context context, String token, String phone) {
        String appId = getAppId(context);
        return new MNOBizContent(appId, DeviceUtils.getPackageId(context), TimeUtil.getTransId(appId), token, phone);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppId(Context context) {
        // The app id comes from the es_mno_app_id string resource, so each app sets it in its own
        // resources.
        return context.getString(R.string.es_mno_app_id);
    }

    /**
     * The resumed activity of this process, read from android.app.ActivityThread; null when none.
     */
    public static Activity getCurrentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The first record that is not paused wins; when several are unpaused, the map's
            // iteration order picks one.
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            MyLog.error("getCurrentActivity error:" + e);
        }
        return null;
    }

    /**
     * The number shown on the auth page that is on top.
     */
    public static String getPhoneNumber() {
        Activity activity = getCurrentActivity();
        TextView numberView = activity == null ? null : (TextView) activity.findViewById(R.id.authsdk_number_view);
        // Null when no activity is unpaused, or when that activity has no authsdk_number_view.
        return numberView == null ? null : numberView.getText().toString();
    }
}
