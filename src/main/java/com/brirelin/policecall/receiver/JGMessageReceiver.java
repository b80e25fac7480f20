/*
 * Handles JPush broadcast intents by their action. It logs the registration id and connection
 * changes. For custom messages it parses the body as JSON, and when the type is 0 and the message
 * was pushed less than two minutes ago, it opens the incoming-call screen of PoliceCallActivity
 * with the caller number and the alarm id.
 */
package com.brirelin.policecall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.brirelin.policecall.ui.activity.PoliceCallActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 极光消息监听
 */
public class JGMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            //获取极光推送Registration_id
            Logger.d(bundle.getString("cn.jpush.android.REGISTRATION_ID") + "");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String body = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Logger.d("",bundle.getString("cn.jpush.android.MSG_ID"),title,body,extra);
            Gson gson = new Gson();
            try {
                // Any failure from here on is caught below, so the message is printed and dropped.
                // This covers a body that is not JSON, a null parse result, and a missing type,
                // pushTime, callFrom or bjxxId field.
                JsonObject webMessage = gson.fromJson(body, JsonObject.class);
                if (webMessage.get("type").getAsInt() == 0) {
                    long pushTime = webMessage.get("pushTime").getAsLong();
                    String phoneFrom = webMessage.get("callFrom").getAsString();
                    String bjxxId = webMessage.get("bjxxId").getAsString();

                    // Age of the message in milliseconds, measured against this device's clock. A
                    // pushTime ahead of local time gives a negative value, which still passes the
                    // check below.
                    long elapsed = System.currentTimeMillis() - pushTime;

                    // Only messages younger than 120000 ms (two minutes) ring. A message pushed 90
                    // s ago gives 90000 and starts the call screen; one pushed 150 s ago gives
                    // 150000 and is ignored.
                    if (elapsed < 120000) {
                        PoliceCallActivity.startComingCall(context, phoneFrom, bjxxId);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            int msgId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            int msgId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String msgId2 = bundle.getString("cn.jpush.android.MSG_ID");

        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            boolean connected = bundle.getBoolean("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.d("极光连接状态发生改变：：" + connected);
        }
    }

}
