package com.brirelin.policecall.util;

import b.a.d.e;
import b.a.i_2;

public class Scheduler {

    public static void postToMain(e task){
        i_2.b(0).a(b.a.a.b.a_2.a()).b(task);
    }

    public static void postToMainDelayed(e task, long delayMillis){
        i_2.b(delayMillis)
                .a((e<Long>) (time) -> sleepMillis(time))
                .b(b.a.i.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(task);
    }

    /**
     * Sleeping occupies the running thread for the whole delay before the task is posted.
     */
    private static void sleepMillis(Long millis) throws InterruptedException {
        Thread.sleep(millis);
    }
}
