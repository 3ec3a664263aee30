/*
 * Holds a cursor over a UseCaseTree, starting at the root and resettable to it, with a state code,
 * a run length, the last code point and a pending node.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceCursor {
    public final UseCaseTree root;
    public UseCaseTree current;
    public int state = 1;
    public int lastCodePoint;
    public int runLength = 0;
    public UseCaseTree pending;

    public EmojiSequenceCursor(UseCaseTree root) {
        this.root = root;
        this.current = root;
    }

    /**
     * Leaves lastCodePoint and pending as they are.
     */
    public final void reset() {
        state = 1;
        current = root;
        runLength = 0;
    }

    /**
     * True when table.offset(6) is nonzero and the byte at position plus that offset is nonzero;
     * otherwise true only if lastCodePoint equals 65039.
     */
    public final boolean isEmojiPresentation() {
        RuleStrategy table = current.value.getTable();
        int offset = table.offset(6);
        if (offset != 0) {
            ByteBuffer bb = ((ByteBuffer) table.buffer);
            int pos = table.position + offset;
            if (bb.get(pos) != 0) return true;
        }
        return lastCodePoint == 65039;
    }
}
