/*
 * Holds one immutable set of selection parameters taken from a SelectionParametersBuilder, and can
 * hand them back as a new builder through toBuilder. Every field is final and is read from the
 * builder in the constructor. equals compares the fields one by one, and hashCode folds most of
 * them into one int with multipliers based on 31. A static initializer runs once when the class
 * loads: it builds one instance from a fresh builder and requests a series of keys from KeyUtil
 * and PaintFactory.
 */
package unnamed;

public class ConfigSnapshot {
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;
    public final int fifthInt;
    public final int sixthInt;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final ReadOnlyList firstList;
    public final ReadOnlyList secondList;
    public final ReadOnlyList thirdList;
    public final ReadOnlyList fourthList;
    public final int seventhInt;
    public final ReadOnlyList fifthList;
    public final int eighthInt;
    public final ReadOnlyList sixthList;
    public final ParameterGroup group;
    public final ReadOnlyList seventhList;
    public final boolean thirdFlag;
    public final ReadOnlyList eighthList;
    public final int ninthInt;
    public final ReadOnlyMap overrides;
    public final ImmutableSetBase disabledTrackTypes;

    static {
        // Runs once at class load. It requests keys 1 to 38 in order: single keys for 1–4 and
        // 35–38, and groups of five through PaintFactory.toKeys for 5–34.
        SelectionParametersBuilder selectionParametersBuilder = new SelectionParametersBuilder();
        new ConfigSnapshot(selectionParametersBuilder);
        KeyUtil.toKey(1);
        KeyUtil.toKey(2);
        KeyUtil.toKey(3);
        KeyUtil.toKey(4);
        PaintFactory.toKeys(5, 6, 7, 8, 9);
        PaintFactory.toKeys(10, 11, 12, 13, 14);
        PaintFactory.toKeys(15, 16, 17, 18, 19);
        PaintFactory.toKeys(20, 21, 22, 23, 24);
        PaintFactory.toKeys(25, 26, 27, 28, 29);
        PaintFactory.toKeys(30, 31, 32, 33, 34);
        KeyUtil.toKey(35);
        KeyUtil.toKey(36);
        KeyUtil.toKey(37);
        KeyUtil.toKey(38);
    }

    /**
     * The builder must be non-null, because every field is read from it. The lists and the group
     * are assigned by reference, so they are shared with the builder. Only the override map and
     * the disabled track-type set pass through copyOf.
     */
    public ConfigSnapshot(SelectionParametersBuilder selectionParametersBuilder) {
        this.firstInt = selectionParametersBuilder.firstInt;
        this.secondInt = selectionParametersBuilder.secondInt;
        this.thirdInt = selectionParametersBuilder.thirdInt;
        this.fourthInt = selectionParametersBuilder.fourthInt;
        this.fifthInt = selectionParametersBuilder.fifthInt;
        this.sixthInt = selectionParametersBuilder.sixthInt;
        this.firstFlag = selectionParametersBuilder.firstFlag;
        this.secondFlag = selectionParametersBuilder.secondFlag;
        this.firstList = selectionParametersBuilder.firstList;
        this.secondList = selectionParametersBuilder.secondList;
        this.thirdList = selectionParametersBuilder.thirdList;
        this.fourthList = selectionParametersBuilder.fourthList;
        this.seventhInt = selectionParametersBuilder.seventhInt;
        this.fifthList = selectionParametersBuilder.fifthList;
        this.eighthInt = selectionParametersBuilder.eighthInt;
        this.sixthList = selectionParametersBuilder.sixthList;
        this.group = selectionParametersBuilder.group;
        this.seventhList = selectionParametersBuilder.seventhList;
        this.thirdFlag = selectionParametersBuilder.thirdFlag;
        this.eighthList = selectionParametersBuilder.eighthList;
        this.ninthInt = selectionParametersBuilder.ninthInt;
        this.overrides = ReadOnlyMap.copyOf(selectionParametersBuilder.overrides);
        this.disabledTrackTypes = ImmutableSetBase.copyOf(selectionParametersBuilder.disabledTrackTypes);
    }

    /**
     * The builder is created with its int constructor and then filled by copyFrom from this
     * snapshot, so passing it back to the constructor should yield an equal snapshot.
     */
    public SelectionParametersBuilder toBuilder() {
        SelectionParametersBuilder selectionParametersBuilder = new SelectionParametersBuilder(0);
        selectionParametersBuilder.copyFrom(this);
        return selectionParametersBuilder;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a ConfigSnapshot.
     * Primitives are compared with ==, lists, group and the set with equals, and the override maps
     * through EqualityUtils.mapsEqual. A null list or group on this instance throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        ConfigSnapshot configSnapshot = (ConfigSnapshot)object;
        return this.firstInt == configSnapshot.firstInt && this.secondInt == configSnapshot.secondInt && this.thirdInt == configSnapshot.thirdInt && this.fourthInt == configSnapshot.fourthInt && this.secondFlag == configSnapshot.secondFlag && this.fifthInt == configSnapshot.fifthInt && this.sixthInt == configSnapshot.sixthInt && this.firstFlag == configSnapshot.firstFlag && this.firstList.equals(configSnapshot.firstList) && this.secondList.equals(configSnapshot.secondList) && this.thirdList.equals(configSnapshot.thirdList) && this.fourthList.equals(configSnapshot.fourthList) && this.seventhInt == configSnapshot.seventhInt && this.fifthList.equals(configSnapshot.fifthList) && this.eighthInt == configSnapshot.eighthInt && this.sixthList.equals(configSnapshot.sixthList) && this.group.equals(configSnapshot.group) && this.eighthList.equals(configSnapshot.eighthList) && this.seventhList.equals(configSnapshot.seventhList) && this.thirdFlag == configSnapshot.thirdFlag && this.ninthInt == configSnapshot.ninthInt && EqualityUtils.mapsEqual(this.overrides, configSnapshot.overrides) && this.disabledTrackTypes.equals(configSnapshot.disabledTrackTypes);
    }

    @Override
    public int hashCode() {
        // This is a base-31 polynomial fold in which some steps multiply by powers of 31: 961 is
        // 31², 29791 is 31³ and 28629151 is 31⁵. The int arithmetic wraps silently on overflow.
        int result = ((((((((this.firstInt + 31) * 31 + this.secondInt) * 31 + this.thirdInt) * 31 + this.fourthInt) * 28629151 + (this.secondFlag ? 1 : 0)) * 31 + this.fifthInt) * 31 + this.sixthInt) * 31 + (this.firstFlag ? 1 : 0)) * 31;
        result = (this.firstList.hashCode() + result) * 31;
        result = (this.secondList.hashCode() + result) * 31;
        result = (this.thirdList.hashCode() + result) * 961;
        result = ((this.fourthList.hashCode() + result) * 961 + this.seventhInt) * 31;
        result = ((this.fifthList.hashCode() + result) * 31 + this.eighthInt) * 31;
        result = (this.sixthList.hashCode() + result) * 31;
        // group never enters the hash. Instead the constant 29791 is added at this stage before
        // two more 961 multiplications.
        result = ((this.seventhList.hashCode() + (result + 29791) * 961) * 961 + (this.thirdFlag ? 1 : 0)) * 31;
        result = ((this.eighthList.hashCode() + result) * 31 + this.ninthInt) * 28629151;
        result = (this.overrides.hashCode() + result) * 31;
        // The disabled track-type set is added last, without a final multiplication.
        return this.disabledTrackTypes.hashCode() + result;
    }
}
