/*
 * RxJava transformer that unwraps reply envelopes through ResponseDataFunction and handles
 * failures in one place. Subscription happens on a new thread, and results are delivered on the
 * Android main thread. An AuthorizationException posts an EmptyHolder on the default EventBus. Any
 * other error shows a toast and prints its stack trace.
 */
package com.brirelin.libcore.net.rest.transformer;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.libcore.net.rest.exception.ApiException;
import com.brirelin.libcore.net.rest.exception.AuthorizationException;
import com.brirelin.libcore.net.rest.function.ResponseDataFunction;
import com.brirelin.libcore.placeholder.EmptyHolder;
import com.brirelin.libcore.util.ToastUtils;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加统一异常处理
 */

public class ErrorHandlingTransformer<T> implements ObservableTransformer<BaseCallModel<T>, T> {


    @Override
    public ObservableSource<T> apply(Observable<BaseCallModel<T>> responseObservable) {
        return  responseObservable.map(new ResponseDataFunction<>())// call 获取数据
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                            if(throwable instanceof AuthorizationException){
                                // 通知认证失败

                                EventBus.getDefault().post(new EmptyHolder());

                            }else{
                                String errorInfo = "";
                                // Only an ApiException supplies its own message as the toast text.
                                if(throwable instanceof ApiException){
                                    errorInfo=throwable.getMessage();

                                }else if(throwable instanceof ConnectException){
                                    errorInfo = "";

                                }else if(throwable instanceof SocketTimeoutException){
                                    errorInfo = "";

                                }else if(throwable instanceof MalformedJsonException){
                                    errorInfo = "";

                                }

                                ToastUtils.showToast(CoreManager.getInstance().getContext(), errorInfo);
                                throwable.printStackTrace();

                            }
                    // The same error is re-emitted after handling, so subscribers still receive
                    // onError.
                    return Observable.error(throwable);
                        });
    }



}
