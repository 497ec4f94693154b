/*
 * Wraps creation of an Android NotificationChannel from an id, a user-visible name and an
 * importance level.
 */
package cn.nordalix.bizsync.base;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelID, CharSequence channelName, int importance) {
        return new NotificationChannel(channelID, channelName, importance);
    }

}
