// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth.model;

/** A result of the SDK, as its listeners get it in JSON. */
public class TokenRet {
    public String code;
    public String msg;
    public String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
