// Stand-in for a helper of the carrier sign-in SDK (it can't be had here): see README.
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
