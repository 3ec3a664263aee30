/*
 * A copy-on-write message builder. It keeps an immutable default instance and a working instance.
 * Edits need a mutable working copy, which ensureOwnInstance supplies by merging the current
 * contents into a fresh instance taken from the default. buildPartial and clone both freeze the
 * working instance, so the frozen message can be shared. The next ensureOwnInstance call then
 * copies it instead of changing a message that was already handed out.
 */
package unnamed;

import java.util.List;

public abstract class MessageBuilder2 implements Cloneable {
    public final Message2 defaultInstance;
    public Message2 instance;

    public MessageBuilder2(Message2 messageType) {
        this.defaultInstance = messageType;
        // The default instance has to stay frozen, because every fresh working copy is created
        // from it.
        if (messageType.isMutable()) {
            Preconditions.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = messageType.newMutableInstance();
    }

    /**
     * The index in the message is list.size() - i, computed before anything is removed. With 5
     * elements and i = 3 it reads "index 2". Indices 4 and 3 are then removed before the exception
     * is thrown.
     */
    public static void throwNullElement(int i, List list) {
        int size = list.size() - i;
        // The extra 26 is the length of the fixed text: 17 characters in "Element at index " and 9
        // in " is null.".
        StringBuilder sb = new StringBuilder(String.valueOf(size).length() + 26);
        sb.append("Element at index ");
        sb.append(size);
        sb.append(" is null.");
        String message = sb.toString();
        // Removal runs from the end backwards, so each remove leaves the positions still to be
        // removed unchanged.
        for (int size2 = list.size() - 1; size2 >= i; size2--) {
            list.remove(size2);
        }
        throw new NullPointerException(message);
    }

    public final void ensureOwnInstance() {
        // A mutable working instance already belongs to this builder, so it can be edited in
        // place.
        if (this.instance.isMutable()) {
            return;
        }
        Message2 mutable = this.defaultInstance.newMutableInstance();
        Message2 oldInstance = this.instance;
        SchemaRegistry schemaRegistry = SchemaRegistry.instance;
        // The schema copies every field of the frozen instance into the new mutable one. The
        // builder's state survives, and the shared frozen message is left untouched.
        schemaRegistry.schemaFor(mutable.getClass()).mergeFrom(mutable, oldInstance);
        this.instance = mutable;
    }

    public final Message2 buildPartial() {
        // Freezing before returning means a later edit through this builder goes through
        // ensureOwnInstance and copies, instead of changing the message returned here.
        if (this.instance.isMutable()) {
            Message2 message = this.instance;
            message.getClass();
            SchemaRegistry.instance.schemaFor(message.getClass()).makeImmutable(message);
            message.makeImmutable();
        }
        Message2 message2 = this.instance;
        message2.getClass();
        // An uninitialized message raises MissingFieldsException, even though the instance has
        // already been frozen above.
        if (Message2.isInitialized(message2, true)) {
            return message2;
        }
        throw new MissingFieldsException();
    }

    @Override
    public final Object clone() {
        Message2 message2 = this.defaultInstance;
        MessageBuilder2 newBuilder = (MessageBuilder2) message2.invokeMethod(5, null);
        Message2 message = this.instance;
        if (message.isMutable()) {
            message.getClass();
            SchemaRegistry.instance.schemaFor(message.getClass()).makeImmutable(message);
            message.makeImmutable();
            message = this.instance;
        }
        // Both builders now point at the same frozen message. Each one copies it on its own next
        // ensureOwnInstance, so they never see each other's edits.
        newBuilder.instance = message;
        return newBuilder;
    }
}
