/*
 * Splits an H.265 elementary stream into NAL units and turns them into samples and a track format.
 * consume hands each chunk to the track output, then scans it for start codes. Bytes before a
 * start code go to feedNalData, outputNalUnit closes the unit that just ended, and startNalUnit
 * opens the next one by its type. The H265SampleReader flags carry sample-boundary state between
 * those calls, and hasOutputFormat switches off parameter-set collection once a Format is emitted.
 * createTracks must run before consume or packetFinished, since both use output and sampleReader.
 */
package unnamed;

import java.util.Collections;
import java.util.Objects;

public final class H265PayloadReader implements ElementaryStreamReader {
    /**
     * Match state handed to findStartCode on every call and cleared only by seek, so it lives
     * across chunks.
     */
    public final boolean[] prefixFlags;
    public String sampleMimeType;
    /**
     * Created in createTracks; holds the per-NAL and per-sample flags that outputNalUnit,
     * feedNalData and startNalUnit read and update.
     */
    public H265SampleReader sampleReader;
    /**
     * Scratch reader reused by both SEI-style buffers in outputNalUnit; each use re-points it with
     * reset.
     */
    public final BitReader seiScratch;
    public final NalUnitTargetBuffer seiBuffer;
    /**
     * Once true, VPS, SPS and PPS are no longer fed or typed, and finishSample calls in
     * outputNalUnit and startNalUnit are allowed.
     */
    public boolean hasOutputFormat;
    public final NalUnitTargetBuffer ppsBuffer;
    public final TimestampAdjuster timestampAdjuster;
    public long pesTimeUs;
    public final NalUnitTargetBuffer spsBuffer;
    public TrackOutput output;
    public final NalUnitTargetBuffer unspecifiedBuffer;
    /**
     * Running count of payload bytes; consume adds a whole chunk before scanning it, so NAL
     * offsets are found by subtracting what remains.
     */
    public long totalBytesRead;
    public final NalUnitTargetBuffer vpsBuffer;

    public H265PayloadReader(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        this.prefixFlags = new boolean[3];
        // Each buffer gathers NAL units of one type: 32, 33 and 34 are the H.265 VPS, SPS and PPS,
        // and 39 and 40 the prefix and suffix SEI types.
        this.vpsBuffer = new NalUnitTargetBuffer(32);
        this.spsBuffer = new NalUnitTargetBuffer(33);
        this.ppsBuffer = new NalUnitTargetBuffer(34);
        this.seiBuffer = new NalUnitTargetBuffer(39);
        this.unspecifiedBuffer = new NalUnitTargetBuffer(40);
        // Long.MIN_VALUE + 1, held until packetStarted sets a time; seek restores it.
        this.pesTimeUs = -9223372036854775807L;
        this.seiScratch = new BitReader();
    }

    @Override
    public final void seek() {
        // Byte count, timing, start-code state and partial NAL data are all dropped, so nothing
        // from before the seek is joined to data after it.
        this.totalBytesRead = 0L;
        this.pesTimeUs = -9223372036854775807L;
        MathUtil.clear(this.prefixFlags);
        this.vpsBuffer.reset();
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.seiBuffer.reset();
        this.unspecifiedBuffer.reset();
        AudioSessionTracker audioSessionTracker = this.timestampAdjuster.sessionTracker;
        audioSessionTracker.afterStateChange(0);
        H265SampleReader reader = this.sampleReader;
        // sampleReader is null until createTracks, so seek can run before tracks exist; only the
        // boundary flags are cleared, and the saved sample fields keep their values.
        if (reader != null) {
            reader.awaitingSliceHeader = false;
            reader.firstSliceInPic = false;
            reader.firstParamSetPending = false;
            reader.lookingForBoundary = false;
            reader.seenParamSet = false;
        }
    }

    @Override
    public final void consume(BitReader data) {
        int iFindStartCode;
        Objects.requireNonNull(this.output);
        String tag = MathUtils.TAG;
        while (data.bytesLeft() > 0) {
            // Position, limit and array are captured before sampleData receives the whole chunk;
            // the scan below works on these saved values.
            int iPosition = data.position;
            int i = data.limit;
            byte[] buffer = data.buffer;
            // Adding the full chunk first makes totalBytesRead - i5 below the absolute offset of
            // the start code.
            this.totalBytesRead += data.bytesLeft();
            this.output.sampleData(data.bytesLeft(), data);
            while (iPosition < i) {
                iFindStartCode = MathUtil.findStartCode(buffer, iPosition, i, this.prefixFlags);
                if (iFindStartCode != i) {
                    // NAL unit type sits in bits 1..6 of the first header byte
                    int i2 = (buffer[iFindStartCode + 3] & 126) >> 1;
                    // A zero byte just before the three-byte start code makes it a four-byte one,
                    // and stepping back includes that byte. Example: 00 00 00 01 with
                    // findStartCode at 10 gives start 9, and scanning resumes at 13.
                    int i3 = 4;
                    if (iFindStartCode <= 0 || buffer[iFindStartCode - 1] != 0) {
                        i3 = 3;
                    } else {
                        iFindStartCode--;
                    }
                    // Bytes between the scan position and the start code finish the current NAL. A
                    // negative i4 means the start code began before iPosition; its magnitude goes
                    // to outputNalUnit and from there to each buffer's offer.
                    int i4 = iFindStartCode - iPosition;
                    if (i4 > 0) {
                        feedNalData(iPosition, iFindStartCode, buffer);
                    }
                    // Example: after a 200-byte chunk totalBytesRead is 1000; a start code at 50
                    // gives i5 = 150 and absolute offset j = 850.
                    int i5 = i - iFindStartCode;
                    long j = this.totalBytesRead - i5;
                    // The unit that just ended is closed before the new one is typed, because
                    // startNalUnit resets the flags that the boundary checks in outputNalUnit
                    // read.
                    outputNalUnit(i5, i4 < 0 ? -i4 : 0, j, this.pesTimeUs);
                    startNalUnit(i5, i2, j, this.pesTimeUs);
                    iPosition = iFindStartCode + i3;
                } else {
                    // With no further start code, the rest of the chunk belongs to the open NAL
                    // and the call returns.
                    feedNalData(iPosition, i, buffer);
                    return;
                }
            }
        }
    }

    @Override
    public final void packetStarted(int adtsHeaderSize, long pesTimeUs) {
        this.pesTimeUs = pesTimeUs;
    }

    @Override
    public final void packetFinished() {
        Objects.requireNonNull(this.output);
        String tag = MathUtils.TAG;
        AudioSessionTracker audioSessionTracker = this.timestampAdjuster.sessionTracker;
        audioSessionTracker.afterStateChange(0);
        // Flushes the open NAL as if a start code sat at the end of the packet. Type 48 is at
        // least 32 and not 40, so once a format exists startNalUnit finishes a pending sample with
        // offset 0 unless parameter sets are pending; it sets no parameter-set, slice or IDR flag.
        outputNalUnit(0, 0, this.totalBytesRead, this.pesTimeUs);
        startNalUnit(0, 48, this.totalBytesRead, this.pesTimeUs);
    }

    @Override
    public final void createTracks(Callback extractorOutput, IdGenerator trackIdGenerator) {
        // The id generator is advanced and checked before currentId and lastId are read; currentId
        // becomes the Format id and lastId the track id.
        trackIdGenerator.generateNewId2();
        trackIdGenerator.checkGenerated();
        this.sampleMimeType = trackIdGenerator.currentId;
        trackIdGenerator.checkGenerated();
        TrackOutput trackOutputTrackOutputPlaceholder = extractorOutput.track(trackIdGenerator.lastId, 2);
        this.output = trackOutputTrackOutputPlaceholder;
        // The sample reader writes to the same track output that receives the raw bytes.
        this.sampleReader = new H265SampleReader(trackOutputTrackOutputPlaceholder);
        this.timestampAdjuster.initialize(extractorOutput, trackIdGenerator);
    }

    public final void outputNalUnit(int endOffset, int limit, long startTimeUs, long pesTimeUs) {
        ProfileTierLevel profileTierLevel;
        String codecs;
        AudioSessionTracker audioSessionTracker = this.timestampAdjuster.sessionTracker;
        final H265SampleReader reader = this.sampleReader;
        final boolean z = this.hasOutputFormat;
        // Parameter sets followed by a first slice: the sample opened at the first parameter set
        // continues, so only the IDR flag is taken from this slice and seenParamSet is cleared.
        if (reader.seenParamSet && reader.firstSliceInPic) {
            reader.savedIsIdr = reader.isIdrCandidate;
            reader.seenParamSet = false;
        } else if (reader.firstParamSetPending || reader.firstSliceInPic) {
            // Otherwise a first parameter set or first slice begins a new sample. Once a format
            // exists the open one is finished, for example with 850 - 800 + 150 = 200 for offsets
            // 850 and 800 and endOffset 150. Then the new start offset, time and IDR flag are
            // saved.
            if (z && reader.lookingForBoundary) {
                reader.finishSample(((int) (startTimeUs - reader.nalStartTimeUs)) + endOffset);
            }
            reader.savedNalStartTimeUs = reader.nalStartTimeUs;
            reader.savedPesTimeUs = reader.pesTimeUs;
            reader.savedIsIdr = reader.isIdrCandidate;
            reader.lookingForBoundary = true;
        }
        if (!this.hasOutputFormat) {
            NalUnitTargetBuffer specAccessUnit = this.vpsBuffer;
            specAccessUnit.offer(limit);
            NalUnitTargetBuffer spsNal = this.spsBuffer;
            spsNal.offer(limit);
            NalUnitTargetBuffer nalUnitTargetBuffer = this.ppsBuffer;
            nalUnitTargetBuffer.offer(limit);
            // A format is built only when all three parameter sets are complete. initData is VPS,
            // SPS then PPS: lengths 24, 40 and 8 give 72 bytes, with the SPS at 24 and the PPS at
            // 64.
            if (specAccessUnit.isFull && spsNal.isFull && nalUnitTargetBuffer.isFull) {
                int i = specAccessUnit.length;
                byte[] initData = new byte[nalUnitTargetBuffer.length + spsNal.length + i];
                System.arraycopy((byte[]) specAccessUnit.data, 0, initData, 0, i);
                System.arraycopy((byte[]) spsNal.data, 0, initData, specAccessUnit.length, spsNal.length);
                System.arraycopy((byte[]) nalUnitTargetBuffer.data, 0, initData, specAccessUnit.length + spsNal.length, nalUnitTargetBuffer.length);
                // The SPS is parsed from offset 3 of its buffer; without a profile-tier-level
                // record the codecs string stays null.
                ResultCallbacks spsData = MathUtil.parseSpsNal((byte[]) spsNal.data, 3, spsNal.length, null);
                ProfileTierLevel profileTierLevel2 = spsData.profileTierLevel;
                if (profileTierLevel2 != null) {
                    profileTierLevel = profileTierLevel2;
                    codecs = CaptionStrategy.buildCodecString(profileTierLevel.profileSpace, profileTierLevel.profileIdc, profileTierLevel.compatibilityFlags, profileTierLevel.tierFlag, profileTierLevel.levelIdc, profileTierLevel.constraintFlags);
                } else {
                    profileTierLevel = profileTierLevel2;
                    codecs = null;
                }
                String str = this.sampleMimeType;
                ConfigBuilder configBuilder = new ConfigBuilder();
                configBuilder.id = str;
                String mimeType = MimeTypes.getMimeType("video/mp2t");
                configBuilder.containerMimeType = mimeType;
                configBuilder.sampleMimeType = MimeTypes.getMimeType("video/hevc");
                configBuilder.codecs = codecs;
                configBuilder.width = spsData.width;
                configBuilder.height = spsData.height;
                configBuilder.pixelWidthRatio = spsData.pixelWidthRatio;
                configBuilder.pixelHeightRatio = spsData.pixelHeightRatio;
                configBuilder.colorInfo = new ColorInfo(spsData.colorSpace, spsData.colorRange, spsData.colorTransfer, null, spsData.paddingX + 8, spsData.paddingY + 8);
                configBuilder.maxNumReorderFrames = spsData.maxNumReorderFrames;
                configBuilder.frameRate = spsData.frameRate;
                // The SPS stores the sub-layer count minus one, so a value of 0 gives maxSubLayers
                // 1.
                int i2 = spsData.maxSubLayersMinus1 + 1;
                configBuilder.maxSubLayers = i2;
                configBuilder.initData = Collections.singletonList(initData);
                Format format = new Format(configBuilder);
                this.output.format(format);
                int i3 = format.sampleSize;
                // The format's sampleSize must not be -1 before it is passed to setMaxSize.
                AppUtils.checkStateSimple(i3 != -1);
                audioSessionTracker.setMaxSize(i3);
                // hasOutputFormat is never reset in this class, so this block emits a format at
                // most once per reader.
                this.hasOutputFormat = true;
            }
        }
        NalUnitTargetBuffer seiNal = this.seiBuffer;
        // offer reports a finished unit; its payload is read up to the length from
        // getUnescapedLength, past 5 leading bytes, and passed on with the packet time given to
        // this call.
        boolean zOffer = seiNal.offer(limit);
        BitReader seiUnit = this.seiScratch;
        if (zOffer) {
            byte[] seiData = (byte[]) seiNal.data;
            int i4 = seiNal.length;
            seiUnit.reset(seiData, MathUtil.getUnescapedLength(seiData, i4));
            seiUnit.skipBytes(5);
            audioSessionTracker.consume(pesTimeUs, seiUnit);
        }
        NalUnitTargetBuffer unspecifiedNal = this.unspecifiedBuffer;
        // Type-40 units follow the same path through the shared scratch reader.
        if (unspecifiedNal.offer(limit)) {
            byte[] unspecifiedData = (byte[]) unspecifiedNal.data;
            int i5 = unspecifiedNal.length;
            seiUnit.reset(unspecifiedData, MathUtil.getUnescapedLength(unspecifiedData, i5));
            seiUnit.skipBytes(5);
            audioSessionTracker.consume(pesTimeUs, seiUnit);
        }
    }

    public final void feedNalData(int i, int i2, byte[] data) {
        H265SampleReader reader = this.sampleReader;
        if (reader.awaitingSliceHeader) {
            // The byte after the two-byte NAL header holds the first-slice flag in its top bit.
            // headerBytesCount carries bytes already seen, so one header byte in the previous
            // chunk makes i3 = i + 1 here.
            int i3 = (i + 2) - reader.headerBytesCount;
            if (i3 < i2) {
                reader.firstSliceInPic = (data[i3] & 128) != 0;
                reader.awaitingSliceHeader = false;
            } else {
                // The flag byte is not in this chunk yet, so the bytes are counted to offset the
                // next call correctly.
                reader.headerBytesCount += i2 - i;
            }
        }
        // Parameter-set buffers are fed only until a format exists; both SEI-style buffers are fed
        // on every call.
        if (!this.hasOutputFormat) {
            this.vpsBuffer.append(i, i2, data);
            this.spsBuffer.append(i, i2, data);
            this.ppsBuffer.append(i, i2, data);
        }
        this.seiBuffer.append(i, i2, data);
        this.unspecifiedBuffer.append(i, i2, data);
    }

    public final void startNalUnit(int limit, int nalType, long startTimeUs, long pesTimeUs) {
        H265SampleReader reader = this.sampleReader;
        boolean z = this.hasOutputFormat;
        // Per-NAL state is reset; nalStartTimeUs receives the absolute byte offset computed in
        // consume.
        reader.firstSliceInPic = false;
        reader.firstParamSetPending = false;
        reader.pesTimeUs = pesTimeUs;
        reader.headerBytesCount = 0;
        reader.nalStartTimeUs = startTimeUs;
        // Non-VCL types from 32 up, except 40, end a pending sample unless parameter sets are
        // already gathering for the next one.
        if (nalType >= 32 && nalType != 40) {
            if (reader.lookingForBoundary && !reader.seenParamSet) {
                if (z) {
                    reader.finishSample(limit);
                }
                reader.lookingForBoundary = false;
            }
            // Types 32 to 35 and 39 count as parameter sets; firstParamSetPending is true only for
            // the first of a run, so the sample boundary falls before it.
            if ((32 <= nalType && nalType <= 35) || nalType == 39) {
                reader.firstParamSetPending = !reader.seenParamSet;
                reader.seenParamSet = true;
            }
        }
        // Types 16 to 21 mark IDR candidates; those and types 0 to 9 are slices whose header must
        // be read for the first-slice flag.
        boolean z2 = nalType >= 16 && nalType <= 21;
        reader.isIdrCandidate = z2;
        reader.awaitingSliceHeader = z2 || nalType <= 9;
        if (!this.hasOutputFormat) {
            this.vpsBuffer.startType(nalType);
            this.spsBuffer.startType(nalType);
            this.ppsBuffer.startType(nalType);
        }
        this.seiBuffer.startType(nalType);
        this.unspecifiedBuffer.startType(nalType);
    }
}
