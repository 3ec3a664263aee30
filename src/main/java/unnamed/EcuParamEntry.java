/*
 * Immutable parameter definition made of an id, name, unit, conversions, a target and address
 * entries, each entry pairing target patterns with a numeric range. findConversion normalises a
 * target string, finds the first entry with a pattern that matches it and turns that entry into a
 * ChannelDescriptor. equals, hashCode and toString cover all seven fields.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

    public final class EcuParamEntry {
        public final String id;
        public final String name;
        public final List ecuAddresses;
        public final Conversion conversion;
        public final String unit;
        public final Map allConversions;
        public final int target;

        public EcuParamEntry(String id, String name,
                             List ecuAddresses,
                             Conversion conversion, String unit,
                             Map allConversions, int target) {
            // Only conversion, unit and allConversions are null-checked here, but equals and
            // hashCode also call methods on id, name and ecuAddresses.
            conversion.getClass();
            unit.getClass();
            allConversions.getClass();
            this.id = id;
            this.name = name;
            this.ecuAddresses = ecuAddresses;
            this.conversion = conversion;
            this.unit = unit;
            this.allConversions = allConversions;
            this.target = target;
        }

        /**
         * Matches the trimmed, upper-cased target against each entry's patterns and skips entries
         * whose pattern list is empty. Only the first matching entry is considered: if
         * CodeMatcher.matchesCode accepts its range, the method returns null without trying later
         * entries; otherwise it returns a descriptor.
         */
        public final ChannelDescriptor findConversion(final String target) {
            target.getClass();
            final String upperCase = StringUtils.trim(target).toString().toUpperCase(Locale.ROOT);
            upperCase.getClass();
            // Each element is a Pair of a pattern list and a Pair of range start and end numbers.
            outer:
            for (final Pair pair2 : (List<Pair>) this.ecuAddresses) {
                final List first = (List) pair2.getFirst();
                final Pair range = (Pair) pair2.getSecond();
                if (first != null && first.isEmpty()) {
                    continue;
                }
                final Iterator iterator2 = first.iterator();
                // Advances through the patterns until one matches; running out of patterns moves
                // on to the next address entry.
                do {
                    if (!iterator2.hasNext()) {
                        continue outer;
                    }
                } while (!StringUtils2.matches((String) iterator2.next(), upperCase));
                final Set codes = CodeMatcher.knownCodes;
                final int rangeStart = ((Number) range.getFirst()).intValue();
                final Number rangeEnd = (Number) range.getSecond();
                final int rangeEndValue = rangeEnd.intValue();
                if (!CodeMatcher.matchesCode(rangeStart, rangeEndValue, upperCase, this.id)) {
                    // The descriptor takes id, name, the range bounds, conversion, unit,
                    // allConversions and target from this entry, and every other argument is a
                    // fixed constant.
                    return new ChannelDescriptor(this.id, this.name, ((Number) range.getFirst()).intValue(), rangeEnd.intValue(), this.conversion, this.unit, this.allConversions, 0, 0, this.target, null, 0, false, 7552);
                }
                break;
            }
            return null;
        }

        @Override
        public final boolean equals(final Object other) {
            boolean b = true;
            if (this != other) {
                if (other instanceof EcuParamEntry) {
                    final EcuParamEntry that = (EcuParamEntry)other;
                    if (this.id.equals(that.id) && this.name.equals(that.name) && this.ecuAddresses.equals(that.ecuAddresses) && Intrinsics.areEqual(this.conversion, that.conversion) && Intrinsics.areEqual(this.unit, that.unit) && Intrinsics.areEqual(this.allConversions, that.allConversions) && this.target == that.target) {
                        b = true;
                    }
                    else {
                        b = false;
                    }
                }
                else {
                    b = false;
                }
            }
            return b;
        }

        @Override
        public final int hashCode() {
            // Folds id, name, addresses, conversion, unit, conversions and target in that order,
            // multiplying by 31 between steps, so it uses the same fields that equals compares.
            final int addressesHash = (this.ecuAddresses.hashCode() + CompatUtil.hashCombineString(this.id.hashCode() * 31, 31, this.name)) * 31;
            final int unitHash = CompatUtil.hashCombineString((this.conversion.hashCode() + addressesHash) * 31, 31, this.unit);
            final int conversionsHash = (this.allConversions.hashCode() + unitHash) * 31;
            return Integer.hashCode(this.target) + conversionsHash;
        }

        @Override
        public final String toString() {
            return new StringBuilder("EcuParamEntry(id=").append(this.id).append(", name=").append(this.name).append(", ecuAddresses=")
                    .append(this.ecuAddresses).append(", conversion=").append(this.conversion).append(", unit=")
                    .append(this.unit).append(", allConversions=").append(this.allConversions).append(", target=")
                    .append(this.target).append(")").toString();
        }
    }
