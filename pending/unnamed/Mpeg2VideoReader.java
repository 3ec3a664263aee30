/*
 * Parses an MPEG-2 video elementary stream into timed samples for a SampleSink. createTracks must
 * run first because it sets the format id and the output track, and consume dereferences both.
 * consume forwards each chunk unchanged and scans it for start codes. It gathers the sequence
 * header, plus one optional extension, until it can build the TrackFormat and frame duration, and
 * it cuts sample boundaries at picture and sequence header start codes. Timestamps come from
 * packetStarted or are extrapolated by the frame duration. packetFinished flushes the last picture
 * at end of input, and seek clears the scan state.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements StreamPayloadReader {
    /**
     * Frame rates in frames per second, indexed by the 4-bit frame rate code minus one. Codes
     * outside 1..8 give a frame duration of 0.
     */
    public static final double[] frameRates = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    /**
     * Id set by createTracks and used as the TrackFormat id. It must be set before a header is
     * parsed, because consume dereferences it there.
     */
    public String language;
    public final UserDataConsumer sink;
    /**
     * Exists only when a user data consumer was given. It collects user data payloads (start code
     * 178) for that consumer.
     */
    public final StartCodeBuffer userDataReader;
    public final String trackId;

    public Mpeg2VideoReader(UserDataConsumer userDataConsumer, String str) {
        this.sink = userDataConsumer;
        this.trackId = str;
        // -9223372036854775807 marks an unknown time in both timestamp fields.
        this.pendingPtsUs = -9223372036854775807L;
        this.currentPtsUs = -9223372036854775807L;
        // Passed to findStartCode on every call so that a start code split across chunks is still
        // found. seek clears it.
        this.startCodeState = new boolean[4];
        ByteAccumulator byteAccumulator = new ByteAccumulator();
        byteAccumulator.buffer = new byte[128];
        this.headerBuffer = byteAccumulator;
        if (userDataConsumer != null) {
            this.userDataReader = new StartCodeBuffer(178);
            this.userDataBuffer = new BitReader();
        } else {
            this.userDataReader = null;
            this.userDataBuffer = null;
        }
    }

    @Override
    public final void seek() {
        // Drops any partial header, user data and open sample. With started false, the next
        // picture or sequence header opens a sample without writing one.
        MathUtil.clearFlags(this.startCodeState);
        ByteAccumulator byteAccumulator = this.headerBuffer;
        byteAccumulator.enabled = false;
        byteAccumulator.length = 0;
        byteAccumulator.facing = 0;
        StartCodeBuffer startCodeBuffer = this.userDataReader;
        if (startCodeBuffer != null) {
            startCodeBuffer.reset();
        }
        this.position = 0L;
        this.started = false;
        this.pendingPtsUs = -9223372036854775807L;
        this.currentPtsUs = -9223372036854775807L;
    }

    @Override
    public final void consume(BitReader bitReader) {
        // Fails with a NullPointerException if createTracks has not run yet.
        this.output.getClass();
        int i = bitReader.position;
        int i2 = bitReader.limit;
        byte[] bArr2 = bitReader.data;
        // position counts every byte consumed, so throughout the loop it is the stream offset of
        // the end of this chunk.
        this.position += bitReader.bytesLeft();
        this.output.writeData(bitReader.bytesLeft(), bitReader);
        while (true) {
            // Returns the offset of the next start code prefix at or after i, or i2 when none is
            // left. The offset can be below i when the prefix began in an earlier chunk.
            int r = MathUtil.findStartCode(bArr2, i, i2, this.startCodeState);
            // No more start codes: the tail is buffered for whichever readers are still
            // collecting, and the method waits for the next chunk.
            if (r == i2) {
                ByteAccumulator byteAccumulator = this.headerBuffer;
                if (!this.formatKnown) {
                    byteAccumulator.append(i, i2, bArr2);
                }
                StartCodeBuffer startCodeBuffer = this.userDataReader;
                if (startCodeBuffer != null) {
                    startCodeBuffer.append(i, i2, bArr2);
                    return;
                }
                return;
            }
            byte[] bArr3 = bitReader.data;
            // i3 is the code byte that follows the three-byte prefix.
            int i3 = r + 3;
            int i4 = bArr3[i3] & 255;
            int i5 = r - i;
            ByteAccumulator byteAccumulator2 = this.headerBuffer;
            if (!this.formatKnown) {
                if (i5 > 0) {
                    byteAccumulator2.append(i, r, bArr2);
                }
                // When the prefix began in the previous chunk, its first -i5 bytes were already
                // appended, so they are trimmed off here.
                int i6 = i5 < 0 ? -i5 : 0;
                if (byteAccumulator2.enabled) {
                    int i7 = byteAccumulator2.length - i6;
                    byteAccumulator2.length = i7;
                    // The first extension start code (181) after the sequence header is kept, and
                    // its offset is recorded in facing. Any other start code ends the header and
                    // triggers parsing.
                    if (byteAccumulator2.facing == 0 && i4 == 181) {
                        byteAccumulator2.facing = i7;
                        byteAccumulator2.append(0, 3, ByteAccumulator.START_CODE);
                    } else {
                        byteAccumulator2.enabled = false;
                        String str2 = this.language;
                        str2.getClass();
                        byte[] copyOf = Arrays.copyOf((byte[]) byteAccumulator2.buffer, byteAccumulator2.length);
                        // Bytes 4 to 6 pack a 12-bit width and a 12-bit height. For example, 2D 02
                        // 40 gives width 0x2D0 = 720 and height 0x240 = 576.
                        int i8 = copyOf[4] & 255;
                        byte b = copyOf[5];
                        int i9 = copyOf[6] & 255;
                        int i10 = ((b & 255) >> 4) | (i8 << 4);
                        int i11 = ((b & 15) << 8) | i9;
                        int i12 = (copyOf[7] & 240) >> 4;
                        float ratio;
                        // The upper nibble of byte 7 is the aspect code, and pixelRatio is
                        // computed as height*a/(width*b). For example, code 2 at 720x576 gives
                        // 576*4/(720*3) ≈ 1.067. Other codes give 1.
                        if (i12 == 2) {
                            ratio = (float) (i11 * 4) / (i10 * 3);
                        } else if (i12 == 3) {
                            ratio = (float) (i11 * 16) / (i10 * 9);
                        } else if (i12 == 4) {
                            ratio = (float) (i11 * 121) / (i10 * 100);
                        } else {
                            ratio = 1.0f;
                        }
                        ConfigBuilder configBuilder = new ConfigBuilder();
                        configBuilder.id = str2;
                        configBuilder.containerMimeType = MimeTypes.normalize(this.trackId);
                        configBuilder.sampleMimeType = MimeTypes.normalize("video/mpeg2");
                        configBuilder.width = i10;
                        configBuilder.height = i11;
                        configBuilder.pixelRatio = ratio;
                        configBuilder.initData = Collections.singletonList(copyOf);
                        TrackFormat format = new TrackFormat(configBuilder);
                        // The low nibble of byte 7 is the frame rate code. Code 3 gives index 2,
                        // which is 25 fps and a 40000 us frame duration.
                        int i13 = (copyOf[7] & 15) - 1;
                        long j;
                        double[] dArr = frameRates;
                        if (i13 >= 0 && i13 < dArr.length) {
                            double d = dArr[i13];
                            // The byte 9 past facing holds two factors, n in bits 6-5 and d in
                            // bits 4-0. When they differ the rate is scaled by (n+1)/(d+1), so n=1
                            // and d=0 turn 25 fps into 50 fps, giving 20000 us.
                            byte b2 = copyOf[byteAccumulator2.facing + 9];
                            int i14 = (b2 & 96) >> 5;
                            int i15 = b2 & 31;
                            if (i14 != i15) {
                                d = (i14 + 1.0d) / (i15 + 1) * d;
                            }
                            j = (long) (1000000.0d / d);
                        } else {
                            j = 0L;
                        }
                        Pair create = Pair.create(format, Long.valueOf(j));
                        this.output.setFormat((TrackFormat) create.first);
                        this.frameDurationUs = ((Long) create.second).longValue();
                        // From here on, header bytes are no longer gathered, and seek does not
                        // clear this flag.
                        this.formatKnown = true;
                    }
                } else {
                    // Gathering begins at a sequence header start code (179), and the prefix is
                    // appended ahead of the header body.
                    if (i4 == 179) {
                        byteAccumulator2.enabled = true;
                    }
                    byteAccumulator2.append(0, 3, ByteAccumulator.START_CODE);
                }
            }
            StartCodeBuffer startCodeBuffer2 = this.userDataReader;
            if (startCodeBuffer2 != null) {
                int i16;
                // This follows the same boundary rule as the header: i16 counts the prefix bytes
                // already sitting in the user data buffer and is passed to end.
                if (i5 > 0) {
                    startCodeBuffer2.append(i, r, bArr2);
                    i16 = 0;
                } else {
                    i16 = -i5;
                }
                // When end reports a complete payload, the payload is unescaped in place and its
                // new length is taken from the return value. It is then handed to the sink with
                // the current picture's timestamp.
                if (startCodeBuffer2.end(i16)) {
                    int t0 = MathUtil.unescape((byte[]) startCodeBuffer2.buffer, startCodeBuffer2.length);
                    String str3 = MathUtils.info;
                    byte[] bArr4 = (byte[]) startCodeBuffer2.buffer;
                    BitReader bitReader2 = this.userDataBuffer;
                    bitReader2.reset(bArr4, t0);
                    this.sink.consume(this.currentPtsUs, bitReader2);
                }
                if (i4 == 178 && bitReader.data[r + 2] == 1) {
                    startCodeBuffer2.start(i4);
                }
            }
            // Picture (0) and sequence header (179) start codes are the sample boundaries. i17 is
            // the number of bytes from this start code to the chunk end, and they are already
            // counted in position.
            if (i4 == 0 || i4 == 179) {
                int i17 = i2 - r;
                if (this.prevWasPicture && this.formatKnown) {
                    long j3 = this.currentPtsUs;
                    if (j3 != -9223372036854775807L) {
                        // The flag is 1 when a group-of-pictures start code (184) was seen since
                        // the sample began.
                        int i18 = this.gopSeen ? 1 : 0;
                        // The size runs from lastPictureStart up to this start code. For example,
                        // position 10000, lastPictureStart 6000 and i17 500 give 3500 bytes, with
                        // 500 passed as the trailing byte count.
                        int i19 = ((int) (this.position - this.lastPictureStart)) - i17;
                        this.output.writeMetadata(j3, i18, i19, i17, null);
                    }
                }
                // A sequence header after a picture opens the sample. The picture that follows
                // then joins that sample instead of opening another, since prevWasPicture is false
                // and started is true.
                if (!this.started || this.prevWasPicture) {
                    this.lastPictureStart = this.position - i17;
                    long j4 = this.pendingPtsUs;
                    // A pending packet timestamp takes priority. Otherwise the time is the
                    // previous one plus one frame, e.g. 80000 after 40000 with a 40000 us frame.
                    // If both are unknown, the time stays unknown.
                    if (j4 == -9223372036854775807L && (j4 = this.currentPtsUs) != -9223372036854775807L) {
                        j4 += this.frameDurationUs;
                    }
                    this.currentPtsUs = j4;
                    this.gopSeen = false;
                    this.pendingPtsUs = -9223372036854775807L;
                    this.started = true;
                }
                this.prevWasPicture = i4 == 0;
            } else if (i4 == 184) {
                this.gopSeen = true;
            }
            i = i3;
        }
    }

    @Override
    public final void packetStarted(int i, long j) {
        // This time is applied to the next sample that opens in consume and is then cleared there.
        this.pendingPtsUs = j;
    }

    @Override
    public final void packetFinished(boolean endOfInput) {
        // At the end of input, writes the open picture as a sample ending at the current position;
        // before that, the next picture or sequence header start code ends it in consume.
        this.output.getClass();
        long j = this.currentPtsUs;
        if (endOfInput && this.formatKnown && j != -9223372036854775807L) {
            int i = this.gopSeen ? 1 : 0;
            // No trailing bytes remain, so the size is everything since lastPictureStart and the
            // offset is 0.
            int i2 = (int) (this.position - this.lastPictureStart);
            this.output.writeMetadata(j, i, i2, 0, null);
        }
    }

    public final boolean[] startCodeState;

    public long lastPictureStart;
    public final ByteAccumulator headerBuffer;
    public final BitReader userDataBuffer;
    public SampleSink output;
    public boolean gopSeen;

    public long frameDurationUs;
    public boolean prevWasPicture;
    public boolean started;
    public long currentPtsUs;

    public long pendingPtsUs;
    public long position;
    public boolean formatKnown;

    @Override
    public final void createTracks(Callback callback, IdGenerator idGenerator) {
        // A new id is generated before currentId and lastId are read, and checkGenerated is called
        // ahead of each read.
        idGenerator.generateNewId2();
        idGenerator.checkGenerated();
        this.language = idGenerator.currentId;
        idGenerator.checkGenerated();
        this.output = callback.openTrack(idGenerator.lastId, 2);
        // The user data consumer prepares its own output through the same callback and id
        // generator.
        UserDataConsumer userDataConsumer = this.sink;
        if (userDataConsumer != null) {
            userDataConsumer.prepare(callback, idGenerator);
        }
    }
}
