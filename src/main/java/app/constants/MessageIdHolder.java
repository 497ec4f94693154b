/*
 * Holds the single "message_id" key string, exposed through a shared instance whose getter returns
 * it.
 */
package app.constants;

public final class MessageIdHolder {
    public static final MessageIdHolder INSTANCE = new MessageIdHolder();

    private MessageIdHolder() {
    }

    public final String getMessageId() {
        return MESSAGE_ID;
    }

    private static final String MESSAGE_ID = "message_id";
}
