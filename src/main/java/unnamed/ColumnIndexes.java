/*
 * Holds eleven column positions, one per channel, and copies eight of them into a second set of
 * fields. Each copy is assigned once in the constructor, so a null channel stays null under every
 * name. coolant, intakeAirTemp, dynamicAdvance and baro have no second name.
 */
package unnamed;

/**
 * The CSV columns that EventDetector.matchChannels found for the known channels (null when a log
 * has no such column).
 */
public final class ColumnIndexes {
    public final Integer rpm;
    public final Integer boost;
    public final Integer targetBoost;
    public final Integer afr;
    public final Integer throttle;
    public final Integer feedbackKnock;
    public final Integer fineKnock;
    public final Integer coolant;
    public final Integer intakeAirTemp;
    public final Integer dynamicAdvance;
    public final Integer baro;

    /** The same columns under the names LogAnalyzer and the review screen read them by. */
    public final Integer rpmIndex;
    public final Integer boostIndex;
    public final Integer boostTargetIndex;
    public final Integer afrIndex;
    public final Integer tpsIndex;
    public final Integer fbkcIndex;
    public final Integer knockIndex;
    public final Integer wotChannelIndex;

    public ColumnIndexes(Integer rpm, Integer boost, Integer targetBoost, Integer afr, Integer throttle,
            Integer feedbackKnock, Integer fineKnock, Integer coolant, Integer intakeAirTemp, Integer dynamicAdvance,
            Integer baro) {
        this.rpm = rpm;
        this.boost = boost;
        this.targetBoost = targetBoost;
        this.afr = afr;
        this.throttle = throttle;
        this.feedbackKnock = feedbackKnock;
        this.fineKnock = fineKnock;
        this.coolant = coolant;
        this.intakeAirTemp = intakeAirTemp;
        this.dynamicAdvance = dynamicAdvance;
        this.baro = baro;
        this.rpmIndex = rpm;
        this.boostIndex = boost;
        this.boostTargetIndex = targetBoost;
        this.afrIndex = afr;
        // throttle feeds both tpsIndex and wotChannelIndex, so those two fields are always equal.
        this.tpsIndex = throttle;
        this.fbkcIndex = feedbackKnock;
        // knockIndex takes the fine knock column; the feedback knock column goes to fbkcIndex.
        this.knockIndex = fineKnock;
        this.wotChannelIndex = throttle;
    }
}
