/*
 * Supplies values derived from a CameraPipeline, and the kind fixed at construction picks which
 * value. On every call the map branch reads the pipeline's stream map and the current camera's
 * ordering list afresh, so each get() reflects their state at that moment.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MapSupplier implements ValueSupplier {
    public final int kind;
    public final CameraPipeline owner;

    public MapSupplier(CameraPipeline cameraPipeline, int i) {
        this.kind = i;
        this.owner = cameraPipeline;
    }

    /**
     * Kind 0 returns the provider's Camera. Other kinds map each stream item to a Resource built
     * from its config's ByteRangeList value.
     */
    @Override
    public final Object get() {
        int i = this.kind;
        CameraPipeline cameraPipeline = this.owner;
        switch (i) {
            case 0:
                return (Camera) cameraPipeline.cameraProvider.get();
            default:
                Map map = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) cameraPipeline.streamMapProvider.get()).entrySet()) {
                    CameraStreamConfig cameraStreamConfig = (CameraStreamConfig) entry.getKey();
                    Item item = (Item) entry.getValue();
                    // The ordering list is fetched again from the current camera for each entry.
                    OrderingList orderingList = cameraPipeline.getCamera().orderingList;
                    orderingList.getClass();
                    cameraStreamConfig.getClass();
                    ByteRangeList byteRangeList = (ByteRangeList) orderingList.byConfig.get(cameraStreamConfig);
                    // An entry whose config has no ByteRangeList is left out, so the result can
                    // hold fewer entries than the stream map.
                    if (byteRangeList != null) {
                        map.put(item, new Resource(byteRangeList.value));
                    }
                }
                // The LinkedHashMap keeps entries in the stream map's iteration order before the
                // map is made read-only.
                return CollectionUtils.readOnly(map);
        }
    }
}
