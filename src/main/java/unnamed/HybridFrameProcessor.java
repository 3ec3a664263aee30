/*
 * Publishes live parameter values from two sources into frameChannel, which callers see read-only
 * through stateFlow. One source is passive CAN frames matched against PidTable.pidList by CAN id;
 * the other is answers to SSM memory reads, decoded channel by channel, with getSignals reading
 * the batches from cachedSignals. The poll loop runs as a HybridPollLoop coroutine in scope,
 * started by startCollecting and ended by cancelCollection or, between batches, through the
 * stopping flag that awaitStop sets. reportStats turns the counters into a rate at most once per
 * second and resets them.
 */
package unnamed;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HybridFrameProcessor extends DataPoller implements ResultSource, RatedLink {
    public final ResultChannel frameChannel;
    public final List passiveSignals;
    public final CoroutineScope scope;
    public final ItemSelectionListener logger;

    public final SharedFlow stateFlow;
    public Job job;

    public final SynchronizedLazy cachedSignals;

    public volatile Transport config;

    /** The definitions this session polls (EcuSessionFactory sets them): the link's trigger. */
    public EcuDefinitions definitions;

    /**
     * Volatile so sampleRate sees the latest value reportStats wrote, from any thread.
     */
    public volatile double ssmRate;
    public int ssmCount;
    public int passiveFrameCount;
    public int ssmTimeoutCount;

    public long lastReportTime;
    public int cycleCount;
    /** Set by awaitStop: the poll loop ends once the pending batch is answered or timed out. */
    public volatile boolean stopping;

    public HybridFrameProcessor(Transport transport, List list, CoroutineScope provider, ItemSelectionListener itemSelectionListener) {
        transport.getClass();
        provider.getClass();
        this.passiveSignals = list;
        this.scope = provider;
        this.logger = itemSelectionListener;
        this.config = transport;
        this.frameChannel = ParcelWriter.create(0, 512, 4);
        this.stateFlow = FlowUtils.readOnly(this.frameChannel);
        this.cachedSignals = new SynchronizedLazy(new ConfirmListener(21, this));
    }

    @Override
    public double sampleRate() {
        return ssmRate;
    }

    public static final void reportStats(HybridFrameProcessor processor, long now) {
        // Returns early until at least 1000 ms have passed since the last report, so the counters
        // keep accumulating in between.
        if (now - processor.lastReportTime < 1000L) {
            return;
        }
        // Divides ssmCount by the number of batches, not by elapsed time: 30 over 3 batches gives
        // 10.0. No batches gives 0.0 rather than a division by zero.
        processor.ssmRate = !processor.getSignals().isEmpty() ? (double) processor.ssmCount / processor.getSignals().size() : 0.0;
        ItemSelectionListener logger = processor.logger;
        if (logger != null) {
            logger.invoke(String.format("[Hybrid] %.1f Hz SSM (full set), %d passive frames/s, %d SSM timeouts",
                    processor.ssmRate, processor.passiveFrameCount, processor.ssmTimeoutCount));
        }
        // The counters restart for the next window only after they have been logged.
        processor.ssmCount = 0;
        processor.passiveFrameCount = 0;
        processor.ssmTimeoutCount = 0;
        processor.lastReportTime = now;
    }

    /**
     * The SSM read batches (cachedSignals): each channel with an SSM address reads byteCount bytes
     * from address on; one A8 request takes at most 82 addresses, and a channel stays in one batch.
     */
    public final List<SsmRequest> buildSsmBatches() {
        List<SsmRequest> batches = new ArrayList<>();
        List<kotlin.Pair> entries = new ArrayList<>();
        int count = 0;
        HashSet seen = new HashSet<>();
        for (Object item : this.passiveSignals) {
            ChannelDescriptor descriptor = (ChannelDescriptor) item;
            // Skips channels with no SSM address, no bytes, or an id already taken; the first
            // descriptor for an id wins.
            if (descriptor.address < 0 || descriptor.byteCount <= 0 || !seen.add(descriptor.id)) {
                continue;
            }
            // Closes the current batch when this channel would push it past 82 addresses: byte
            // counts 40, 40 and 4 give batches of 80 and 4, since 80 + 4 = 84.
            if (count + descriptor.byteCount > 82 && !entries.isEmpty()) {
                batches.add(ssmBatch(entries, count));
                entries = new ArrayList<>();
                count = 0;
            }
            // A channel reads consecutive addresses, e.g. address 20 with byteCount 2 gives 20 and
            // 21.
            int[] addresses = new int[descriptor.byteCount];
            for (int i = 0; i < addresses.length; i++) {
                addresses[i] = descriptor.address + i;
            }
            entries.add(new kotlin.Pair(descriptor, addresses));
            count += addresses.length;
        }
        if (!entries.isEmpty()) {
            batches.add(ssmBatch(entries, count));
        }
        return batches;
    }

    /**
     * Flattens the addresses in entry order; the entries are kept with the request so
     * handleSsmResponse can split the answer back in that same order.
     */
    private static SsmRequest ssmBatch(List<kotlin.Pair> entries, int count) {
        int[] all = new int[count];
        int index = 0;
        for (kotlin.Pair entry : entries) {
            for (int address : (int[]) entry.getSecond()) {
                all[index++] = address;
            }
        }
        return new SsmRequest(entries, AppUtils2.buildAddressListRequest(all));
    }

    public final List<SsmRequest> getSignals() {
        return (List) this.cachedSignals.getValue();
    }

    /**
     * Every PidTable signal with this CAN id gets the whole frame; an extractor returning null
     * means the frame gives that signal no value, and it is skipped.
     */
    public final void handlePassiveFrame(byte[] data, int canId) {
        Iterable signals = PidTable.pidList;
        ArrayList matching = new ArrayList<>();
        for (Object item : signals) {
            if (((PassiveSignal) item).canId == canId) {
                matching.add(item);
            }
        }
        ArrayList extracted = new ArrayList<>();
        for (Object item : matching) {
            PassiveSignal signal = (PassiveSignal) item;
            Double value = (Double) signal.extract.invoke(data);
            kotlin.Pair pair = value != null ? new kotlin.Pair(signal, value) : null;
            if (pair != null) {
                extracted.add(pair);
            }
        }
        for (Object item : extracted) {
            kotlin.Pair pair = (kotlin.Pair) item;
            PassiveSignal signal = (PassiveSignal) pair.getFirst();
            double reading = ((Number) pair.getSecond()).doubleValue();
            this.frameChannel.offer(new ParameterValue(signal.id, signal.name, reading, signal.unit, data, 32));
        }
    }

    public final boolean handleSsmResponse(SsmRequest request, byte[] response) {
        byte[] payload = null;
        // An empty response, or one whose first byte is neither 0xE8 nor 0xE0, yields no payload
        // and a false result.
        if (response.length != 0) {
            int echo = response[0] & 0xff;
            // the data bytes follow a 0xE8 or 0xE0 echo byte
            if (echo == 232 || echo == 224) {
                payload = ByteArrayUtils.slice(1, response.length, response);
            }
        }
        if (payload == null) {
            ItemSelectionListener logger = this.logger;
            if (logger != null) {
                logger.invoke("[Hybrid] SSM response parse failed (echo byte mismatch)");
            }
            return false;
        }
        HashMap values = new HashMap<>();
        int offset = 0;
        // Walks the batch in the order its addresses were sent, each channel taking its byteCount
        // bytes. The offset advances even for a skipped channel, so once one runs past the payload
        // every later one is skipped too: a 3-byte payload for channels of 2 and 2 bytes decodes
        // only the first.
        for (kotlin.Pair entry : (List<kotlin.Pair>) request.entries) {
            ChannelDescriptor descriptor = (ChannelDescriptor) entry.getFirst();
            int end = ((int[]) entry.getSecond()).length + offset;
            if (end <= payload.length) {
                byte[] raw = ByteArrayUtils.slice(offset, end, payload);
                double value = ValueDecoder.decode(descriptor.conversion, raw);
                values.put(descriptor.id, value);
                this.frameChannel.offer(new ParameterValue(descriptor.id, descriptor.name, value, descriptor.unit, raw, 32));
            }
            offset = end;
        }
        // Keeps the first descriptor per id, as buildSsmBatches does.
        HashSet seen = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        Iterable signals = this.passiveSignals;
        for (Object item : signals) {
            if (seen.add(((ChannelDescriptor) item).id)) {
                unique.add(item);
            }
        }
        // channels without an SSM address are computed from the values read above
        ArrayList derived = new ArrayList<>();
        for (Object item : unique) {
            ChannelDescriptor descriptor = (ChannelDescriptor) item;
            if (descriptor.address >= 0 && descriptor.byteCount > 0) {
                continue;
            }
            derived.add(item);
        }
        // resolveTags gets only this response's values and an empty map; byId maps every id to its
        // last descriptor in passiveSignals.
        if (!derived.isEmpty()) {
            int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(signals, 10));
            Map byId = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Object item : signals) {
                byId.put(((ChannelDescriptor) item).id, item);
            }
            PlaceholderResolver.resolveTags(derived, values, java.util.Collections.emptyMap(), byId, new ValueCallback(5, this));
        }
        // True even if some channels did not fit in the payload.
        return true;
    }

    @Override
    public final SharedFlow getStateFlow() {
        return this.stateFlow;
    }

    @Override
    public final List getItems() {
        Iterable iterable = PidTable.pidList;
        // PidTable signals become descriptors with address -1, byteCount 0 and a Linear(1.0)
        // conversion.
        List arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            PassiveSignal passiveSignal = (PassiveSignal) it.next();
            arrayList.add(new ChannelDescriptor(passiveSignal.id, passiveSignal.name, -1, 0, new Linear(1.0), passiveSignal.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        // Configured channels come first, so on a duplicate id the one from passiveSignals is kept
        // over the PidTable entry.
        List descriptors = CollectionUtils2.concat(this.passiveSignals, arrayList);
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = descriptors.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (hashSet.add(((ChannelDescriptor) next).id)) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    @Override
    public final void start() {
        startCollecting();
    }

    @Override
    public final void startCollecting() {
        Job job = this.job;
        // A second call while the loop is active does nothing rather than starting another loop.
        if (job != null && job.isActive()) {
            return;
        }
        // Reset before launch, so a restart after awaitStop is not told to stop and its first
        // report waits a full second.
        this.lastReportTime = System.currentTimeMillis();
        this.stopping = false;
        this.job = EcuPulseUtils.startCoroutineDeferred(this.scope, null, null, new HybridPollLoop(this, null), 3);
    }

    @Override
    public final void cancelCollection() {
        Job job = this.job;
        if (job != null) {
            // Cancels at once, unlike awaitStop, which lets the loop end between batches; the job
            // is dropped either way.
            job.cancel(null);
        }
        this.job = null;
    }

    /**
     * Lets the loop end between batches (so a memory read does not take the last batch's answer),
     * then joins it. The suspension marker is passed through when the join suspends.
     */
    @Override
    public final Object awaitStop(Continuation coroutineCheck) {
        Object result;
        Job current = this.job;
        this.stopping = true;
        // Returns Unit at once when there is no job or the join finished without suspending.
        return (current == null || (result = current.join(coroutineCheck)) != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : result;
    }

    @Override
    public final Transport getAdapter() {
        return this.config;
    }

    @Override
    public final ProtocolType getMemoryProtocol() {
        return ProtocolType.GM_UART;
    }

    @Override
    public final boolean isCollecting() {
        Job job = this.job;
        return job != null && job.isActive();
    }

    @Override
    public final EcuDefinitions getTrigger() {
        return this.definitions;
    }
}
