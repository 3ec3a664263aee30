/*
 * Decodes positive diagnostic responses into values for MazdaPidTable entries and also lists those
 * entries. decode accepts only a response that is at least three bytes long, starts with 0x62 and
 * echoes the requested identifier in bytes 1–2. It then finds the first table definition with that
 * did and hands the whole response to that definition's parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageDecoder implements DecoderSource {

    public static final MessageDecoder INSTANCE = new MessageDecoder();

    /**
     * Built once at class load, one entry per MazdaPidTable definition and in the same order.
     */
    public static final ArrayList entries;

    static {
        Iterable pids = MazdaPidTable.pids;
        // Sized up front from the table so no resizing is needed while copying.
        ArrayList target = new ArrayList(CollectionUtils.collectionSizeOrDefault(pids, 10));
        for (MazdaPidDef p : (Iterable<MazdaPidDef>) pids) {
            // Only the descriptive fields are copied; parsing always goes back to the MazdaPidDef
            // table.
            target.add(new DecoderEntry(p.did, p.pidId, p.name, p.unit));
        }
        entries = target;
    }

    @Override
    public ArrayList getEntries() {
        return entries;
    }

    @Override
    public Double decode(byte[] data, int pid) {
        List pids = MazdaPidTable.pids;
        // Three bytes are the service byte plus the two-byte identifier, so shorter input cannot
        // be checked and yields null.
        if (data.length < 3) return null;
        // 0x62: positive response to ReadDataByIdentifier
        int responseSid = (data[0] & 0xFF);
        if (responseSid != 0x62) return null;
        int pidLo = MazdaPidTable.combineBytes(data[1], data[2]);
        // Guards against a response to a different request being decoded as this pid.
        if (pidLo != pid) return null;
        Iterator it = MazdaPidTable.pids.iterator();
        Object def;
        // Linear search for the first definition whose did matches; with duplicate dids the
        // earliest one wins, and no match leaves def null.
        do {
            if (!it.hasNext()) {
                def = null;
                break;
            }
            def = it.next();
        } while (((MazdaPidDef) def).did != pid);
        MazdaPidDef found = (MazdaPidDef) def;
        if (found == null) return null;
        // The parser receives the full response, header bytes included, and its result must be a
        // Double or the cast fails.
        return (Double) found.parser.parse(data);
    }
}
