/*
 * Turns each response wrapper from a request stream into app behaviour by its status code: 200
 * hands the data to the subclass's onResponse, 401 and unlisted codes post app-wide EventBus
 * events, and 500 is only logged. Start, completion and failure are relayed to an optional
 * IObserver, so they have no effect when the no-argument constructor is used.
 */
package com.dornenex.network.net;

import a.b.frameworks.DisposableObserver;

import com.dornenex.toolsutils.AppConfigCommon;
import com.dornenex.toolsutils.log.LogUtils;
import com.dornenex.toolsutils.vo.CommonMessageEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class NetDataObserverImpl<T> extends DisposableObserver<ContentVo<T>> {

    private IObserver mObserver;

    public abstract void onResponse(T vo, int status);

    public NetDataObserverImpl() {
    }

    public NetDataObserverImpl(IObserver iObserver) {
        mObserver = iObserver;
    }

    @Override
    public void onNext(ContentVo<T> response) {
        if (null == response) {
            return;
        }

        // Success always passes -1 as the status; a 500 reaches neither onResponse nor onFailure.
        if (response.getCode() == 200) {
            onResponse(response.getData(), -1);
        }else if (response.getCode() == 401){
            EventBus.getDefault().post(new CommonMessageEvent("action_user_logout"));
        }else if (response.getCode() == 500) {
            LogUtils.d("网络请求错误500");
        } else {
            // onFailure runs before the message is stored and the tips event posted, so IObserver
            // listeners hear of the failure first.
            onResponseCode(response);
            CommonMessageEvent.Companion.setMessage(response.getMsg());

            EventBus.getDefault().post(new CommonMessageEvent("action_all_network_msg_tips"));
        }
    }

    /**
     * A null response gives a null msgKey, which is still passed to onFailure.
     */
    public void onResponseCode(ContentVo response) {
        String msgKey = null;
        if (null != response) {
            msgKey = response.getMsgKey();
        }

        onFailure(msgKey);
    }

    @Override
    public void onStart() {
        if (null != mObserver) {
            mObserver.onStartRequest();
        }
    }

    @Override
    public void onComplete() {
        if (null != mObserver) {
            mObserver.onCompleteResponse();
        }
    }


    @Override
    public void onError(Throwable e) {
        AppConfigCommon.INSTANCE.getInstance();
        EventBus.getDefault().post(new CommonMessageEvent("action_network_error"));   //网络中断
        // Transport errors report an empty msgKey, unlike the server's key for unlisted codes.
        onFailure("");
    }

    public void onFailure(String msgKey) {
        if (null != mObserver) {
            mObserver.onFailure(msgKey);
        }
    }

}
