package unnamed;

import kotlin.Unit;
import java.io.Serializable;
import java.util.ArrayList;

/*
 * Build copy of a merged listener. It keeps kind 1 (the bank search's midpoint step, which BankSearcher
 * builds) and kind 2 (the DimeMod verifier factory, which the SSM sessions hold; its Protocol is
 * ProtocolType, the name Kotlin callers give Protocol). The alarm-service and camera-repository
 * coroutines and kinds 0 and 3 (a Bluetooth VIN lookup and the watch button-action picker) are built by
 * nothing in the app and need members the first commit does not hold; the whole class stands in
 * pending/leftout/unnamed/SuspendLambda.java.
 */
public final class SuspendLambda implements ItemSelectionListener {
    public final int kind;
    public final Object state;
    public final Object holder;
    public final Object extra;
    public final Serializable data;

    /**
     * One listener serves four call sites, and kind decides how state, holder, extra and data are
     * cast, so each constructor must match the branch that reads it.
     */
    public SuspendLambda(Object state, Object holder, Object extra, Serializable data, int kind) {
        this.kind = kind;
        this.state = state;
        this.holder = holder;
        this.extra = extra;
        this.data = data;
    }

    public SuspendLambda(ProtocolType protocol, RomDescriptorImporter romDescriptorImporter, String name, ItemSelectionListener itemSelectionListener) {
        this(protocol, romDescriptorImporter, itemSelectionListener, name, 2);
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        Unit unitValue = Unit.INSTANCE;
        Object extra = this.extra;
        Object holder = this.holder;
        Object state = this.state;
        Serializable serializable = this.data;
        int index = 0;
        switch (kind) {
            case 1:
                ArrayList pairs = (ArrayList) state;
                BankSearcher bankSearcher = (BankSearcher) holder;
                ArrayList results = (ArrayList) extra;
                ArrayList values = (ArrayList) serializable;
                byte[] bytes = (byte[]) argument;
                // getClass makes a null argument fail here with NullPointerException.
                bytes.getClass();
                for (Object item : pairs) {
                    int next = index + 1;
                    // A negative index can only come from int overflow after more than
                    // Integer.MAX_VALUE entries, so this branch fails instead of writing at a
                    // wrapped position.
                    if (index >= 0) {
                        IntPair intPair = (IntPair) item;
                        // each entry's flag lives at a 4-byte stride in the buffer
                        boolean flag = BankSearcher.containsData(bytes, index * 4);
                        // values must hold at least as many entries as pairs, or get throws
                        // IndexOutOfBoundsException.
                        int intValue = ((Number) values.get(index)).intValue();
                        if (flag) {
                            intPair.low = intValue;
                        } else {
                            intPair.high = intValue;
                        }
                        index = next;
                    } else {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                }
                bankSearcher.searchMidpoints(results);
                return unitValue;
            case 2:
                ProtocolType protocol = (ProtocolType) state;
                RomDescriptorImporter romDescriptorImporter = (RomDescriptorImporter) holder;
                String descriptorName = (String) serializable;
                ItemSelectionListener itemSelectionListener = (ItemSelectionListener) extra;
                Transport transport = (Transport) argument;
                transport.getClass();
                protocol.getClass();
                return new DimeModVerifier(new FrameExchange(protocol, transport, null), new FieldAccessor(romDescriptorImporter, descriptorName, 0), new FieldAccessor(romDescriptorImporter, descriptorName, 1), new ValueTransform(2, itemSelectionListener));
            default:
                return unitValue;
        }
    }
}
