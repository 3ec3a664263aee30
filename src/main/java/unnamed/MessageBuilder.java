package unnamed;

import android.os.Message;

/**
 * A message obtained for a handler and not yet sent. The caller sends message on its handler,
 * then calls send() to let go of it; the builder holds no message afterwards.
 */
public final class MessageBuilder {
    public Message message;

    public MessageBuilder(Message message) {
        this.message = message;
    }

    public final void send() {
        message = null;
    }
}
