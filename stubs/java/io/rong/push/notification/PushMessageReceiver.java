// Stand-in for the RongCloud push SDK: a receiver that turns the push broadcasts
// (io.rong.push.intent.MESSAGE_ARRIVED / MESSAGE_CLICKED, extras targetId and sourceType) into
// the arrived and clicked callbacks.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId(intent.getStringExtra("targetId"));
        String source = intent.getStringExtra("sourceType");
        if (source != null) {
            message.setSourceType(PushNotificationMessage.PushSourceType.valueOf(source));
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // Both callbacks always get PushType.RONG here; the RongCloud push SDK passes the
            // channel the notification came through, such as a vendor push.
            onNotificationMessageArrived(context, PushType.RONG, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
