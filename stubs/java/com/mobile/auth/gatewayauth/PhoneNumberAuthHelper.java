// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

/**
 * One helper per process. The SDK key is issued per app by the SDK's maker, so the stand-in
 * refuses every key (600017); only a test may switch that off, to run behind the check.
 */
public class PhoneNumberAuthHelper {

    /** For tests only: while false, as it starts, every key is refused. */
    public static boolean acceptKeyForTests = false;

    private static PhoneNumberAuthHelper instance;
    private Context context;
    private String key;
    TokenResultListener listener;
    AuthUIConfig config;
    AuthUIControlClickListener clickListener;
    LoginAuthActivity page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    static PhoneNumberAuthHelper getInstance() {
        return instance;
    }

    public void setAuthSDKInfo(String key) {
        // The key is stored but never checked; acceptance depends only on acceptKeyForTests,
        // unlike the SDK, which validates the key it is given.
        this.key = key;
    }

    /** The code of the check that fails, or null when the key and the SIM are good. */
    private String failedCheck() {
        if (!acceptKeyForTests) {
            return "600017";
        }
        return telephony().getSimState() == TelephonyManager.SIM_STATE_READY ? null : "600007";
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    static String ret(String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.code = code;
        ret.msg = msg;
        ret.token = token;
        return JSON.toJSONString(ret);
    }

    private static String message(String code) {
        return "600017".equals(code) ? "SDK key refused" : "no SIM ready";
    }

    void success(String code, String msg, String token) {
        if (listener != null) {
            listener.onTokenSuccess(ret(code, msg, token));
        }
    }

    void failed(String code, String msg) {
        if (listener != null) {
            listener.onTokenFailed(ret(code, msg, null));
        }
    }

    /** type 1: number verification, type 2: one-click login. */
    public void checkEnvAvailable(int type) {
        String code = failedCheck();
        if (code == null) {
            success("600024", "environment supports type " + type, null);
        } else {
            failed(code, message(code));
        }
    }

    public String getCurrentCarrierName() {
        switch (telephony().getSimOperator()) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "Unknown";
        }
    }

    /**
     * The timeout is ignored and the listener is called before this method returns, whereas the
     * SDK reports asynchronously within that timeout.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        accelerate(preLoginListener);
    }

    public void accelerateVerify(int timeout, PreLoginResultListener preLoginListener) {
        accelerate(preLoginListener);
    }

    private void accelerate(PreLoginResultListener preLoginListener) {
        if (preLoginListener == null) {
            return;
        }
        String code = failedCheck();
        if (code == null) {
            preLoginListener.onTokenSuccess(getCurrentCarrierName());
        } else {
            preLoginListener.onTokenFailed(getCurrentCarrierName(), message(code));
        }
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.config = config;
    }

    public void setUIClickListener(AuthUIControlClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void getLoginToken(Context context, int timeout) {
        // Starts the page at once and ignores the timeout, which the SDK uses to bound the token
        // request.
        context.startActivity(new Intent(context, LoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void getVerifyToken(int timeout) {
        String code = failedCheck();
        if (code == null) {
            success("600000", "verify token obtained", UUID.randomUUID().toString());
        } else {
            failed(code, message(code));
        }
    }

    public void hideLoginLoading() {
        if (page != null) {
            page.findViewById(R.id.authsdk_loading_view).setVisibility(android.view.View.GONE);
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }
}
