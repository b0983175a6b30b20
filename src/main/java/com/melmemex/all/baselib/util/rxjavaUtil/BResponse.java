/*
 * Generic server reply: code, msg and time, with the payload in data; BaseObserver reads data, not
 * result.
 */
package com.melmemex.all.baselib.util.rxjavaUtil;

public class BResponse<T> {
    private T result;
    public T data;
    public String msg ;
    public long time ;
    public Integer code = -1;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
