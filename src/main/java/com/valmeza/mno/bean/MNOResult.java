package com.valmeza.mno.bean;

/**
 * code: "0" success (data: MNOBizContent JSON), "1" failure (data: SdkKeyInfo JSON when the key
 * was refused), "2" back, "3" another way to log in (data: the icon key, if one was clicked),
 * "5" no usable SIM or network.
 */
public class MNOResult {

    private String code;
    private String msg;
    private String data;

    public MNOResult(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MNOResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
