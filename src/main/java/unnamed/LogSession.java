package unnamed;

import java.util.Map;

/** What a capture request's listeners are told about it: its headers, its state and its tagged values. */
public interface LogSession {
    Map getHeaders();

    Message3 getState();

    Object resolve(TagKey key, CaptureTags defaultValue);

    boolean isActive();

    Object fallback(TagKey key);

    Object lookup(ClassReference type);

    long getOffset();
}
