// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

/** Gets the result of a preload: the carrier name, and a message when it failed. */
public interface PreLoginResultListener {
    void onTokenSuccess(String s);

    void onTokenFailed(String s, String s1);
}
