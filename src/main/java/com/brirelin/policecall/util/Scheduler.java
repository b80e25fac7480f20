/*
 * Moves work onto the Android main thread through RxJava: postToMain queues the task right away,
 * and postToMainDelayed first sleeps on an io thread. The task gets the emitted value, 0 or the
 * delay, as its argument.
 */
package com.brirelin.policecall.util;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class Scheduler {

    public static void postToMain(Consumer task){
        Observable.just(0).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(task);
    }

    public static void postToMainDelayed(Consumer task, long delayMillis){
        Observable.just(delayMillis)
                .doOnNext((time) -> sleepMillis(time))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    /**
     * Blocks the io thread for the delay before the value goes on to the main thread.
     */
    private static void sleepMillis(Long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
