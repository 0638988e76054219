// Stand-in for the RongCloud push SDK: a push notification, as the receiver gets it.
package io.rong.push.notification;

public class PushNotificationMessage {
    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE, FROM_ADMIN, LOCAL_MESSAGE, UNKNOWN
    }

    private String targetId;
    private PushSourceType sourceType = PushSourceType.LOCAL_MESSAGE;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(PushSourceType sourceType) {
        this.sourceType = sourceType;
    }
}
