/*
 * Drives MNOManager against PhoneNumberAuthHelper and LoginAuthActivity under Robolectric, with a
 * shadowed SIM that each test may change. Each callback result is collected in order for checking.
 * setUp resets the static state of the manager and the helper, which outlives a test. openPage
 * builds the auth activity by hand, because Robolectric only records activities that are started.
 * The other tests cover preloading, refused keys, missing SIMs, verification, carrier names, log
 * files and uploads to a local LogServer.
 */
package com.valmeza.mno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sun.net.httpserver.HttpServer;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.utils.AppExecutors;
import com.valmeza.mno.utils.MyLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logserver.LogServer;

@RunWith(RobolectricTestRunner.class)
public class MNOManagerTest {

    /**
     * Icon data the page can show, unlike the empty value stored under blank, which is expected to
     * give no icon.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private Application app;
    private ShadowTelephonyManager telephony;
    /**
     * Every callback result, in arrival order; the tests read it by index.
     */
    private final List<MNOResult> results = new ArrayList<>();
    /**
     * The page opened last, kept so that the next openPage can tear it down first.
     */
    private ActivityController<LoginAuthActivity> page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A ready SIM; otherwise PhoneNumberAuthHelper fails its checks with 600007.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46000");
        telephony.setLine1Number("13800138000");
        // Static fields last for the whole JVM, so values left by an earlier test are cleared
        // here.
        MNOManager.phoneNumberAuthHelper = null;
        MNOManager.checkBoxIsChecked = false;
        MNOManager.accelerateLoginPageResult = false;
        // Every key is accepted; oneClickLoginFailures turns this off to test refusal.
        PhoneNumberAuthHelper.acceptKeyForTests = true;
    }

    /** Starts one-click login with these icons and opens the page, as Android would, until it is customised. */
    private LoginAuthActivity openPage(MNOManager manager, Map<String, String> icons) throws Exception {
        manager.setIconMap(icons);
        if (page != null) {
            page.pause().stop().destroy(); // the page closed before is gone, as on Android
        }
        // getLoginToken only starts an Intent, which Robolectric records without launching. The
        // page is therefore built here from getNextStartedActivity while the lock is still held.
        synchronized (manager) { // the poll's first run waits until the page is shown
            manager.getPhoneNum("key", new AuthUIConfig.Builder().setPrivacyState(false).create(), results::add);
            page = Robolectric.buildActivity(LoginAuthActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        }
        AppExecutors.getInstance().schedule().submit(() -> { }).get(); // that run has ended
        ImageButton back = (ImageButton) ((ViewGroup) page.get().findViewById(R.id.authsdk_title_view)).getChildAt(1);
        // Customising posts its view changes to the main looper, so FIT_XY appears only after
        // idle().
        assertNotEquals("views change on the main thread only", ImageView.ScaleType.FIT_XY, back.getScaleType());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.FIT_XY, back.getScaleType());
        return page.get();
    }

    private LinearLayout iconRow(LoginAuthActivity page) {
        // The icon row is expected to be the last child of the switch view's parent.
        ViewGroup body = (ViewGroup) page.findViewById(R.id.authsdk_switch_view).getParent();
        return (LinearLayout) body.getChildAt(body.getChildCount() - 1);
    }

    @Test
    public void managerPreloadsLoginPage() {
        // The constructor alone is expected to preload the login page; with the key accepted and
        // the SIM ready, the preload succeeds.
        new MNOManager(app);
        assertTrue(MNOManager.accelerateLoginPageResult);
    }

    @Test
    public void oneClickLoginCustomisesPageAndGivesToken() throws Exception {
        MNOManager manager = new MNOManager(app);
        manager.setGbColor("#FF0000");
        Map<String, String> icons = new HashMap<>();
        icons.put("wechat", PNG);
        icons.put("qq", PNG);
        // The empty value should add no button, so the row ends up with two.
        icons.put("blank", "");
        LoginAuthActivity page = openPage(manager, icons);

        LinearLayout row = iconRow(page);
        assertEquals(2, row.getChildCount());
        assertEquals(R.id.authsdk_switch_view, ((RelativeLayout.LayoutParams) row.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertEquals(Color.RED, ((ColorDrawable) ((ViewGroup) row.getParent()).getBackground()).getColor());

        // The checkbox click reaches the manager as event 700003 and sets checkBoxIsChecked.
        // LoginAuthActivity gives a token only while the box is ticked.
        page.findViewById(R.id.authsdk_checkbox_view).performClick();
        assertTrue(MNOManager.checkBoxIsChecked);
        page.findViewById(R.id.authsdk_login_view).performClick();
        MNOResult result = results.get(0);
        assertEquals("0", result.getCode());
        JSONObject data = JSON.parseObject(result.getData());
        assertNotNull(data.getString("token"));
        // LoginAuthActivity masks 13800138000, which is longer than 7 digits, to its first three
        // digits, four stars and its last four digits.
        assertEquals("138****8000", data.getString("phone"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneClickLoginPageClicks() throws Exception {
        MNOManager manager = new MNOManager(app);
        // Three pages in a row: an icon click, the back button, then the switch link. Each adds
        // one result, with codes 3, 2 and 3.
        iconRow(openPage(manager, Collections.singletonMap("wechat", PNG))).getChildAt(0).performClick();
        openPage(manager, Collections.singletonMap("wechat", PNG)).findViewById(R.id.authsdk_back_btn).performClick();
        LoginAuthActivity third = openPage(manager, Collections.singletonMap("wechat", PNG));
        Thread.sleep(200); // a poll that went on after customising would add the row again
        shadowOf(Looper.getMainLooper()).idle();
        // Six children means the icon row was added once, and not again by a poll that ran late.
        assertEquals(6, ((ViewGroup) iconRow(third).getParent()).getChildCount());
        third.findViewById(R.id.authsdk_switch_view).performClick();
        assertEquals("3", results.get(0).getCode());
        // An icon click carries the icon's key as data; the plain switch link carries none.
        assertEquals("wechat", results.get(0).getData());
        assertEquals("2", results.get(1).getCode());
        assertEquals("3", results.get(2).getCode());
        assertNull(results.get(2).getData());
    }

    @Test
    public void oneClickLoginFailures() {
        // With keys refused, the helper fails with 600017. That is expected to come back as code 1
        // carrying SdkKeyInfo JSON, and no page starts.
        PhoneNumberAuthHelper.acceptKeyForTests = false;
        MNOManager manager = new MNOManager(app);
        manager.getPhoneNum("refused-key", null, results::add);
        assertEquals("1", results.get(0).getCode());
        JSONObject info = JSON.parseObject(results.get(0).getData());
        assertEquals("com.valmeza.mno", info.getString("package_name"));
        assertEquals("com.valmeza.mno", info.getString("appName"));
        assertEquals("refused-key", info.getString("secretKey"));
        assertNull(shadowOf(app).getNextStartedActivity());

        PhoneNumberAuthHelper.acceptKeyForTests = true;
        // An absent SIM makes the helper fail with 600007, which is expected as code 5.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        manager.getPhoneNum("key", null, results::add);
        assertEquals("5", results.get(1).getCode());
    }

    @Test
    public void verifyPhoneNum() {
        MNOManager manager = new MNOManager(app);
        manager.verifyPhoneNum("13900139000", "key", results::add);
        assertEquals("0", results.get(0).getCode());
        JSONObject data = JSON.parseObject(results.get(0).getData());
        assertEquals("13900139000", data.getString("phone"));
        // The token must equal MNOManager.currentToken, and the phone must be the number asked
        // about, not the SIM's number.
        assertEquals(MNOManager.currentToken, data.getString("token"));
        assertNotNull(MNOManager.currentToken);

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        manager.verifyPhoneNum("13900139000", "key", results::add);
        assertEquals("5", results.get(1).getCode());
    }

    @Test
    public void checkEnvNamesKnownCarrierOnly() {
        MNOManager manager = new MNOManager(app);
        telephony.setSimOperator("46001");
        // A known code such as 46001 must yield a CarrierName; the unknown code 99999 must yield
        // no entry.
        assertEquals("中国联通", manager.checkEnv().get("CarrierName"));
        telephony.setSimOperator("99999");
        assertFalse(manager.checkEnv().containsKey("CarrierName"));
    }

    @Test
    public void quiteLoginPageFalseWithoutHelper() {
        MNOManager manager = new MNOManager(app);
        MNOManager.phoneNumberAuthHelper = null;
        assertFalse(manager.quiteLoginPage());
    }

    @Test
    public void logLinesReachFileAndBufferButErrorsDoNot() throws Exception {
        new MNOManager(app);
        // Clears the buffer so that only this test's lines are checked.
        MyLog.logBuffer = "";
        MyLog.info("info-line");
        MyLog.error("error-line");
        // The info line should reach both this file and the buffer; the error line should reach
        // neither.
        String file = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "valmeZa.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(file.contains("info-line") && MyLog.logBuffer.contains("info-line"));
        assertFalse(file.contains("error-line") || MyLog.logBuffer.contains("error-line"));
    }

    @Test
    public void logUploadReachesServerWhileFlagIsOn() throws Exception {
        File received = File.createTempFile("uploads", ".log");
        // LogServer stores the bodies it receives in this file.
        HttpServer server = LogServer.start(received.toPath());
        try {
            MNOManager manager = new MNOManager(app);
            MyLog.logBuffer = "";
            MyLog.info("buffered-line");
            MyLog.uploadLog("title-on", "");
            // Turning the flag off before the second upload must stop that upload before anything
            // is sent.
            manager.setUploadLogFlag(false);
            MyLog.uploadLog("title-off", "trace");
            // Both uploads were queued on the single scheduler thread, so awaiting an empty task
            // waits for both.
            AppExecutors.getInstance().schedule().submit(() -> { }).get();
            String uploads = new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8);
            assertFalse(uploads.contains("title-off"));
            // The whole file parses as one JSON object only when exactly one upload arrived.
            JSONObject upload = JSON.parseObject(uploads);
            assertEquals("title-on", upload.getString("title"));
            assertTrue(upload.getString("log").contains("buffered-line"));
            // class.method.line of a frame above uploadLog
            assertTrue(upload.getString("traceInfo").matches(".+\\..+\\.-?\\d+"));
        } finally {
            server.stop(0);
        }
    }
}
