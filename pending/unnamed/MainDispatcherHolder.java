/*
 * Builds one main-thread coroutine dispatcher in a static initializer and publishes it as
 * mainDispatcher. It reads the processor count and an optional fast-loader system property, but
 * neither parsed value is kept. It then gets an iterator over a single AndroidDispatcherFactory,
 * copies it into a list and keeps the first entry. If that entry exists and the main Looper is
 * present, a HandlerContext is built on a Handler for that Looper. Otherwise
 * CodeSwitcher.throwIllegalState is called with a message naming the missing piece.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * Built once on first access. A failure here leaves the class unusable for the rest of the
 * process.
 */
public abstract class MainDispatcherHolder {
    /**
     * Assigned exactly once, at the end of the initializer; it stays null if either
     * throwIllegalState call returns normally.
     */
    public static final HandlerContext mainDispatcher;

    static {
        int propsValue = SystemPropsKt.getAVAILABLE_PROCESSORS();
        Object first = null;
        String fastLoader = null;
        // A SecurityException leaves the property unset instead of failing class setup.
        try {
            fastLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {}
        if (fastLoader != null) {
            Boolean.parseBoolean(fastLoader);
        }
        Iterator factories;
        try {
            // Any Throwable while building the iterator is rewrapped as a
            // ServiceConfigurationError with the same message and cause.
            factories = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // Only the first element is kept; each later one is only touched through getClass and then
        // dropped.
        Iterator remaining = SequencesKt.toList(SequencesKt.asSequence(factories)).iterator();
        if (remaining.hasNext()) {
            first = remaining.next();
            if (remaining.hasNext()) {
                ((AndroidDispatcherFactory) first).getClass();
                do {
                    ((AndroidDispatcherFactory) remaining.next()).getClass();
                } while (remaining.hasNext());
            }
        }
        HandlerContext dispatcher = null;
        // The factory is used only as a presence check here; the dispatcher is built from the
        // Looper, not through the factory.
        if ((AndroidDispatcherFactory) first != null) {
            // Needs Android's main Looper; without it the setup fails instead of creating a
            // dispatcher.
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper), false);
            } else {
                CodeSwitcher.throwIllegalState("The main looper is not available");
            }
        } else {
            CodeSwitcher.throwIllegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
