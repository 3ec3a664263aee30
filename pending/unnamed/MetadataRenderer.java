/*
 * Turns metadata samples read from the stream into presentation-timed Metadata and hands each one,
 * once the playback position reaches it, to the session held in output. render reads at most one
 * sample per pass while nothing is pending, decodes it with the decoder created in
 * onStreamChanged, flattens wrapped entries through decodeMetadata and keeps the result in
 * pendingMetadata until it is due. Dispatch goes through handler on the given looper when one was
 * supplied; otherwise it runs inside render. streamOffsetUs2 is set by onStreamChanged and must be
 * set before any timestamp is converted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    /**
     * Null when the constructor gets no looper; render then calls dispatchMetadata directly.
     */
    public final Handler handler;

    public final HolderWrapper output;

    public final EcuLink decoderFactory;

    /**
     * Shared by render for input samples and by decodeMetadata for re-decoding nested entry data,
     * which clears it.
     */
    public final TimedBuffer buffer2;

    /**
     * At most one decoded sample waits here, and while it is set render reads no further input.
     */
    public Metadata pendingMetadata;

    /**
     * Copied from the latest format read and stamped on each sample buffer before decoding.
     */
    public long subsampleOffsetUs;

    /**
     * Offset subtracted in toPresentationTimeUs; the constructor and reset put it back to the
     * sentinel that toPresentationTimeUs rejects.
     */
    public long streamOffsetUs2;

    public MetadataDecoder decoder;

    public boolean inputEnded;

    public boolean outputEnded;

    public MetadataRenderer(HolderWrapper decoderPreload, Looper looper) {
        super(5);
        EcuLink filter = EcuLink.DEFAULT_FACTORY;
        this.output = decoderPreload;
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = filter;
        this.buffer2 = new TimedBuffer(1);
        this.streamOffsetUs2 = -9223372036854775807L;
    }

    @Override
    public final int supportsFormat(Format format) {
        if (this.decoderFactory.isMetadataMime(format)) {
            // A metadata MIME format reports 4 when cryptoType is 0 and 2 otherwise; any other
            // format reports 0 in every position.
            return BaseRenderer.combineSupportFlags(format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
        }
        return BaseRenderer.combineSupportFlags(0, 0, 0, 0);
    }

    /**
     * Flattens metadata into arrayList in entry order. An entry whose wrapped format the factory
     * accepts is decoded with a fresh decoder, and that result is flattened again recursively.
     * Every other entry is added as it is, and a wrapped entry whose decoder returns null
     * contributes nothing.
     */
    public final void decodeMetadata(Metadata metadata, ArrayList arrayList) {
        for (int i = 0; i < metadata.entries.length; i++) {
            Format wrappedMetadataFormat = metadata.entries[i].getFormat();
            if (wrappedMetadataFormat != null && this.decoderFactory.isMetadataMime(wrappedMetadataFormat)) {
                MetadataDecoder wrappedMetadataDecoder = this.decoderFactory.createDecoder(wrappedMetadataFormat);
                byte[] bArr = metadata.entries[i].getData();
                // Throws a NullPointerException if a wrapped entry has no data.
                bArr.getClass();

                TimedBuffer timedBuffer = this.buffer2;
                // The shared buffer is cleared, sized to the entry's bytes and filled, then
                // flipped so the decoder reads from the start.
                timedBuffer.clear();
                timedBuffer.reserve(bArr.length);
                timedBuffer.data.put(bArr);
                timedBuffer.flip();

                Metadata invoke = wrappedMetadataDecoder.decode(timedBuffer);
                if (invoke != null) {
                    decodeMetadata(invoke, arrayList);
                }
            } else {
                arrayList.add(metadata.entries[i]);
            }
        }
    }

    /**
     * Example: with streamOffsetUs2 at 2_000_000, a timestamp of 2_500_000 becomes 500_000.
     * Neither value may be the sentinel, or the state checks fail.
     */
    public final long toPresentationTimeUs(long timestampUs) {
        AppUtils.checkStateSimple(timestampUs != -9223372036854775807L);
        AppUtils.checkStateSimple(this.streamOffsetUs2 != -9223372036854775807L);
        return timestampUs - this.streamOffsetUs2;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Loops again whenever the previous pass dispatched a sample, so several samples that are
        // already due go out in one call.
        boolean z = true;
        while (z) {
            readInput:
            {
                if (!this.inputEnded && this.pendingMetadata == null) {
                    this.buffer2.clear();
                    CombineFlowBuilder combineFlowBuilder = this.formatHolder;
                    combineFlowBuilder.clear();
                    // This first read, with flags 5, only decides whether the second read below,
                    // with flags 0, takes place.
                    int readSource = readSource(combineFlowBuilder, this.buffer2, 5);
                    // A -3 result without flag 4 skips reading entirely for this pass.
                    if (readSource != -3 || this.buffer2.hasFlag(4)) {
                        if (readSource == -4 && !this.buffer2.hasFlag(4)) {
                            // A sample more than a second ahead of the position is left for a later call
                            if (positionUs < this.buffer2.timeUs - 1000000L) {
                                break readInput;
                            }
                        } else if (readSource == -4 || readSource == -3) {
                            // Example: with periodStartTimeUs at 5_000_000 and a stream position
                            // of 3_500_000, 3_500_000 < 4_000_000, so reading waits. An unset
                            // period start also waits.
                            long periodStartTimeUs = this.periodStartTimeUs;
                            long positionInStreamUs = positionUs - this.streamOffsetUs;
                            if (periodStartTimeUs == -9223372036854775807L || positionInStreamUs < periodStartTimeUs - 1000000L) {
                                break readInput;
                            }
                        }
                        readSource = readSource(combineFlowBuilder, this.buffer2, 0);
                        // A buffer with flag 4 marks input as ended. Other samples are decoded
                        // only when they are not earlier than readingPositionUs; earlier ones are
                        // dropped.
                        if (readSource == -4) {
                            if (this.buffer2.hasFlag(4)) {
                                this.inputEnded = true;
                            } else {
                                TimedBuffer timedBuffer = this.buffer2;
                                if (timedBuffer.timeUs >= this.readingPositionUs) {
                                    timedBuffer.lastTimestamp = this.subsampleOffsetUs;
                                    timedBuffer.flip();

                                    MetadataDecoder metadataDecoder = this.decoder;
                                    String tag = MathUtils.DEFAULT_TAG;
                                    Metadata invoke = metadataDecoder.decode(this.buffer2);
                                    if (invoke != null) {
                                        ArrayList arrayList = new ArrayList(invoke.entries.length);
                                        decodeMetadata(invoke, arrayList);
                                        // Nothing becomes pending when flattening leaves no
                                        // entries.
                                        if (!arrayList.isEmpty()) {
                                            this.pendingMetadata = new Metadata(toPresentationTimeUs(this.buffer2.timeUs), (MetadataEntry[]) arrayList.toArray(new MetadataEntry[0]));
                                        }
                                    }
                                }
                            }
                        } else if (readSource == -5) {
                            // Throws if the holder carries no format.
                            Format format = (Format) combineFlowBuilder.format;
                            format.getClass();
                            this.subsampleOffsetUs = format.subsampleOffsetUs;
                        }
                    }
                }
            }
            Metadata metadata = this.pendingMetadata;
            // Short-circuits on null, so toPresentationTimeUs is not called while nothing is
            // pending. A sample is due once its presentation time is at or before the converted
            // position.
            if (metadata == null || metadata.presentationTimeUs > toPresentationTimeUs(positionUs)) {
                z = false;
            } else {
                Metadata metadata2 = this.pendingMetadata;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.obtainMessage(1, metadata2).sendToTarget();
                } else {
                    dispatchMetadata(metadata2);
                }
                // Clearing it lets the next pass read another sample.
                this.pendingMetadata = null;
                z = true;
            }
            // Output ends only after input has ended and the last pending sample has gone out.
            if (this.inputEnded && this.pendingMetadata == null) {
                this.outputEnded = true;
            }
        }
    }

    /**
     * Applies each entry to a builder made from the session's sessionFormat, stores the result,
     * then rebuilds the track format. Event 14 is sent only when the rebuilt format differs from
     * currentFormat, which is then replaced. Event 28 with the metadata is always sent, before
     * flush.
     */
    public final void dispatchMetadata(Metadata metadata) {
        HolderWrapper decoderPreload = this.output;
        AudioSessionHolder audioSessionHolder = decoderPreload.session;
        TrackFormat metadata2 = audioSessionHolder.sessionFormat;
        ThreadBoundDispatcher builder = audioSessionHolder.dispatcher;
        FormatBuilder formatBuilder = metadata2.toBuilder();
        for (int i = 0; i < metadata.entries.length; i++) {
            metadata.entries[i].applyTo(formatBuilder);
        }
        audioSessionHolder.sessionFormat = new TrackFormat(formatBuilder);
        TrackFormat buildTrackFormat = audioSessionHolder.buildTrackFormat();
        if (!buildTrackFormat.equals(audioSessionHolder.currentFormat)) {
            audioSessionHolder.currentFormat = buildTrackFormat;
            builder.sendEvent(14, new CallbackAdapter(19, decoderPreload));
        }
        builder.sendEvent(28, new CallbackAdapter(20, metadata));
        builder.flush();
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what 1, as posted by render, is handled; any other message reaches Checks.fail.
        if (message.what == 1) {
            dispatchMetadata((Metadata) message.obj);
            return true;
        }
        Checks.fail();
        return false;
    }

    @Override
    public final boolean isSourceReady() {
        return true;
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final void reset() {
        // Drops the decoder and returns the offset to the sentinel; the ended flags are left for
        // onPositionReset.
        this.pendingMetadata = null;
        this.decoder = null;
        this.streamOffsetUs2 = -9223372036854775807L;
    }

    @Override
    public final void onPositionReset(long j, boolean z, boolean z2) {
        // Clears pending output and both ended flags, so render reads again from the new position.
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formatArr, long j, long j2, MediaPeriodId mediaPeriodId) {
        // Creates the decoder from the first format only and re-bases any pending sample from the
        // old offset to j2. Example: an old offset of 1_000_000, a pending time of 200_000 and a
        // j2 of 3_000_000 give 1_000_000 + 200_000 − 3_000_000 = −1_800_000.
        Format format = formatArr[0];
        this.decoder = this.decoderFactory.createDecoder(format);
        Metadata metadata = this.pendingMetadata;
        if (metadata != null) {
            long j3 = metadata.presentationTimeUs;
            long j4 = (this.streamOffsetUs2 + j3) - j2;
            if (j3 != j4) {
                metadata = new Metadata(j4, metadata.entries);
            }
            this.pendingMetadata = metadata;
        }
        this.streamOffsetUs2 = j2;
    }
}
