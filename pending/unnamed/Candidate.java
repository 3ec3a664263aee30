/*
 * Base for a choosable track format that keeps its group, its position and the format found there.
 * The position must be a valid index into group.formats.
 */
package unnamed;

public abstract class Candidate {
   public final int index;
   public final TrackGroup owner;
   public final int position;
   public final Format slot;

   public Candidate(int index, TrackGroup group, int position) {
      this.index = index;
      this.owner = group;
      this.position = position;
      this.slot = group.formats[position];
   }

   public abstract int priority();

   public abstract boolean isSameGroup(Candidate other);
}
