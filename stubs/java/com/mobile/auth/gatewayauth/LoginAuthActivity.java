// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.UUID;

/** The auth page: shows the SIM's masked number and reports its clicks to the helper. */
public class LoginAuthActivity extends Activity implements View.OnClickListener {

    private PhoneNumberAuthHelper helper;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authsdk_login);
        helper = PhoneNumberAuthHelper.getInstance();
        helper.page = this;
        String number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (number != null && number.length() > 7) {
            number = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        }
        ((TextView) findViewById(R.id.authsdk_number_view)).setText(number);
        checkBox = findViewById(R.id.authsdk_checkbox_view);
        checkBox.setChecked(helper.config != null && helper.config.isPrivacyState());
        for (int id : new int[]{R.id.authsdk_back_btn, R.id.authsdk_switch_view, R.id.authsdk_checkbox_view, R.id.authsdk_login_view}) {
            findViewById(id).setOnClickListener(this);
        }
        helper.success("600001", "auth page shown", null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.authsdk_back_btn) {
            helper.failed("700000", "user went back");
        } else if (id == R.id.authsdk_switch_view) {
            helper.failed("700001", "user chose another way to log in");
        } else if (id == R.id.authsdk_checkbox_view) {
            click("700003", "{\"isChecked\":" + checkBox.isChecked() + "}");
        } else {
            click("700002", null);
            if (checkBox.isChecked()) {
                findViewById(R.id.authsdk_loading_view).setVisibility(View.VISIBLE);
                // The token is a random UUID made on the device, unlike the real SDK, whose token
                // comes from the carrier's gateway.
                helper.success("600000", "login token obtained", UUID.randomUUID().toString());
            }
        }
    }

    private void click(String code, String jsonStr) {
        if (helper.clickListener != null) {
            helper.clickListener.onClick(code, this, jsonStr);
        }
    }
}
