// Stand-in for the RongCloud IM SDK: one message of a conversation.
package io.rong.imlib.model;

public class Message {
    private static int nextId = 1;
    private final int messageId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;

    private Message() {
        synchronized (Message.class) {
            messageId = nextId++;
        }
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * Gives the content's class name here, such as TextMessage, or an empty string with no
     * content; the RongCloud SDK gives the message type tag, such as RC:TxtMsg.
     */
    public String getObjectName() {
        return content == null ? "" : content.getClass().getSimpleName();
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
