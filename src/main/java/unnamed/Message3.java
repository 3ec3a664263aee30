package unnamed;

import java.util.List;

/**
 * The state a request session reports: its streams and four optional parts (null when unset). The
 * last constructor argument is the mask of the arguments left at their defaults.
 */
public final class Message3 {
    public final List streams;
    public final Object template;
    public final Object parameters;
    public final Object extras;
    public final Object listener;

    public Message3(List streams, Object template, Object parameters, Object extras, Object listener, int defaultsMask) {
        this.streams = streams;
        this.template = template;
        this.parameters = parameters;
        this.extras = extras;
        this.listener = listener;
    }
}
