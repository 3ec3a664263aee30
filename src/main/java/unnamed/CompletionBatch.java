package unnamed;

import java.util.List;

/** The requests that completed together in one round. */
public final class CompletionBatch {
    public final List<Object> completed;

    public CompletionBatch(List<Object> completed) {
        this.completed = completed;
    }
}
