package unnamed;

/**
 * One list-change record. type is one of the bit values 1 add, 2 remove, 4 update and 8 move,
 * printed as add, rm, up and mv.
 */
public final class UpdateOp {

    public int type;
    public int positionStart;
    public int itemCount;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UpdateOp) {
            UpdateOp other = (UpdateOp) obj;
            if (this.type == other.type) {
                // A move by one position equals the reverse move.
                if (this.type == 8) {
                    // For a move, itemCount is compared with the other record's start, so it acts
                    // as the target position. Move 3→4 therefore equals move 4→3. Moves of any
                    // other distance must match field for field.
                    int diff = this.itemCount - this.positionStart;
                    if (Math.abs(diff) == 1 && this.itemCount == other.positionStart && this.positionStart == other.itemCount) {
                        return true;
                    }
                }
                if (this.itemCount == other.itemCount && this.positionStart == other.positionStart) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.type == 8) {
            return (this.type * 31 + Math.min(this.positionStart, this.itemCount)) * 31
                    + Math.max(this.positionStart, this.itemCount);
        }
        return (this.type * 31 + this.positionStart) * 31 + this.itemCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");

        String typeStr;
        switch (this.type) {
            case 1:
                typeStr = "add";
                break;
            case 2:
                typeStr = "rm";
                break;
            case 4:
                typeStr = "up";
                break;
            case 8:
                typeStr = "mv";
                break;
            default:
                typeStr = "??";
                break;
        }

        sb.append(typeStr);
        sb.append(",s:");
        sb.append(this.positionStart);
        sb.append("c:");
        sb.append(this.itemCount);
        // The payload part is always printed as null.
        sb.append(",p:null]");
        return sb.toString();
    }
}
