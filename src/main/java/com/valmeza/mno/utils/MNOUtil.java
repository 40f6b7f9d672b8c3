package com.valmeza.mno.utils;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class MNOUtil {

    /**
     * Sets the image when the drawable holds a bitmap, else the colour given; on the main thread.
     */
    public static void updateBackgroud(final RelativeLayout layout, final Drawable drawable, final String bgColor) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                    layout.setBackground(drawable);
                } else {
                    layout.setBackgroundColor(Color.parseColor(bgColor));
                }
            }
        });
    }
}
