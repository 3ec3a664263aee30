/*
 * Walks the input's top-level boxes, skipping each one until the single matched box type is found.
 * At that box it publishes one track whose format carries an ItemRange giving the box's start,
 * payload start and payload size. It then hands all further reading to a BoxParser through a
 * ParseContext anchored at the payload start. One read call loops through the states until
 * something returns: -1 at end of input or when the parser's sniff fails, or the parser's own
 * result once delegating. setOutput must be called before read reaches the matched box or the end
 * of input.
 */
package unnamed;

import java.util.Objects;

public final class HeicExtractor implements MediaExtractor {

    private static final int STATE_READING_BOX_HEADER = 0;

    private static final int STATE_SKIPPING_BOX = 1;

    private static final int STATE_HANDING_BOX_HEADER_TO_PARSER = 2;

    private static final int STATE_DELEGATING_ALL_TO_BOX_PARSER = 3;

    private static final int STATE_ENDED = 4;

    /**
     * Sixteen bytes: the 8-byte box header, then room at offset 8 for the optional 8-byte extended
     * size.
     */
    public final BitReader scratch;

    /**
     * The last input wrapped while delegating, compared by identity so a different input object
     * gets a fresh ParseContext.
     */
    public ExtractorInput input;

    public ParseContext inputReader;

    public BoxParser parser;

    // Fields populated when jumping over box contents.
    public long boxSize;
    public int boxType;
    /**
     * Zero means no header has been consumed yet; otherwise 8, or 16 with an extended size. Reset
     * to zero after a box is skipped.
     */
    public int headerSize;

    // Fields populated when handing over to parser.
    public long metaStart;

    public Callback output;

    public int state;

    /** Creates a new extractor. */
    public HeicExtractor() {
        scratch = new BitReader(16);
        metaStart = -1L;
        state = STATE_READING_BOX_HEADER;
    }

    @Override
    public void init() {
        // Dropping the parser makes the next handover build a new one.
        if (parser != null) {
            parser = null;
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return MathUtil.sniffHeader(input, true);
    }

    @Override
    public void seek(long initialReadPosition, long initialTimestamp) {
        // Position 0 restarts box walking from the start of the file and discards the parser. Any
        // other seek reaches the parser only while delegating and is otherwise ignored.
        if (initialReadPosition == 0) {
            state = STATE_READING_BOX_HEADER;
            headerSize = 0;
            metaStart = -1L;
            if (parser != null) {
                parser = null;
            }
        } else if (state == STATE_DELEGATING_ALL_TO_BOX_PARSER) {
            Objects.requireNonNull(parser).seek(initialReadPosition, initialTimestamp);
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws ParserException {
        while (true) {
            switch (state) {
                case STATE_READING_BOX_HEADER:
                    // The header is read only when none has been consumed, so a header already
                    // taken is not read twice.
                    if (headerSize == 0) {
                        // Read the box header.
                        if (!input.peekFully(scratch.data, 0, 8, true)) {
                            finishOutput();
                            state = STATE_ENDED;
                            return -1;
                        }
                        // Peeking does not advance, so the 8 bytes are skipped to consume them.
                        input.skipBytes(8);
                        headerSize = 8;
                        scratch.setPosition(0);
                        // The size is read as an unsigned 32-bit value; the type is read as a
                        // signed int and compared against a constant.
                        boxSize = scratch.readUnsignedInt();
                        boxType = scratch.readInt();
                    }

                    // After the two reads the scratch position is 8, so readLong takes the
                    // extended size from the bytes just read into offset 8.
                    if (boxSize == 1L) {
                        // The extended box size is stored in the next 8 bytes.
                        input.readFully(scratch.data, 8, 8);
                        headerSize += 8;
                        boxSize = scratch.readLong();
                    }

                    // 'mpvd' box
                    if (boxType == 1836086884) {
                        metaStart = input.getPosition();
                        // For example, a box of size 100 with an 8-byte header gives payloadSize
                        // 92, and metaStart - 8 is the box's own start.
                        long payloadSize = boxSize - headerSize;
                        ItemRange primaryItemRange =
                                new ItemRange(0, metaStart - headerSize, -9223372036854775807L, metaStart, payloadSize);

                        TrackOutput trackOutput = Objects.requireNonNull(output).track(1024, 4);
                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.sampleMimeType = MimeTypes.normalize("image/heic");
                        formatBuilder.metadata = new Metadata(new MetadataEntry[] {primaryItemRange});
                        trackOutput.format(new Format(formatBuilder));

                        // Track and format are published before the parser is even sniffed.
                        state = STATE_HANDING_BOX_HEADER_TO_PARSER;
                    } else {
                        state = STATE_SKIPPING_BOX;
                    }
                    break;
                case STATE_HANDING_BOX_HEADER_TO_PARSER:
                    if (parser == null) {
                        // Created lazily and kept across seeks that don't reset it.
                        parser = new BoxParser(ParserFactory.DEFAULT, 8);
                    }
                    inputReader = new ParseContext(input, metaStart);
                    // If the parser rejects the payload, tracks are finished and reading ends with
                    // -1.
                    if (parser.sniff(inputReader)) {
                        parser.setOutput(new ParseContext(4, metaStart, Objects.requireNonNull(output)));
                        state = STATE_DELEGATING_ALL_TO_BOX_PARSER;
                    } else {
                        finishOutput();
                        state = STATE_ENDED;
                        return -1;
                    }
                    break;
                case STATE_SKIPPING_BOX:
                    // Skips the rest of the box. For example, boxSize 24 with headerSize 8 skips
                    // 16 bytes.
                    input.skipBytes((int) (boxSize - headerSize));
                    headerSize = 0;
                    state = STATE_READING_BOX_HEADER;
                    break;
                case STATE_DELEGATING_ALL_TO_BOX_PARSER:
                    if (inputReader == null || input != this.input) {
                        // Wrap the input lazily so that positions are relative to the box start.
                        this.input = input;
                        // Wrapping with metaStart makes the parser see positions relative to the
                        // box payload.
                        inputReader = new ParseContext(input, metaStart);
                    }
                    int result = Objects.requireNonNull(parser).read(inputReader, seekPosition);
                    // When the parser returns 1, its requested position is relative to metaStart
                    // and is shifted to absolute. For example, 200 with metaStart 1000 becomes
                    // 1200.
                    if (result == 1) {
                        seekPosition.position += metaStart;
                    }
                    return result;
                case STATE_ENDED:
                    return -1;
                default:
                    Preconditions.fail();
                    return 0;
            }
        }
    }

    @Override
    public void setOutput(Callback output) {
        this.output = output;
    }

    /**
     * Used at end of input and when sniffing fails, so output always gets endTracks and a seek map
     * before read returns -1 from those paths.
     */
    private void finishOutput() {
        Callback output = Objects.requireNonNull(this.output);
        output.endTracks();
        output.seekMap(new SeekMapImpl(-9223372036854775807L));
    }
}
