/*
 * Each call to get builds or fetches a value through the branch that kind selects. Most argument
 * kinds construct a new object on every call. Kind 0 goes through ContextSingletons, and kind 4
 * creates one CountryState lazily and returns it on every later call.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * kind selects what get() builds. Built with a CaptureController, it hands out the controller's session
 * (0), registry (1) or config (any other kind); built with an argument, arg is a Context for kinds 0-4 and
 * a Class for any other kind.
 */
public final class ProviderFactory implements ValueSupplier {
    public final int kind;
    public final Object arg;
    public final CaptureController controller;

    public ProviderFactory(CaptureController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.arg = null;
    }

    public ProviderFactory(int i, Object obj) {
        this.kind = i;
        this.arg = obj;
        this.controller = null;
    }

    @Override
    public final Object get() {
        CaptureController captureController = this.controller;
        // When a controller is present it takes precedence; arg is never read on that path.
        if (captureController != null) {
            switch (this.kind) {
                case 0:
                    return captureController.sessionProvider.get();
                case 1:
                    return captureController.registryProvider.get();
                default:
                    return captureController.configProvider.get();
            }
        }
        switch (this.kind) {
            case 0:
                return ContextSingletons.get((Context) this.arg);
            case 1:
                Context context = (Context) this.arg;
                return new SessionOptions(context, 26);
            case 2:
                Context context2 = (Context) this.arg;
                ProtocolOptions options = new ProtocolOptions();
                options.protocol = new SsmProtocol();
                // All options are set before the ProtocolClient is built from them.
                options.enabled = true;
                options.mode = 3;
                return new ProtocolClient(context2, options);
            case 3:
                return new MediaTrackPicker((Context) this.arg);
            case 4:
                Context context3 = (Context) this.arg;
                ValueList defaults = CountryState.defaultValues;
                CountryState countryState;
                // Locking on CountryState.class makes racing first calls create only one instance.
                // Later calls return that instance whatever context they pass.
                synchronized (CountryState.class) {
                    if (CountryState.instance == null) {
                        Long l = -9223372036854775807L;
                        // The singleton is built from the application context, not the caller's
                        // context.
                        Context applicationContext = context3.getApplicationContext();
                        HashMap hashMap = new HashMap(8);
                        hashMap.put(0, 1000000L);
                        hashMap.put(2, l);
                        hashMap.put(3, l);
                        hashMap.put(4, l);
                        hashMap.put(5, l);
                        hashMap.put(10, l);
                        hashMap.put(9, l);
                        hashMap.put(7, l);
                        CountryState.instance = new CountryState(applicationContext, hashMap);
                    }
                    countryState = CountryState.instance;
                }
                return countryState;
            default:
                Class cls = (Class) this.arg;
                try {
                    // Instantiates the class through its public no-arg constructor and casts the
                    // result to VisibilityCallbacks. Any failure, including a missing constructor,
                    // is rethrown as IllegalStateException.
                    return (VisibilityCallbacks) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
