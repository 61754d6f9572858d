/*
 * Carries a result's code, message and payload as set by whoever fills it.
 */
package com.syvivel.lib.net;

public class ResponseData {

    /**
     * Stays -1 until setCode is called.
     */
    private int code = -1;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
