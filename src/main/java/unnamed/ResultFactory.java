/*
 * Declares a factory whose create methods each yield a kotlinx Deferred from a list, config and
 * parameter maps with a priority, a flag with a query set, request parameters with headers, a
 * limit, or nothing; execute instead takes a Continuation and returns Object.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.Continuation;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most methods return a Deferred. close() is separate from creation.
 */
public interface ResultFactory {
    public Deferred createFromList(List parameters);
    public Deferred createWithConfig(Map configMap, ParameterMap parameterMap, PriorityLevel priorityLevel);
    public Deferred createWithParams(Map parameters, PriorityLevel priorityLevel);
    public void close();
    public Deferred createDefault();
    public Object execute(Continuation suspendLambda2);
    public Deferred createEmpty();
    public Deferred createFiltered(boolean enabled, Set paramQueries);
    public Deferred createFromRequest(Parameters parameters, Map headers);
    public Deferred createWithLimit(int limit);
}
