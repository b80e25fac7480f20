/*
 * Counts down on the main thread once a second, with the first value at once: for 3 it emits 3, 2,
 * 1, 0 and then completes.
 */
package com.brirelin.policecall.util;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时
 */

public class Countdown {

    /**
     *
     * @param seconds 倒计时 秒 数
     */
    public static Observable<Integer> countdown(int seconds){
        return Observable.interval(0L,1L,TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(tick->remaining(seconds, tick)).take(seconds+1);
    }

    private static Integer remaining(int seconds, Long tick){
        return seconds - tick.intValue();
    }

}
