package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The Honda enhanced (service 22) identifiers of HondaPidTable, as the ELM poll reads them. */
public final class HondaDecoderSource implements DecoderSource {

    public static final HondaDecoderSource INSTANCE = new HondaDecoderSource();

    /** One entry per HondaPidTable definition, in the same order. */
    public static final ArrayList entries = new ArrayList();

    static {
        for (HondaEnhancedPidDef p : (Iterable<HondaEnhancedPidDef>) HondaPidTable.pids) {
            entries.add(new DecoderEntry(p.did, p.id, p.name, p.unit));
        }
    }

    @Override
    public List getEntries() {
        return entries;
    }

    /** Null unless data is a positive service 22 reply (0x62) for pid that the table defines. */
    @Override
    public Double decode(byte[] data, int pid) {
        if (data.length < 3 || (data[0] & 0xFF) != 0x62 || HondaPidTable.combineBytes(data[1], data[2]) != pid) return null;
        for (HondaEnhancedPidDef p : (Iterable<HondaEnhancedPidDef>) HondaPidTable.pids) {
            if (p.did == pid) return (Double) p.parse.invoke(data);
        }
        return null;
    }
}
