// Stand-in for the RongCloud IM kit (its cloud can't be reached from here): keeps the user info
// the app provides and the behaviour listener, and opens a private chat through the app's own
// conversation screen (rong://<package>/conversation/private?targetId=&title=).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static ConversationBehaviorListener behaviorListener;
    private final Map<String, UserInfo> cache = new HashMap<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(RongIMClient.ErrorCode errorCode);
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Connects with a token from the IM token request; the token ends in "@" and the user id it
     * was issued for (the backend stand-in's form). What this user sends is stored under that id.
     */
    public static void connect(String token, ConnectCallback callback) {
        String userId = token.substring(token.lastIndexOf('@') + 1);
        RongIMClient.getInstance().setCurrentUserId(userId);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            cache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The cached info for the id, else what the app's provider answers. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = cache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(info);
        }
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
}
