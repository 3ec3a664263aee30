/*
 * Recognises Opus header packets by their 8-byte signatures, builds the audio format from the
 * identification header and merges tags from the first comment header into it. The identification
 * header must come first, because the other branches require a format to exist. commentsParsed
 * keeps its value across calls until resetState clears it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Reads the Opus identification and comment headers of an Ogg stream.
 */
public final class OpusReader extends AudioPayloadReader {

  public static final byte[] identificationHeader = {79, 112, 117, 115, 72, 101, 97, 100};
  public static final byte[] commentHeader = {79, 112, 117, 115, 84, 97, 103, 115};

  public boolean commentsParsed;

  @Override
  public final long getFormatDurationUs(BitReader bitReader) {
    final byte[] data = bitReader.data;
    // A one-byte packet uses zero as the second byte. The result is sampleRate times this value
    // over 1,000,000, truncated, so 960 at 48000 gives 46.
    long frameCount = Intrinsics.combineBytes(data[0], data.length > 1 ? data[1] : (byte) 0);
    return (sampleRate * frameCount) / 1000000L;
  }

  @Override
  public final boolean parseHeaders(BitReader data, long position, ExtractorOutput output)
      throws ParserException {
    if (matchesPrefix(data, identificationHeader)) {
      final byte[] bytes = Arrays.copyOf(data.data, data.limit);
      // The mask keeps counts above 127 positive. The copy stops at limit because the backing
      // array can be longer than the packet.
      int channelCount = bytes[9] & 0xFF;

      ArrayList initializationData = Intrinsics.buildHeaderList(bytes);

      // If a format is already set, this header changes nothing and the method still returns true.
      if ((Format)output.format == null) {
        ConfigBuilder formatBuilder = new ConfigBuilder();
        formatBuilder.containerMimeType = MimeTypes.getMimeType("audio/ogg");
        formatBuilder.sampleMimeType = MimeTypes.getMimeType("audio/opus");
        formatBuilder.channelCount = channelCount;
        formatBuilder.sampleRate = 48000;
        formatBuilder.initializationData = initializationData;
        output.format = new Format(formatBuilder);
        return true;
      }
    } else if (matchesPrefix(data, commentHeader)) {
      // Throws if no identification header came first.
      Objects.requireNonNull((Format) output.format);

      if (!commentsParsed) {
        commentsParsed = true;

        // Skips the 8-byte signature.
        data.skipBytes(8);
        Metadata metadata = CommentParser.parse(
            ImmutableList.copyOf((String[]) WireAndUnitUtil.readCommentHeader(data, false, false).value));
        if (metadata != null) {
          ConfigBuilder formatBuilder = ((Format) output.format).buildUpon();
          formatBuilder.metadata = metadata.mergeWith(((Format) output.format).metadata);
          output.format = new Format(formatBuilder);
          return true;
        }
      }
    } else {
      Objects.requireNonNull((Format) output.format);
      // This is the only false result: a packet that matches neither signature.
      return false;
    }
    return true;
  }

  @Override
  public final void resetState(boolean headerData) {
    super.resetState(headerData);
    if (headerData) {
      // Lets a later comment header be parsed again.
      commentsParsed = false;
    }
  }

  // Checks the next bytes against the prefix without moving the read position.
  public static boolean matchesPrefix(BitReader data, byte[] prefix) {
    if (data.bytesLeft() < prefix.length) {
      return false;
    }

    int pos = data.position;
    byte[] prescan = new byte[prefix.length];

    data.readBytes(0, prefix.length, prescan);
    data.setPosition(pos);

    return Arrays.equals(prescan, prefix);
  }
}
