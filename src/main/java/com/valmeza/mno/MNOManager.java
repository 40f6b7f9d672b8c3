/*
 * Wraps the phone-number auth SDK (PhoneNumberAuthHelper) to get a one-click login token or to
 * verify a given number, and reports each outcome to an MNOCallback as an MNOResult. The helper is
 * a static that every flow replaces with its own listener: the constructor starts an early page
 * acceleration, while getPhoneNum and verifyPhoneNum each set the SDK key, check the environment
 * and, once the check reports code 600024, request a token. For login, when the auth page opens
 * (code 600001) and icons are configured, a background task polls for the auth activity, then adds
 * a row of icons and applies the background and back-button style. Shared static flags carry
 * checkbox state and the SDK handle between these callbacks.
 */
package com.valmeza.mno;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeza.mno.bean.MNOBizContent;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.bean.SdkKeyInfo;
import com.valmeza.mno.utils.AppExecutors;
import com.valmeza.mno.utils.CommUtil;
import com.valmeza.mno.utils.DeviceUtils;
import com.valmeza.mno.utils.LogManager;
import com.valmeza.mno.utils.MNOUtil;
import com.valmeza.mno.utils.MyLog;
import com.valmeza.mno.utils.StringUtil;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.nirvana.tools.core.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Holds the styling options and the flows for one context; the SDK handle and the flags below are
 * static, so they are shared by every instance in the process.
 */
public class MNOManager {


    /**
     * Replaced on each getPhoneNum or verifyPhoneNum call, so the most recent flow's listener
     * receives the SDK results; quiteLoginPage acts on whichever helper is current.
     */
    public static PhoneNumberAuthHelper phoneNumberAuthHelper;
    private Context mContext;
    /**
     * Cleared by each constructor and set only when verifyPhoneNum receives a success result other
     * than 600024.
     */
    public static String currentToken;
    /**
     * Reset to false at the start of getPhoneNum, then seeded from the UI config's privacy state
     * and updated by checkbox click events.
     */
    public static boolean checkBoxIsChecked = false;
    /**
     * Set only by the early acceleration in accelerateLoginPage when its pre-login succeeds; it is
     * never reset here.
     */
    public static boolean accelerateLoginPageResult = false;
    public static boolean autoSelectCheckbox = true;
    /**
     * Filled from CommUtil when the login button is clicked and passed to CommUtil.getData with
     * the token; it stays null if no click was seen.
     */
    private String phoneNumber;

    /**
     * Sizes below are in dp and converted with AppUtils.dp2px when the icon row is built.
     */
    private int iconLayoutPaddingTop = 600;
    private int iconLayoutWidth = 200;
    private int iconWidth = 75;
    private Bitmap bgBitmap = null;
    private String bgColor = null;

    // icon id -> Base64 image data for the alternative login icons
    private Map<String, String> iconMap = new HashMap<>();
    /**
     * Handle of the polling task started by updateMNOView, which the task uses to cancel itself.
     */
    private ScheduledFuture scheduledFuture;

    /**
     * When true, a successful login token closes the auth page before the callback runs.
     */
    private boolean quitLoginPageOnSucess = true;


    public void setQuitLoginPageOnSucess(boolean quitLoginPageOnSucess) {
        this.quitLoginPageOnSucess = quitLoginPageOnSucess;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconLayoutWidth(int iconLayoutWidth) {
        this.iconLayoutWidth = iconLayoutWidth;
    }

    public void setIconLayoutPaddingTop(int iconLayoutPaddingTop) {
        this.iconLayoutPaddingTop = iconLayoutPaddingTop;
    }

    public void setGbBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void setGbBitmap(String bgBase64) {
        // Base64.decode throws IllegalArgumentException on malformed input; bytes that are not an
        // image leave bgBitmap null.
        byte[] decodedString = Base64.decode(bgBase64, Base64.DEFAULT);
        this.bgBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Needs mContext, which the constructor sets, so this overload is only usable on a constructed
     * instance.
     */
    public void setGbBitmap(int resId) {
        this.bgBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    public void setGbColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setIconMap(Map<String,String> map) {
        this.iconMap = map;
    }

    /**
     * Starts the early acceleration only while no helper exists yet, so later instances in the
     * same process reuse the static helper.
     */
    public MNOManager(Context context) {
        this.mContext = context;
        currentToken = null;
        LogManager.init(context, true);
        String key = context.getResources().getString(R.string.es_mno_secret_key);
        // The key is masked so the secret never reaches the log.
        MyLog.info("secretKey : " + (key == null ? null : "******"));
        if (phoneNumberAuthHelper == null && key != null) {
            accelerateLoginPage(context, key);
        }
    }

    /**
     * Checks whether the environment supports one-click login and, if it does, pre-loads the login
     * page with a 3000 ms timeout; failures are only logged, so a caller learns nothing from this
     * step.
     */
    public static void accelerateLoginPage(Context context, String key) {

        MyLog.info("一键取号预加速开始");
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                MyLog.info("初始化时一键登录回调：" + s);
                TokenRet ret = JSON.parseObject(s, TokenRet.class);

                if ("600024".equals(ret.getCode())) {
                    MyLog.info("初始化时检测当前环境，支持一键登录");
                    phoneNumberAuthHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                        @Override
                        public void onTokenSuccess(String s) {
                            accelerateLoginPageResult = true;
                            MyLog.debug("预加速成功：" + s);
                        }

                        @Override
                        public void onTokenFailed(String s, String s1) {
                            MyLog.debug("加速失败：" + s + " -- " + s1);
                        }
                    });
                } else {
                    MyLog.error("初始化时检测当前环境，不支持一键登录");
                }

            }

            // Environment-check failures during early acceleration are ignored; getPhoneNum does
            // its own check and reports errors.
            @Override
            public void onTokenFailed(String s) {

            }
        });

        // The key must be set before checkEnvAvailable, because the check triggers the listener
        // that goes on to use the SDK.
        phoneNumberAuthHelper.setAuthSDKInfo(key);
        // 2: check the environment for one-click login
        phoneNumberAuthHelper.checkEnvAvailable(2);
    }

    public PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        return phoneNumberAuthHelper;
    }

    public void setUploadLogFlag(boolean uploadLogFlag) {
        LogManager.init(mContext, uploadLogFlag);
    }

    /**
     * Runs the one-click login: the environment check reports 600024, the page is accelerated, the
     * UI config applied and getLoginToken called; the SDK then calls back with 600001 when the
     * page opens and with the final token or an error, each ending in exactly one mnoCallback
     * result.
     */
    public void getPhoneNum(final String key, AuthUIConfig config, final MNOCallback mnoCallback) {

        checkEnv();

        MyLog.info("开始取号");
        // Clears the log buffer so each attempt starts with fresh log output.
        MyLog.logBuffer = "";
        checkBoxIsChecked = false;
        // Used only to log how long it took for the auth page to open.
        final long startTime = System.currentTimeMillis();
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {

                MyLog.info("成功，一键登录回调：" + s);
                final TokenRet ret = JSON.parseObject(s, TokenRet.class);
                MyLog.error(">>>>>" + s + "\n");
                // Order matters: the UI config must be set before getLoginToken, which opens the
                // page with it.
                if ("600024".equals(ret.getCode())) {
                    phoneNumberAuthHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                        @Override
                        public void onTokenSuccess(String s) {
                            MyLog.debug("加速成功：" + s);
                        }

                        @Override
                        public void onTokenFailed(String s, String s1) {
                            MyLog.debug("加速失败：" + s + " -- " + s1);
                        }
                    });

                    MyLog.info("当前环境支持一键登录");
                    if (config != null) {
                        phoneNumberAuthHelper.setAuthUIConfig(config);
                        // Seeds the checkbox state from the config, so a pre-checked privacy box
                        // counts as checked even without a click event.
                        checkBoxIsChecked = config.isPrivacyState();
                    }
                    // Waits up to 5000 ms for the token.
                    phoneNumberAuthHelper.getLoginToken(mContext, 5000);
                } else if ("600001".equals(ret.getCode())) {

                    // auth page shown: add the custom icons
                    if (iconMap.size() != 0) {
                        updateMNOView(mnoCallback);
                    }
                    // Elapsed time measured from the start of this getPhoneNum call.
                    MyLog.info("授权页唤起成功, 用时 : " + (System.currentTimeMillis() - startTime));
                } else {
                    // Any other success code is treated as the final token; the business payload
                    // combines it with the number captured on the login-button click.
                    MNOBizContent bizContent = CommUtil.getData(mContext, ret.getToken(), phoneNumber);
                    MNOResult result = new MNOResult("0", ret.getMsg(), bizContent.toJson());

                    // The page is closed before the callback, so the callback may start other UI
                    // without the auth page still on top.
                    if (quitLoginPageOnSucess) {
                        MyLog.info("成功退出授权页面");
                        quiteLoginPage();
                    }
                    mnoCallback.onResult(result);
                    // Clears the log builder after each delivered result so the next attempt does
                    // not carry its entries.
                    MyLog.sb.delete(0, MyLog.sb.length());
                }


            }

            @Override
            public void onTokenFailed(String s) {


                MyLog.error("失败，一键登录回调：" + s);
                // Maps SDK failure codes to result codes: 700000 gives "2", 700001 gives "3",
                // 600017 gives "1" with app and key details as data, the listed 6000xx codes give
                // "5", and anything else gives "1".
                TokenRet ret = JSON.parseObject(s, TokenRet.class);

                MNOResult result = null;
                if ("700000".equals(ret.getCode())) {
                    result = new MNOResult("2", ret.getMsg(), null);
                } else if ("700001".equals(ret.getCode())) {
                    result = new MNOResult("3", ret.getMsg(), null);
                } else if ("600017".equals(ret.getCode())) {
                    SdkKeyInfo info = new SdkKeyInfo();
                    info.setAppName(CommUtil.getAppName(mContext));
                    info.setPackage_name(DeviceUtils.getPackageId(mContext));
                    info.setAppid(CommUtil.getAppId(mContext));
                    info.setSecretKey(key);

                    result = new MNOResult("1", "SDK密钥异常，请把data部分数据发送给示例公司获取正确的密钥,微信：example_support", info.toJson());
                } else if ("600017".equals(ret.getCode())) {
                    result = new MNOResult("4", ret.getMsg(), null);
                } else if ("600008".equals(ret.getCode()) || "600007".equals(ret.getCode()) || "600004".equals(ret.getCode()) || "600009".equals(ret.getCode())
                        || "600011".equals(ret.getCode()) || "600021".equals(ret.getCode())) {
                    result = new MNOResult("5", ret.getMsg(), null);
                } else {
                    result = new MNOResult("1", ret.getMsg(), null);
                }

                MyLog.info("失败退出授权页面");
                // Every failure closes the auth page and then reports, so the caller never has to
                // dismiss it.
                quiteLoginPage();
                mnoCallback.onResult(result);
                MyLog.sb.delete(0, MyLog.sb.length());
            }
        });
        phoneNumberAuthHelper.setAuthSDKInfo(key);
        phoneNumberAuthHelper.checkEnvAvailable(2);

        // Installed on the new helper so clicks on the auth page update the shared checkbox flag
        // and capture the phone number used by the success path.
        phoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(final String code, Context context, final String jsonStr) {
                MyLog.info("点击事件，code=" + code + " , jsonStr=" + jsonStr);
                // 700003: privacy checkbox toggled, 700002: login button clicked
                if (code.compareToIgnoreCase("700003") == 0) {
                    // Toggle events without a payload are ignored, leaving the previous checkbox
                    // state.
                    if (StringUtil.isBlank(jsonStr)) {
                        return;

                    }
                    JSONObject jsonObj = JSONObject.parseObject(jsonStr);
                    checkBoxIsChecked = (boolean) jsonObj.get("isChecked");
                } else if (code.compareToIgnoreCase("700002") == 0) {
                    phoneNumber = CommUtil.getPhoneNumber();
                }
            }
        });
    }

    /**
     * Depth-first search that recurses into each child group before testing its id, so a switch
     * view nested at any depth is found; for each match it posts to the main thread a task that
     * adds the icon row to that view's parent group, because this runs on the polling thread.
     */
    private void traversalView(final ViewGroup rootView, final MNOCallback mnoCallback) {

        // Find the switch view recursively and add the icon row below it
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View v = rootView.getChildAt(i);

            if (v instanceof ViewGroup) {
                traversalView((ViewGroup) v, mnoCallback);
            }

            if (v.getId() == R.id.authsdk_switch_view) {
                MyLog.error("获取到layout了" + rootView);

                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        final LinearLayout layout = new LinearLayout(rootView.getContext());
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Places the row below the switch view by the configured top margin and
                        // width, both in dp.
                        rl.topMargin = AppUtils.dp2px(mContext, iconLayoutPaddingTop);
                        rl.width = AppUtils.dp2px(mContext, iconLayoutWidth);
                        rl.addRule(RelativeLayout.BELOW, R.id.authsdk_switch_view);
                        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layout.setLayoutParams(rl);

                        // Splits the spare width evenly as left and right margins per icon; for
                        // example with width 200, two icons of 75 gives (200 - 150) / 4 = 12 dp,
                        // so each icon takes 12 + 75 + 12 = 99 dp.
                        int step = (iconLayoutWidth - iconMap.size() * iconWidth) / (iconMap.size() * 2);
                        int iconMargin = AppUtils.dp2px(mContext, step);
                        MyLog.info("自定义图标个数 - ：" + iconMap.size());
                        MyLog.info("iconWidth：" + iconWidth);
                        MyLog.info("iconLayoutPaddingTop：" + iconLayoutPaddingTop);
                        // Icons follow the map's iteration order, which for a HashMap is
                        // unspecified; blank, empty or undecodable entries are skipped without a
                        // placeholder.
                        for (final String icon : iconMap.keySet()) {

                            String iconBase64 = iconMap.get(icon);
                            MyLog.info("iconBase64 : " + iconBase64);
                            if (StringUtil.isBlank(iconBase64)) {
                                MyLog.error("设置的跳转图标数据为空");
                                continue;
                            }

                            byte[] decodedString = Base64.decode(iconBase64, Base64.DEFAULT);
                            if (decodedString == null || decodedString.length == 0) {
                                continue;
                            }

                            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            if (bmp == null) {
                                continue;
                            }

                            // Keeps transparent pixels so icons without a square backdrop blend
                            // with the page.
                            bmp.setHasAlpha(true);

                            ImageView iconView = new ImageView(rootView.getContext());
                            // Each icon is a square of iconWidth dp, center-cropped to fill it.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dp2px(mContext, iconWidth), AppUtils.dp2px(mContext, iconWidth));
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            layoutParams.setMargins(iconMargin, 0, iconMargin, 0);
                            iconView.setImageBitmap(bmp);
                            iconView.setLayoutParams(layoutParams);
                            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking an icon reports code "3" with the icon's map key as
                                    // data, so the caller can tell which alternative was chosen,
                                    // then closes the auth page.
                                    MNOResult result = new MNOResult("3", "切换其他方式登录", icon);
                                    mnoCallback.onResult(result);
                                    MyLog.sb.delete(0, MyLog.sb.length());
                                    quiteLoginPage();
                                }
                            });

                            layout.addView(iconView);
                        }

                        // The row is added to the group holding the switch view, which the BELOW
                        // rule needs in order to position it relative to that sibling.
                        rootView.addView(layout);

                    }
                });

            }
        }

    }

    /**
     * Polls every 50 ms from time zero until the auth activity is on top, then customizes it once;
     * about 100 runs give up after roughly 5 seconds.
     */
    private synchronized void updateMNOView(final MNOCallback mnoCallback) {
        // Local copies are captured for use inside the background task.
        final Bitmap bitmap = this.bgBitmap;
        final String bgColor = this.bgColor;
        final Context context = this.mContext.getApplicationContext();

        // Poll until the auth activity is on top (at most about 100 runs), then customize it
        scheduledFuture = AppExecutors.getInstance().schedule().scheduleWithFixedDelay(new Runnable() {
            private int runCount = 0;

            @Override
            public void run() {
                // The first run can start before scheduledFuture is assigned: wait for it.
                synchronized (MNOManager.this) {
                }
                runCount++;
                // cancel(false) stops later runs but lets this run finish its checks.
                if (runCount > 100) {
                    scheduledFuture.cancel(false);
                }

                // Only acts when the top activity is the SDK's auth page; otherwise this run does
                // nothing and the next one retries.
                Activity sourceActivity = CommUtil.getCurrentActivity();

                if (sourceActivity instanceof LoginAuthActivity) {
                    View view = sourceActivity.getWindow().getDecorView();
                    // The first child of the content frame is taken as the page's root layout,
                    // which the icon search and background lookup use.
                    final ViewGroup rootView = (ViewGroup) ((ViewGroup) (view.findViewById(android.R.id.content))).getChildAt(0);
                    traversalView(rootView, mnoCallback);

                    // Styling is applied only when a background image or color was set.
                    if (bgBitmap != null || bgColor != null) {

                        // Child 1 of the root is taken as the page body whose background is
                        // replaced.
                        RelativeLayout relativeLayout = (RelativeLayout) (rootView.getChildAt(1));
                        MyLog.debug("VIEW : " + relativeLayout);

                        if (relativeLayout instanceof RelativeLayout) {

                            MyLog.debug("设置背景照片 : ");
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            MNOUtil.updateBackgroud(relativeLayout, drawable, bgColor);
                        }
                    }

                    RelativeLayout titleView = sourceActivity.findViewById(R.id.authsdk_title_view);
                    if (titleView != null && titleView instanceof RelativeLayout) {
                        MyLog.debug("设置返回图片按钮样式");

                        // Child 1 of the title view is taken as the back button; FIT_XY stretches
                        // its image to the button bounds, on the main thread as views require.
                        final ImageButton backButton = (ImageButton) titleView.getChildAt(1);
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                backButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });

                    }

                    // Stops polling after the first successful pass, so icons and styling are
                    // added only once per page.
                    scheduledFuture.cancel(false);
                }
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }


    /**
     * Verifies the given number: the environment check (type 1) reports 600024, then verification
     * is accelerated and a verify token requested; any other success code is the token, which is
     * stored in currentToken and reported with the number. No auth page is shown, so nothing is
     * closed here.
     */
    public void verifyPhoneNum(final String phone, final String key, final MNOCallback mnoCallback) {


        MyLog.info("本地号码认证");
        checkEnv();
        MyLog.logBuffer = "";
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {

                MyLog.info("号码认证回调：" + s);
                TokenRet ret = JSON.parseObject(s, TokenRet.class);
                if ("600024".equals(ret.getCode())) {
                    MyLog.info("当前环境支持号码认证");
                    // No listener is passed, so the acceleration's outcome is not observed;
                    // getVerifyToken waits up to 5000 ms.
                    phoneNumberAuthHelper.accelerateVerify(3000, null);
                    phoneNumberAuthHelper.getVerifyToken(5000);
                } else {
                    currentToken = ret.getToken();
                    MNOBizContent bizContent = CommUtil.getData(mContext, currentToken, phone);
                    MNOResult result = new MNOResult("0", ret.getMsg(), bizContent.toJson());
                    mnoCallback.onResult(result);
                    MyLog.sb.delete(0, MyLog.sb.length());
                }
            }

            @Override
            public void onTokenFailed(String s) {

                MyLog.error("号码认证回调：" + s);
                TokenRet ret = JSON.parseObject(s, TokenRet.class);

                MNOResult result = null;
                // Same mapping as login, minus the 7000xx codes and 600011: 600017 gives "1" with
                // key details, the listed codes give "5", and anything else gives "1".
                if ("600017".equals(ret.getCode())) {
                    SdkKeyInfo info = new SdkKeyInfo();
                    info.setAppName(CommUtil.getAppName(mContext));
                    info.setPackage_name(DeviceUtils.getPackageId(mContext));
                    info.setAppid(CommUtil.getAppId(mContext));
                    info.setSecretKey(key);

                    result = new MNOResult("1", "SDK密钥异常，请把data部分数据发送给示例公司获取正确的密钥,微信：example_support", info.toJson());
                } else if ("600017".equals(ret.getCode())) {
                    result = new MNOResult("4", ret.getMsg(), null);
                } else if ("600008".equals(ret.getCode()) || "600007".equals(ret.getCode()) ||
                        "600004".equals(ret.getCode()) || "600009".equals(ret.getCode()) || "600021".equals(ret.getCode())) {
                    result = new MNOResult("5", ret.getMsg(), null);
                } else {
                    result = new MNOResult("1", ret.getMsg(), null);
                }

                mnoCallback.onResult(result);
                MyLog.sb.delete(0, MyLog.sb.length());
            }
        });

        phoneNumberAuthHelper.setAuthSDKInfo(key);
        // 1: check the environment for number verification
        phoneNumberAuthHelper.checkEnvAvailable(1);
    }


    /**
     * Builds a small environment map for logging: two fixed entries and a CarrierName only when
     * the SDK returns one of the three known carrier codes, so the key is missing for any other
     * value; the login and verify flows ignore the returned map.
     */
    public HashMap<String, String> checkEnv() {

        HashMap<String, String> env = new HashMap<String, String>();

        // Passes a null listener, so the caller's flow is not affected by this lookup.
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, null);

        env.put("Version", "2.12.13.1");
        env.put("CellularData", "2.12.13.1");

        switch (phoneNumberAuthHelper.getCurrentCarrierName()) {
            case "CMCC":
                env.put("CarrierName", "中国移动");
                break;
            case "CUCC":
                env.put("CarrierName", "中国联通");
                break;
            case "CTCC":
                env.put("CarrierName", "中国电信");
                break;
        }


        MyLog.info("环境信息：" + JSON.toJSONString(env));

        return env;
    }

    /**
     * Hides the loading indicator and then closes the auth page; returns false without acting when
     * no helper has been created.
     */
    public boolean quiteLoginPage() {
        boolean ret;

        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.hideLoginLoading();
            phoneNumberAuthHelper.quitLoginPage();

            ret = true;
        } else {
            MyLog.error("phoneNumberAuthHelper 为空");

            ret = false;
        }

        return ret;
    }

}
