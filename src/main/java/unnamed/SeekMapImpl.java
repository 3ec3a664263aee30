/*
 * Answers seek queries in one of three modes chosen by type. Type 0 takes the earliest-positioned
 * result across several seek tables, type 1 looks up a FlacStreamMetadata seek table keyed by
 * sample number, and any other type returns the fixed ValuePair built by the constructor. Only
 * types 0 and 1 report ready. nextTick gives the metadata duration for type 1 and startUs
 * otherwise.
 */
package unnamed;

public class SeekMapImpl implements TimedSource {
   public int type;
   public final Object payload;
   public final long startUs;

   public SeekMapImpl(long startUs) {
      // With totalUs 0, both points of the pair are ConstantSeekPoint.ORIGIN.
      this(startUs, 0L);
   }

   public SeekMapImpl(int type, long startUs, Object payload) {
      this.type = type;
      this.payload = payload;
      this.startUs = startUs;
   }

   public SeekMapImpl(long startUs, long totalUs) {
      this.type = 2;
      this.startUs = startUs;
      // A non-zero total gives a point at time 0 with position totalUs, used as both halves of the
      // pair.
      ConstantSeekPoint seekPoint = totalUs == 0L ? ConstantSeekPoint.ORIGIN : new ConstantSeekPoint(0L, totalUs);
      this.payload = new ValuePair(seekPoint, seekPoint);
   }

   @Override
   public final boolean isReady() {
      switch (this.type) {
         case 0:
         case 1:
            return true;
         default:
            return false;
      }
   }

   @Override
   public final ValuePair sliceAt(long position) {
      int type = this.type;
      Object payload = this.payload;
      int index = 1;

      switch (type) {
         case 0: {
            SeekTableSet seekTableSet = (SeekTableSet) payload;
            // Requires at least one table; for example, tables answering positions 500 and 300
            // return the slice at 300.
            ValuePair currentSlice = seekTableSet.tables[0].sliceAt(position);

            while (index < seekTableSet.tables.length) {
               ValuePair newSlice = seekTableSet.tables[index].sliceAt(position);
               if (newSlice.first.position < currentSlice.first.position) {
                  currentSlice = newSlice;
               }

               index++;
            }

            return currentSlice;
         }
         case 1: {
            FlacStreamMetadata seekMap = (FlacStreamMetadata) payload;
            // Throws NullPointerException when the metadata has no seek table.
            seekMap.seekTable.getClass();
            FlacSeekTable flowBuilder = seekMap.seekTable;
            long[] entryFlags = flowBuilder.pointSampleNumbers;
            long[] entryOffsets = flowBuilder.pointOffsets;
            // Convert microseconds to timescale units before searching the table
            long targetTimeIndex = MathUtils.clamp(seekMap.sampleRate * position / 1000000L, 0L, seekMap.totalSamples - 1L);
            int tableIndex = MathUtils.binarySearch(entryFlags, targetTimeIndex, false);
            // An index of -1 falls back to sample 0 at offset 0 from startUs.
            long startTimeDelta = tableIndex == -1 ? 0L : entryFlags[tableIndex];
            long offsetDelta = tableIndex == -1 ? 0L : entryOffsets[tableIndex];
            long resultTimeUs = (startTimeDelta * 1000000L) / seekMap.sampleRate;
            ConstantSeekPoint requestedSeekPoint = new ConstantSeekPoint(resultTimeUs, this.startUs + offsetDelta);
            ValuePair resultPoints;
            // An exact time hit or the last table entry yields the same point twice. Otherwise the
            // pair spans this entry and the next; for example, a next entry at 88200 samples and
            // 44100 Hz gives a second point at 2,000,000 us.
            if (resultTimeUs == position || tableIndex == entryFlags.length - 1) {
               resultPoints = new ValuePair(requestedSeekPoint, requestedSeekPoint);
            } else {
               long nextTimeIndex = entryFlags[tableIndex + 1];
               long nextOffsetDelta = entryOffsets[tableIndex + 1];
               long nextTimeUs = (nextTimeIndex * 1000000L) / seekMap.sampleRate;
               ConstantSeekPoint nextSeekPoint = new ConstantSeekPoint(nextTimeUs, this.startUs + nextOffsetDelta);
               resultPoints = new ValuePair(requestedSeekPoint, nextSeekPoint);
            }

            return resultPoints;
         }
         default: {
            return (ValuePair) payload;
         }
      }
   }

   @Override
   public final long nextTick() {
      switch (this.type) {
         case 0:
         default:
            return this.startUs;
         case 1:
            return ((FlacStreamMetadata) this.payload).getDurationUs();
      }
   }
}
