package com.brirelin.policecall.util;

import b.a.i_2;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时
 */

public class Countdown {

    /**
     *
     * @param seconds 倒计时 秒 数
     */
    public static i_2<Integer> countdown(int seconds){
        return i_2.a(0L,1L,TimeUnit.SECONDS).b(b.a.a.b.a_2.a()).a(b.a.a.b.a_2.a())
                .c(tick->remaining(seconds, tick)).b(seconds+1);
    }

    /**
     * Ticks count up from 0, so seconds 3 yields 3, 2, 1, 0.
     */
    private static Integer remaining(int seconds, Long tick){
        return seconds - tick.intValue();
    }

}
