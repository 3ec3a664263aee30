/*
 * Passes a throwable to the uncaught-exception pre-handler that
 * Thread.getUncaughtExceptionPreHandler returns, which is found by reflection, but only below API
 * 28. From API 28 on the call does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionForwarder extends AbstractKeyed implements ErrorHandler {
    /**
     * Holds this object until the first lookup, then the Method found or null. The self-reference
     * tells "not looked up yet" apart from a cached "no usable method". Because the field is
     * volatile, threads see the stored result; a race can only repeat the same lookup.
     */
    private volatile Object preHandler;

    // Before API 28, hands the throwable to the platform's uncaught-exception pre-handler,
    // which is looked up once by reflection and cached (null if unavailable).
    @Override
    public final void handleInvocationFailure(Throwable e) throws IllegalAccessException, InvocationTargetException {
        Method method;
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this.preHandler;
        Object obj1 = null;
        if (obj != this) {
            method = (Method) obj;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                // The method must be public and static, because invoke below passes a null
                // receiver. Any other method is cached as null, and nothing is forwarded.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable th) {
                method = null;
            }
            this.preHandler = method;
        }
        if (method != null) {
            obj1 = method.invoke(null, null);
        }
        // A null result, or one that is not a handler, is dropped and nothing is forwarded.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = obj1 instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj1 : null;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    public UncaughtExceptionForwarder() {
        super(EcuLink.CODE_6);
        this.preHandler = this;
    }
}
