// Stand-in for the RongCloud IM SDK (its cloud can't be reached from here): messages sent go
// into one in-process store, kept per conversation, that the conversation screens read.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Map<String, List<Message>> store = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private String currentUserId;

    public enum ErrorCode {
        RC_MSG_SEND_FAIL(30003, "消息发送失败");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        synchronized (store) {
            List<Message> list = store.get(message.getTargetId());
            if (list == null) {
                list = new ArrayList<>();
                store.put(message.getTargetId(), list);
            }
            list.add(message);
        }
        // The callback always gets onAttached then onSuccess and never onError, and pushContent
        // and pushData go unused; the RongCloud SDK calls onError when a send fails and uses
        // pushContent as the offline push text.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
                for (Runnable r : new ArrayList<>(observers)) {
                    r.run();
                }
            }
        });
    }

    /** Conversation target ids, the most recent first. */
    public List<String> getConversationTargets() {
        synchronized (store) {
            List<String> ids = new ArrayList<>(store.keySet());
            java.util.Collections.sort(ids, (a, b) -> Long.compare(last(b), last(a)));
            return ids;
        }
    }

    private long last(String id) {
        List<Message> list = store.get(id);
        return list.isEmpty() ? 0 : list.get(list.size() - 1).getSentTime();
    }

    public List<Message> getMessages(String targetId) {
        synchronized (store) {
            List<Message> list = store.get(targetId);
            return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        }
    }

    public void addObserver(Runnable r) {
        observers.add(r);
    }

    public void removeObserver(Runnable r) {
        observers.remove(r);
    }
}
