/*
 * Gives the Context's package name, used as the app's package id.
 */
package com.valmeza.mno.utils;

import android.content.Context;

public class DeviceUtils {

    public static String getPackageId(Context context) {
        return context.getPackageName();
    }
}
