package unnamed;

import java.util.List;

/** The list a repeated message field of a wire-format message is read into. */
public interface MessageList extends List {
}
