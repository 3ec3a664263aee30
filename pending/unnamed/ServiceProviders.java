/*
 * Builds, once at class load, the providers list from an iterator over a single
 * DefaultErrorHandler; any failure creating it is rethrown as ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ErrorHandler[]{new DefaultErrorHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        providers = Sequences.toList(Sequences.asSequence(iterator));
    }
}
