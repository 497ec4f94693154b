// Stand-in for Umeng push UmengMessageHandler: with no push service, messages arrive only through dealWithNotificationMessage calls (e.g. from a test).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage message) {
    }
}
