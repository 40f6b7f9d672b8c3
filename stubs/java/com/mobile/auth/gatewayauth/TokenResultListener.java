// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

/** Gets the SDK's results as JSON strings with code, msg and, for a token, token. */
public interface TokenResultListener {
    void onTokenSuccess(String s);

    void onTokenFailed(String s);
}
