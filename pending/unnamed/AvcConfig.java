/*
 * Parses an AVC decoder configuration record into the parameter set NAL units, the NAL length
 * prefix size and stream properties. After four header bytes it reads the sequence and picture
 * parameter sets and copies each one behind a 4-byte start code. Only the first sequence parameter
 * set feeds the size, bit depth, color, reorder, aspect and codec fields. Without one, fixed
 * defaults are used instead.
 */
package unnamed;

import java.util.ArrayList;

/** AVC configuration data. */
public final class AvcConfig {

  /** Parameter set NAL units, each prefixed with a start code. */
  public final ArrayList<byte[]> nalUnits;

  /**
   * Size in bytes of each NAL unit length prefix. After parse it is 1, 2 or 4.
   */
  public final int nalUnitLengthFieldLength;

  /**
   * Width and height are -1 when there is no sequence parameter set.
   */
  public final int width;
  public final int height;

  /**
   * Each bit depth is the SPS minus-8 value plus 8, so 0 becomes 8.
   */
  public final int bitDepthLuma;
  public final int bitDepthChroma;

  public final int colorSpace;
  public final int colorRange;
  public final int colorTransfer;

  /**
   * 16 when there is no sequence parameter set.
   */
  public final int maxNumReorderFrames;

  /** Pixel Aspect Ratio. */
  public final float pixelAspectRatio;

  /** Codec string, or null when there is no sequence parameter set. */
  public final String codecString;

  /**
   * Stores the given list itself, not a copy.
   */
  public AvcConfig(
          ArrayList<byte[]> nalUnits,
          int nalUnitLengthFieldLength,
          int width,
          int height,
          int bitDepthLuma,
          int bitDepthChroma,
          int colorSpace,
          int colorRange,
          int colorTransfer,
          int maxNumReorderFrames,
          float pixelAspectRatio,
          String codecString) {
      this.nalUnits = nalUnits;
      this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
      this.width = width;
      this.height = height;
      this.bitDepthLuma = bitDepthLuma;
      this.bitDepthChroma = bitDepthChroma;
      this.colorSpace = colorSpace;
      this.colorRange = colorRange;
      this.colorTransfer = colorTransfer;
      this.maxNumReorderFrames = maxNumReorderFrames;
      this.pixelAspectRatio = pixelAspectRatio;
      this.codecString = codecString;
  }

  /**
   * Parses AVC configuration data.
   *
   * @param data A {@link BitReader} wrapping AVC configuration data.
   * @return A parsed representation of the AVC configuration data.
   * @throws ParserException If the AVC configuration data could not be parsed.
   */
  public static AvcConfig parse(BitReader data) throws ParserException {
    try {
      data.skip(4);
      // The low two bits plus one give the prefix size, so byte 0xFF gives 4.
      int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
      // A value of 3 is rejected. This IllegalStateException is not caught below, so it reaches
      // the caller unwrapped.
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }
      ArrayList<byte[]> initializationData = new ArrayList<>();
      // Only the low five bits hold the count, so byte 0xE1 gives 1.
      int numSequenceParameterSets = (data.readUnsignedByte() & 0x1F);
      for (int i = 0; i < numSequenceParameterSets; i++) {
        // Each set has a 2-byte length. skip moves past the payload after its start offset is
        // recorded, and the bytes are then copied from the underlying array.
        int length = data.readUnsignedShort();
        int offset = data.position;
        data.skip(length);
        // The array is 4 bytes longer than the payload, leaving room for the start code at the
        // front.
        byte[] nalUnit = new byte[length + 4];
        System.arraycopy(NalConstants.START_CODE, 0, nalUnit, 0, 4);
        System.arraycopy(data.data, offset, nalUnit, 4, length);
        initializationData.add(nalUnit);
      }
      // Unlike the SPS count, the PPS count uses the whole byte.
      int numPictureParameterSets = data.readUnsignedByte();
      for (int j = 0; j < numPictureParameterSets; j++) {
        int length = data.readUnsignedShort();
        int offset = data.position;
        data.skip(length);
        byte[] nalUnit = new byte[length + 4];
        System.arraycopy(NalConstants.START_CODE, 0, nalUnit, 0, 4);
        System.arraycopy(data.data, offset, nalUnit, 4, length);
        initializationData.add(nalUnit);
      }

      String codecString;
      int width;
      int height;
      int bitDepthLuma;
      int bitDepthChroma;
      int colorSpace;
      int colorRange;
      int colorTransfer;
      int maxNumReorderFrames;
      float pixelRatio;
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        // Parsing starts at offset 4 to step over the prepended start code.
        SpsData sequenceParameterSetData = MathUtil.parseSps(4, sps.length, sps);
        width = sequenceParameterSetData.width;
        height = sequenceParameterSetData.height;
        bitDepthLuma = sequenceParameterSetData.bitDepthLumaMinus8 + 8;
        bitDepthChroma = sequenceParameterSetData.bitDepthChromaMinus8 + 8;
        colorSpace = sequenceParameterSetData.colorSpace;
        colorRange = sequenceParameterSetData.colorRange;
        colorTransfer = sequenceParameterSetData.colorTransfer;
        maxNumReorderFrames = sequenceParameterSetData.maxNumReorderFrames;
        pixelRatio = sequenceParameterSetData.pixelWidthHeightRatio;
        // Profile, constraint flags and level become two hex digits each. Profile 100, flags 0 and
        // level 40 give "avc1.640028".
        codecString = String.format(
                "avc1.%02X%02X%02X",
                sequenceParameterSetData.profileIdc,
                sequenceParameterSetData.constraintFlags,
                sequenceParameterSetData.levelIdc);
      } else {
        // No SPS means there is nothing to derive, so the unknowns are -1, the codec string is
        // null, the aspect ratio is 1.0 and reordering is 16.
        codecString = null;
        width = -1;
        height = -1;
        bitDepthLuma = -1;
        bitDepthChroma = -1;
        colorSpace = -1;
        colorRange = -1;
        colorTransfer = -1;
        maxNumReorderFrames = 16;
        pixelRatio = 1.0F;
      }
      return new AvcConfig(
              initializationData,
              nalUnitLengthFieldLength,
              width,
              height,
              bitDepthLuma,
              bitDepthChroma,
              colorSpace,
              colorRange,
              colorTransfer,
              maxNumReorderFrames,
              pixelRatio,
              codecString);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Reads past the end of the data end up here and are rethrown as ParserException.
      throw ParserException.create(e, "Error parsing AVC config");
    }
  }
}
