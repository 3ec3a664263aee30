package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The GM enhanced (service 22) identifiers of GmPidDefinitions, as the ELM poll reads them. */
public final class GmDecoderSource implements DecoderSource {

    public static final GmDecoderSource INSTANCE = new GmDecoderSource();

    /** One entry per GmPidDefinitions definition, in the same order. */
    public static final ArrayList entries = new ArrayList();

    static {
        for (GmPidEntry p : (Iterable<GmPidEntry>) GmPidDefinitions.DEFINITIONS) {
            entries.add(new DecoderEntry(p.pid, p.id, p.name, p.unit));
        }
    }

    @Override
    public List getEntries() {
        return entries;
    }

    @Override
    public Double decode(byte[] data, int pid) {
        return GmPidDefinitions.decodeValue(data, pid);
    }
}
