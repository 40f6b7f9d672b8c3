/*
 * Immutable holder of the five values that go with a token, built by CommUtil.getData. toJson
 * hands it to fastjson, which takes each key from a getter's name.
 */
package com.valmeza.mno.bean;

import com.alibaba.fastjson.JSON;

/**
 * What the app's server needs to use a token.
 */
public class MNOBizContent {

    private String appId;
    private String packageName;
    private String transId;
    private String token;
    private String phone;

    public MNOBizContent(String appId, String packageName, String transId, String token, String phone) {
        this.appId = appId;
        this.packageName = packageName;
        this.transId = transId;
        this.token = token;
        this.phone = phone;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTransId() {
        return transId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The keys are appId, packageName, transId, token and phone. Under fastjson's default settings
     * a null field is left out.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
