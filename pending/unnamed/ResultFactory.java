package unnamed;

import kotlin.coroutines.Continuation;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most methods return a Deferred3. close() is separate from creation.
 */
public interface ResultFactory {
    public Deferred3 createFromList(List parameters);
    public Deferred3 createWithConfig(Map configMap, ParameterMap parameterMap, PriorityLevel priorityLevel);
    public Deferred3 createWithParams(Map parameters, PriorityLevel priorityLevel);
    public void close();
    public Deferred3 createDefault();
    public Object execute(Continuation suspendLambda2);
    public Deferred3 createEmpty();
    public Deferred3 createFiltered(boolean enabled, Set paramQueries);
    public Deferred3 createFromRequest(Parameters parameters, Map headers);
    public Deferred3 createWithLimit(int limit);
}
