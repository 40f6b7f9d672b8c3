package com.valmeza.mno;

import com.valmeza.mno.bean.MNOResult;

/**
 * Handed in by the app; gets the result of getPhoneNum or verifyPhoneNum.
 */
public interface MNOCallback {

    void onResult(MNOResult result);
}
