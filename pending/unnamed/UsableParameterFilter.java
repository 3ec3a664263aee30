/*
 * Tests one parameter id against an exclusion set, an id-to-descriptor map and an optional
 * payload, and returns a Boolean; it is packaged as a one-argument Kotlin function reference.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.LinkedHashMap;
import java.util.Set;

public final class UsableParameterFilter extends FunctionReferenceImpl implements Payload {
    public final Set excludedIds;
    public final LinkedHashMap parametersById;
    public final byte[] payload;

    public UsableParameterFilter(LinkedHashMap parametersById, Set excludedIds, byte[] payload) {
        super(1, AppUtils2.class, "usable", "setActiveParameterIds$usable(Ljava/util/Set;Ljava/util/Map;[BLjava/lang/String;)Z", 0);
        this.excludedIds = excludedIds;
        this.parametersById = parametersById;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean willFinish;
        String id = (String) obj;
        id.getClass();
        // The checks run in order: an excluded id is false even when it has a descriptor, an
        // unknown id is false, and with no payload every known id passes; only then does
        // matchesFilter decide, with an empty set as its second argument.
        if (this.excludedIds.contains(id)) {
            willFinish = false;
        } else {
            ChannelDescriptor entry = (ChannelDescriptor) this.parametersById.get(id);
            if (entry == null) {
                willFinish = false;
            } else {
                byte[] payload = this.payload;
                if (payload == null) {
                    willFinish = true;
                } else {
                    willFinish = entry.matchesFilter(this.parametersById, EmptySet.EMPTY, payload);
                }
            }
        }
        return Boolean.valueOf(willFinish);
    }
}
