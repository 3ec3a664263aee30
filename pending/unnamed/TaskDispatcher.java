/*
 * A three-argument callback that picks its branch from id and casts the three captured objects and
 * the call's arguments to the types that branch needs. Branch 0 passes the captured value to the
 * progress owner's scope unless the value is Sentinel.UNSET. Every other id handles a Subaru Mode
 * 22 result: it reports the code and mode through the scanner's reporter and, when asked to
 * persist, rewrites the stored verified and quarantined code sets for the captured key. Both
 * branches return Unit.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskDispatcher implements TripleFunction
{
    /**
     * Selects the branch in apply: 0 is the progress branch and any other value is the Subaru
     * branch.
     */
    public final int id;
    public final Object arg0;
    public final Object result;
    public final Object arg1;

    public TaskDispatcher(final Object arg0, final Object result, final Object arg1, final int id) {
        this.id = id;
        this.arg0 = arg0;
        this.result = result;
        this.arg1 = arg1;
    }

    @Override
    public final Object apply(final Object obj, final Object obj2, final Object obj3) {
        try {
            final int id = this.id;
            final Unit instance = Unit.INSTANCE;
            final Object arg1 = this.arg1;
            final Object result = this.result;
            final Object target = this.arg0;
            switch (id) {
                case 0: {
                    final ConnectProgress progress = (ConnectProgress)result;
                    final Context2 context = (Context2)arg1;
                    final Throwable error = (Throwable)obj;
                    final CoroutineContext coroutineContext = (CoroutineContext)obj3;
                    // Sentinel.UNSET means there is nothing to deliver, so the branch only returns
                    // Unit.
                    if (target != Sentinel.UNSET) {
                        FlowUtils.deliver(progress.owner, target, context.scope);
                    }
                    return instance;
                }
                default: {
                    final SubaruMode22Scanner scanner = (SubaruMode22Scanner)target;
                    final String key = (String)result;
                    final PrefsStore store = (PrefsStore)arg1;
                    final String code = (String)obj;
                    final Mode mode = (Mode)obj2;
                    final boolean persist = (Boolean)obj3;
                    // Fails with NullPointerException right away if code or mode is null.
                    code.getClass();
                    mode.getClass();
                    final kotlin.jvm.functions.Function1 reporter = scanner.reporter;
                    // The suffix is empty whenever persist is true, even when key or store is null
                    // and nothing gets written below.
                    final String suffix = persist ? "" : " (this connection only)";
                    reporter.invoke("Subaru Mode 22: " + code + " → " + mode + " on this car" + suffix);
                    if (persist && key != null && store != null) {
                        final VerifiedSets loadVerification = store.loadVerification(key);
                        // The code is first removed from both sets, so it ends up in at most one
                        // of them. Ordinal 0 then adds it to verified, ordinal 1 leaves it in
                        // neither set, and ordinal 2 adds it to quarantined.
                        final LinkedHashSet verified = SetOps.without(loadVerification.verified, code);
                        final LinkedHashSet quarantined = SetOps.without(loadVerification.quarantined, code);
                        final int ordinal = mode.ordinal();
                        VerifiedSets verifiedSets;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    MergedLambda.fail();
                                    return null;
                                }
                                verifiedSets = new VerifiedSets(verified, SetOps.with(quarantined, code));
                            }
                            else {
                                verifiedSets = new VerifiedSets(verified, quarantined);
                            }
                        }
                        else {
                            verifiedSets = new VerifiedSets(SetOps.with(verified, code), quarantined);
                        }
                        final SharedPreferences.Editor editPreferences = CompatUtil.editPreferences(store.prefs);
                        // Trimming and upper-casing with Locale.ROOT make keys that differ only in
                        // spacing, case or device locale map to the same entry under the v2_
                        // prefix.
                        final String normalizedKey = StringUtils.trim(key).toString().toUpperCase(Locale.ROOT);
                        normalizedKey.getClass();
                        // Writes one JSON object holding a verified array and a quarantined array,
                        // replacing any earlier value stored for this key.
                        editPreferences.putString("v2_".concat(normalizedKey),
                                new JSONObject().put("verified", new JSONArray(CollectionUtils2.toList(verifiedSets.verified)))
                                .put("quarantined", new JSONArray(CollectionUtils2.toList(verifiedSets.quarantined))).toString());
                        // apply queues the write asynchronously instead of blocking on disk as
                        // commit would.
                        editPreferences.apply();
                    }
                    return instance;
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
