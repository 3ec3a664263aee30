/*
 * Processes the packets of an Ogg audio stream in arrival order. The first packet builds
 * vorbisSetup and publishes a format to the ExtractorOutput. A later packet whose low seven header
 * bits equal 3 rebuilds the setup around a comment header and creates a seeker. A packet starting
 * with byte 0xFF publishes that seeker and is the only case that returns false. readGranule
 * returns a block size only for packets that start with 0xFF. reset(true) drops setup and seeker,
 * so the next packet is treated as the first again.
 */
package unnamed;

import java.util.Arrays;

public final class OggPayloadReader extends AudioPayloadReader {
   public FlacStreamMetadata vorbisSetup;
   public OggSeeker seeker;

   @Override
   public final long readGranule(BitReader packet) {
	   byte firstByte = packet.data[0];
	   // A first byte of -1 is 0xFF as a signed byte; any other first byte returns -1 without
	   // moving the reader.
	   if(firstByte == -1) {
		   byte headerByte = packet.data[2];
		   int blockSizeKey = (headerByte & 255) >> 4;
		   // keys 6 and 7 carry extra header bytes before the block size
		   if(blockSizeKey == 6 || blockSizeKey == 7) {
			   packet.skipBytes(4);
			   // Skips at least one byte, otherwise as many bytes as data[4] has leading one bits.
			   // For data[4] = 0xE2, ~0xE2 & 255 is 0x1D, which has 27 leading zeros as an int, so
			   // 27 - 24 = 3 bytes are skipped.
			   packet.skipBytes(Math.max(1, Integer.numberOfLeadingZeros(~packet.data[4] & 255) - 24));
		   }
		   
		   int blockSize = BaseState.readBlockSize(blockSizeKey, packet);
		   // Rewinds so that whatever reads this packet next starts from byte 0.
		   packet.setPosition(0);
		   return blockSize;
	   } else {
		   return -1L;
	   }
   }

   @Override
   public final boolean processPacket(BitReader packet, long position, ExtractorOutput output) {
	   byte[] data = packet.data;
	   Format telemetry;
	   
	   if(this.vorbisSetup == null) {
		   // The setup is parsed from offset 17 of the first packet, while the codec data handed
		   // to the format is bytes 9 up to the packet limit.
		   FlacStreamMetadata setup = new FlacStreamMetadata(data, 17);
		   this.vorbisSetup = setup;
		   TelemetryLogger format = this.vorbisSetup.withCodecData(Arrays.copyOfRange(data, 9, packet.limit), null).build();
		   format.mimeType = MimeTypes.getMimeType("audio/ogg");
		   telemetry = new Format(format);
		   output.format = telemetry;
		   return true;
	   } else {
		   byte headerType = data[0];
		   // Masking off the top bit lets header bytes 0x03 and 0x83 both count as block type 3.
		   int blockType = headerType & 127;
		   if(blockType == 3) {
			   CombineFlowBuilder commentHeader = DelayKt.readCommentHeader(packet);
			   FlacStreamMetadata current = this.vorbisSetup;
			   // Every stream field is carried over from the current setup; only the comment
			   // header is replaced.
			   FlacStreamMetadata updated = new FlacStreamMetadata(current.minBlockSize, current.maxBlockSize, current.minFrameSize, current.maxFrameSize, current.sampleRate, current.channels, current.bitsPerSample, current.totalSamples, commentHeader, current.metadata);
			   this.vorbisSetup = updated;
			   OggSeeker newSeeker = new OggSeeker();
			   newSeeker.setup = updated;
			   newSeeker.formatReader = commentHeader;
			   // Positions stay -1 until a 0xFF packet supplies the stream position below.
			   newSeeker.position = -1L;
			   newSeeker.endPosition = -1L;
			   this.seeker = newSeeker;
			   return true;
		   } else if(headerType == -1) {
			   OggSeeker currentSeeker = this.seeker;
			   if(currentSeeker != null) {
				   currentSeeker.position = position;
				   // If no block-type-3 packet came first, no seek map is published.
				   output.seekMap = currentSeeker;
			   }
			   
			   Format telemetry1 = (Format)output.format;
			   // Throws NullPointerException if no format was set, which cannot happen once the
			   // first packet has been processed.
			   telemetry1.getClass();
			   return false;
		   } else {
			   return true;
		   }
	   }
   }

   @Override
   public final void reset(boolean clearSetup) {
	   super.reset(clearSetup);
	   // With clearSetup false, setup and seeker survive the base reset.
	   if(clearSetup) {
		   this.vorbisSetup = null;
		   this.seeker = null;
	   }
   }
}
