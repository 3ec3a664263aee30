/*
 * Protobuf-style message holding an int mode and a nested ConfigMessage. The static block creates
 * a single default instance and registers it. Builders, new instances, schema info and the parser
 * are all reached through dynamicMethod by index, and the setters record each set field in
 * bitField.
 */
package unnamed;

public final class ProtoMessage extends Message2 {
    /**
     * Bit 1 marks mode as set and bit 2 marks config as set.
     */
    private int bitField;

    private int mode = 1;

    private ConfigMessage config;

    private static final ProtoMessage DEFAULT_INSTANCE;

    private static volatile MessageParser PARSER;

    static {
        ProtoMessage obj = new ProtoMessage();
        DEFAULT_INSTANCE = obj;
        registerDefaultInstance(ProtoMessage.class, obj);
    }

    public static MessageBuilder2 newBuilder() {
        // Index 5 becomes case 4 after the subtract-one in dynamicMethod, which returns a builder
        // over the default instance.
        return (MessageBuilder2) (GeneratedMessageBuilder2) DEFAULT_INSTANCE.dynamicMethod(5, null);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private byte memoizedIsInitialized = 2;

    // Generated-message operations, selected by method index
    @Override
    public final Object dynamicMethod(final int method, final Message2 arg) {
        // Indices are shifted down by one: 1 reads the cached byte, 3 builds schema info, 4 a new
        // message, 5 a builder, 6 the default instance and 7 the parser. Any other index stores a
        // new cached value.
        switch (method - 1) {
            case 0: return memoizedIsInitialized;
            // Stores 1 when arg is non-null and 0 otherwise; the field starts at 2, which differs
            // from both.
            default: memoizedIsInitialized = (arg == null) ? (byte)0 : (byte)1; return null;
            case 2: {
                Object[] enumerationData = {"", "", ModeVerifier.INSTANCE, ""};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;

                Adapter2 msg = new Adapter2(defaultInstance, "", enumerationData);
                return msg;
            }
            case 3: return new ProtoMessage();
            case 4: return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6: {
                // The volatile PARSER is read once without the lock and read again under the class
                // lock, so at most one DefaultParser is ever stored.
                MessageParser r = PARSER;
                if (r == null) {
                    synchronized (ProtoMessage.class) {
                        r = ProtoMessage.PARSER;
                        if (r == null) {
                            r = new DefaultParser(DEFAULT_INSTANCE);
                            ProtoMessage.PARSER = r;
                        }
                    }
                }
                return r;
            }
        }
    }

    public final ConfigMessage getConfig() {
        // An unset config reads as the default ConfigMessage and never as null.
        return this.config == null ? ConfigMessage.getDefaultInstance() : this.config;
    }

    public final void setConfig(final ConfigMessage value) {
        config = value;
        bitField |= 2;
    }

    public final int getMode() {
        // A result of 0 from fromNumber is reported as 1, which is also the initial mode value.
        int number = ModeNumbers.fromNumber(mode);
        if (number == 0) {
            number = 1;
        }

        return number;
    }

    public final void setMode(final int value) {
        mode = value;
        bitField |= 1;
    }
}
