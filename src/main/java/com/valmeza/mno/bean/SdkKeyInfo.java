/*
 * Mutable bean filled through its setters and turned into JSON by toJson. fastjson names each key
 * after its getter, so the keys come out as appName, package_name, appid and secretKey. The tests
 * read them back under those names.
 */
package com.valmeza.mno.bean;

import com.alibaba.fastjson.JSON;

/**
 * What the company needs to issue the right SDK key for an app.
 */
public class SdkKeyInfo {

    private String appName;
    private String package_name;
    private String appid;
    private String secretKey;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
