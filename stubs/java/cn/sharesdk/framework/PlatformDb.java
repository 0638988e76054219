// Stand-in for ShareSDK: the account a platform authorized.
package cn.sharesdk.framework;

/**
 * Fixed user name and a null icon, unlike ShareSDK's stored nickname and avatar.
 */
public class PlatformDb {
    private final String platform;
    private String userId;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userId == null ? null : platform + "用户";
    }

    public String getUserIcon() {
        return null;
    }

    public String exportData() {
        return "{\"platform\":\"" + platform + "\",\"userID\":\"" + userId + "\"}";
    }
}
