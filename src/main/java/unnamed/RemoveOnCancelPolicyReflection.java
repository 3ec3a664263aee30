/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection at
 * class load, and keeps the Method for later calls.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class RemoveOnCancelPolicyReflection {

    // Null when the method cannot be looked up on this platform.
    public static final Method removeOnCancelPolicyMethod;

    static {
        Method method = null;

        // Any Throwable during the lookup is swallowed and leaves the field null, so class
        // initialisation does not fail.
        try {
            Class executorClass = ScheduledThreadPoolExecutor.class;
            Class booleanType = Boolean.TYPE;
            method = executorClass.getMethod("setRemoveOnCancelPolicy", new Class[]{booleanType});
        } catch (Throwable ignored) {
        }

        removeOnCancelPolicyMethod = method;
    }
}
