/*
 * Plays an app using the library from start to end. It sets a fake SIM, builds an MNOManager, sets
 * icons and a background colour, then asks for one-click login and for number verification,
 * printing each result. Last, it logs a line, asks MyLog to upload the log, and blocks until the
 * single background thread has run the upload.
 */
package com.valmeza.mno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.utils.AppExecutors;
import com.valmeza.mno.utils.MyLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays an app that uses the library, under Robolectric: mvn test -Dtest=Example
 * (start the log server first: see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's SIM: the host's part.
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The operator code and the line number that TelephonyManager reports for the SIM.
        sim.setSimOperator("46000");
        sim.setLine1Number("13800138000");

        MNOManager manager = new MNOManager(app);
        // checkEnv returns a map; the tests expect its CarrierName entry only for operator codes
        // that are known.
        System.out.println("checkEnv: " + manager.checkEnv());

        Map<String, String> icons = new HashMap<>();
        icons.put("wechat", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        manager.setIconMap(icons);
        // The colour is in #AARRGGBB form, which Color.parseColor accepts.
        manager.setGbColor("#FFF5F5F5");

        String key = app.getString(R.string.es_mno_secret_key);
        // The privacy checkbox starts unticked; LoginAuthActivity gives a token on the login click
        // only while it is ticked.
        AuthUIConfig config = new AuthUIConfig.Builder().setPrivacyState(false).create();
        manager.getPhoneNum(key, config, new MNOCallback() {
            @Override
            public void onResult(MNOResult result) {
                System.out.println("getPhoneNum: " + result);
            }
        });
        manager.verifyPhoneNum("13800138000", key, new MNOCallback() {
            @Override
            public void onResult(MNOResult result) {
                System.out.println("verifyPhoneNum: " + result);
            }
        });

        MyLog.info("example: one-click login and number verification asked for");
        // The trace info is empty. logUploadReachesServerWhileFlagIsOn shows that a new MNOManager
        // leaves uploads on, so this upload is sent.
        MyLog.uploadLog("example", "");
        // The upload runs on the scheduler thread: wait for it.
        AppExecutors.getInstance().schedule().submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }
}
