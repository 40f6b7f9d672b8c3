// Stand-in for the carrier sign-in SDK (it can't be had here): see README.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Gets the clicks on the auth page: 700002 login, 700003 privacy checkbox ({"isChecked":...}). */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonStr);
}
