/*
 * Sorts each BResponse by its code: 200 passes data and msg to onSuccess, and anything else goes
 * to onFailMsg, after a string EventBus event for codes 401, 402 and 403. Subclasses supply the
 * remaining Observer callbacks.
 */
package com.melmemex.all.baselib.util.rxjavaUtil;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T>
        implements Observer<BResponse<? extends T>> {
    protected int msgindex = 0;

    private BResponse<? extends T> bResponse;

    public BaseObserver(){

    }

    @Override
    public void onNext(@NonNull BResponse<? extends T> tResponse) {
        Logger.json(JSON.toJSONString(tResponse));
        bResponse = tResponse;
        // code is an Integer compared after unboxing, so a code set to null throws here; the
        // default -1 counts as failure.
        if(tResponse.code == 200) {
            onSuccess(tResponse.data,tResponse.msg);
        } else{
       if (tResponse.code==401){
            //被挤下线
            EventBus.getDefault().post("OTHERHONELOGIN");
        }else if (tResponse.code==402){
           EventBus.getDefault().post("DELETEACCOUNT"); //账号已删除
       }else if (tResponse.code==403){
           EventBus.getDefault().post("DELETEACCOUNT"); //账号已删除
           }
            onFailMsg(tResponse.msg, tResponse.code);
        }
        // Counts every response, success or failure.
        msgindex++;
    }
    abstract public void onSuccess(T data,String msg);

    abstract public void onFailMsg(String msg, int code);

    public BResponse<? extends T> getbResponse() {
        return bResponse;
    }
}
