package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's RequestCallBack, which no registry here serves: what HttpUtils calls on
 * the main thread with the answer.
 */
public abstract class RequestCallBack<T> {
    /**
     * Unlike xUtils, no onStart, onLoading or onCancelled hooks.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
