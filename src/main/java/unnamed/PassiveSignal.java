/*
 * Describes one value carried in frames with a given CAN id: HybridFrameProcessor hands a frame's
 * bytes to extract, which gives a Double or null, and publishes the result under id, name and
 * unit. Equality and hashing cover all six fields, comparing confidence by identity and extract
 * through its own equals, so two signals that differ only in their extractor object are not equal.
 */
package unnamed;

public final class PassiveSignal {
    public final Priority confidence;
    public final int canId;
    public final ItemSelectionListener extract;

    public final String id;

    public final String name;

    public final String unit;

    public PassiveSignal(int canId, String id, String name, String unit, Priority confidence, ItemSelectionListener extract) {
        this.canId = canId;
        this.id = id;
        this.name = name;

        this.unit = unit;
        this.confidence = confidence;
        this.extract = extract;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof PassiveSignal) {
            PassiveSignal passiveSignal = (PassiveSignal) obj;
            if (this.canId == passiveSignal.canId && this.id.equals(passiveSignal.id) && this.name.equals(passiveSignal.name) && this.unit.equals(passiveSignal.unit) && this.confidence == passiveSignal.confidence && this.extract.equals(passiveSignal.extract)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines canId, id, name and unit through CompatUtil.hashCombineString with 31 at each
        // step, then adds confidence and extract in turn, matching the fields equals uses.
        int i = (this.confidence.hashCode() + CompatUtil.hashCombineString(CompatUtil.hashCombineString(CompatUtil.hashCombineString(Integer.hashCode(this.canId) * 31, 31, this.id), 31, this.name), 31, this.unit)) * 31;
        return this.extract.hashCode() + i;
    }

    @Override
    public final String toString() {
        StringBuilder builder = PaintFactory.beginFields(this.canId, "PassiveSignal(canId=", ", id=", this.id, ", name=");
        PaintFactory.appendFields(builder, this.name, ", unit=", this.unit, ", confidence=");
        builder.append(this.confidence);
        builder.append(", extract=");
        builder.append(this.extract);
        builder.append(")");
        return builder.toString();
    }
}
