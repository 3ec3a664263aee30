/*
 * Holds one non-null AppGlobals; getClass() throws NullPointerException for null.
 */
package unnamed;

public final class ServiceHolder2 {

    public final AppGlobals service;

    public ServiceHolder2(AppGlobals appGlobals) {
        appGlobals.getClass();
        this.service = appGlobals;
    }
}
