/*
 * A Comparator whose rule is chosen by kind. Kinds 0 to 4 delegate to target as a Comparator and
 * only break its ties, using the row's holder key, a lowercased name or a file name. Kinds 5, 6
 * and the default read target as data instead: a float array, a reference Rational and an
 * OrderSource.
 */
package unnamed;

import java.util.NoSuchElementException;
import android.util.Rational;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class KeyComparator implements Comparator {
    public final int kind;
    public final Object target;

    public KeyComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: {
                int result = ((Comparator) target).compare(left, right);
                return result == 0 ? EcuPulseUtils.compareNullable(((ChannelRow) left).holder.key, ((ChannelRow) right).holder.key) : result;
            }
            case 1:
            case 2:
            case 3: {
                int result = ((Comparator) target).compare(left, right);
                if (result == 0) {
                    // Locale.ROOT keeps lowercasing independent of the device locale, so the tie
                    // order is the same everywhere.
                    String leftName = ((ChannelDescriptor) left).name.toLowerCase(Locale.ROOT);
                    String rightName = ((ChannelDescriptor) right).name.toLowerCase(Locale.ROOT);
                    result = EcuPulseUtils.compareNullable(leftName, rightName);
                }
                return result;
            }
            case 4: {
                int result = ((Comparator) target).compare(left, right);
                // ties are ordered by file name, descending
                return result == 0 ? EcuPulseUtils.compareNullable(((File) right).getName(), ((File) left).getName()) : result;
            }
            case 5: {
                // Compares the floats stored at the two indexes, not the indexes themselves; an
                // index outside the array throws ArrayIndexOutOfBoundsException.
                int leftIndex = ((Number) left).intValue();
                float[] values = (float[]) target;
                return EcuPulseUtils.compareNullable(values[leftIndex], values[((Number) right).intValue()]);
            }
            case 6: {
                // the ratio closest to the reference ratio comes first
                Rational leftRatio = (Rational) left;
                Rational rightRatio = (Rational) right;
                Rational reference = (Rational) target;
                float leftValue = leftRatio.floatValue();
                float referenceValue = reference.floatValue();
                // Each score is the smaller value over the larger, 1.0 at an exact match;
                // Float.compare takes right before left, so higher scores sort first. With
                // reference 4/3, ratio 3/2 scores about 0.89 and 16/9 scores 0.75, so 3/2 comes
                // first.
                float leftScore = leftValue > referenceValue ? referenceValue / leftValue : leftValue / referenceValue;
                float rightValue = rightRatio.floatValue();
                float referenceValue2 = reference.floatValue();
                return Float.compare(rightValue > referenceValue2 ? referenceValue2 / rightValue
                        : rightValue / referenceValue2, leftScore);
            }
            default: {
                // groups are ordered by the earliest position of any of their items
                List order = ((OrderSource) target).order;
                Iterator iterator = ((GroupEntry) left).items.iterator();
                if (iterator.hasNext()) {
                    // indexOf gives -1 for an item missing from order, so such an item becomes the
                    // smallest position of its group.
                    Integer leftIndex = order.indexOf(iterator.next());
                    while (iterator.hasNext()) {
                        Integer index = order.indexOf(iterator.next());
                        if (leftIndex.compareTo(index) > 0) {
                            leftIndex = index;
                        }
                    }
                    Iterator rightIterator = ((GroupEntry) right).items.iterator();
                    if (rightIterator.hasNext()) {
                        Integer rightIndex = order.indexOf(rightIterator.next());
                        while (rightIterator.hasNext()) {
                            Integer index = order.indexOf(rightIterator.next());
                            if (rightIndex.compareTo(index) > 0) {
                                rightIndex = index;
                            }
                        }
                        return EcuPulseUtils.compareNullable(leftIndex, rightIndex);
                    }
                }
                // Reached when either group has no items.
                throw new NoSuchElementException();
            }
        }
    }
}
