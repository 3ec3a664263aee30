/*
 * Two-argument functions chosen by a kind fixed at construction, in three groups: equality checks
 * between rows or items, folds of coroutine-context elements into an accumulator, and numeric
 * scalings that return a double. Kinds 0, 6, 25 to 27 and the default compare their arguments; 1
 * to 5 and 28 fold an element into an accumulator; 7 to 24 scale integers. Arguments are cast
 * without checks, so pairing a kind with the wrong argument types throws ClassCastException, and a
 * null Integer throws NullPointerException on unboxing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValueFunctions implements PairFunction {
    public final int kind;

    public ValueFunctions(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        boolean result = true;
        switch (kind) {
            case 0: {
                ListRow listRow = (ListRow) t1;
                ListRow listRow2 = (ListRow) t2;

                // Two header rows match when their keys compare equal with ==, and two rule rows
                // when their rules' ids are equal; any other pairing, such as a header against a
                // rule row, gives false.
                if (!(listRow instanceof HeaderRow) || !(listRow2 instanceof HeaderRow)) {
                    if ((listRow instanceof RuleHolder) && (listRow2 instanceof RuleHolder)) {

                        result = Intrinsics.areEqual(
                                ((RuleHolder) listRow).rule.id,
                                ((RuleHolder) listRow2).rule.id
                        );
                    } else {
                        result = false;
                    }
                } else if (((HeaderRow) listRow).key != ((HeaderRow) listRow2).key) {
                    result = false;
                }

                return result;
            }

            case 1: {
                String str = (String) t1;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) t2;

                // Builds a comma-separated text: an empty accumulator adds no leading separator,
                // so folding A and then B into "" gives "A, B".
                return str.length() == 0 ? element.toString() : str + ", " + element;
            }

            case 2: {
                kotlin.coroutines.CoroutineContext co1 = (kotlin.coroutines.CoroutineContext) t1;
                kotlin.coroutines.CoroutineContext.Element contextElement = (kotlin.coroutines.CoroutineContext.Element) t2;
                kotlin.coroutines.CoroutineContext merged = contextElement;

                // The element's own key is removed first, so the element replaces any earlier
                // entry under that key instead of being added twice.
                kotlin.coroutines.CoroutineContext co2 = co1.minusKey(contextElement.getKey());
                kotlin.coroutines.EmptyCoroutineContext emptyCoroutineContext = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;

                // If nothing else remains, the result is the element alone.
                if (co2 != emptyCoroutineContext) {
                    kotlin.coroutines.ContinuationInterceptor continuationInterceptor = (kotlin.coroutines.ContinuationInterceptor)
                            co2.get(EcuLink.CODE_5);

                    // The entry stored under EcuLink.CODE_5 is taken out and added back last, so
                    // it always ends up outermost in the combined context.
                    if (continuationInterceptor != null) {

                        kotlin.coroutines.CoroutineContext removed = co2.minusKey(EcuLink.CODE_5);

                        // With nothing else left the result is the element and then that entry;
                        // otherwise it is the rest, the element, and then that entry.
                        merged = removed == emptyCoroutineContext
                                ? new kotlin.coroutines.CombinedContext(merged, (kotlin.coroutines.CoroutineContext.Element) continuationInterceptor)
                                : new kotlin.coroutines.CombinedContext(new kotlin.coroutines.CombinedContext(removed, contextElement), (kotlin.coroutines.CoroutineContext.Element) continuationInterceptor);

                    } else {
                        merged = new kotlin.coroutines.CombinedContext(co2, contextElement);
                    }
                }

                return merged;
            }

            case 3: {
                Boolean bool = (Boolean) t1;
                bool.booleanValue();

                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) t2;

                // The accumulator is returned unchanged, whatever the element.
                return bool;
            }

            case 4:
            case 5: {
                kotlin.coroutines.CoroutineContext a = (kotlin.coroutines.CoroutineContext) t1;
                kotlin.coroutines.CoroutineContext.Element b = (kotlin.coroutines.CoroutineContext.Element) t2;
                // Kinds 4 and 5 both defer to the context's own plus.
                return a.plus(b);
            }

            case 6: {
                // Null-safe equality: two nulls count as equal.
                return Intrinsics.areEqual(t1, t2);
            }

            case 7: {
                int x = ((Integer) t1).intValue();
                Integer num2 = (Integer) t2;
                // t1 is the high byte and t2 the low one: 0x01, 0x90 gives 400, and 400 * 12.5 is
                // 5000.0; a t2 above 255 is ORed in unmasked and overlaps the high bits.
                int y = (x << 8) | num2;
                return 12.5d * y;
            }

            case 8:
            case 14:
            case 15: {
                // Offset by 50, so 90 gives 40.0; t2 is unboxed but not used, and a null t2 still
                // throws.
                double n = ((Integer) t1).intValue() - 50.0d;
                ((Integer) t2).intValue();
                return n;
            }

            case 9:
            case 10: {
                // Scaled by 10, so 25 gives 250.0.
                double value2 = ((Integer) t1).intValue() * 10.0d;
                ((Integer) t2).intValue();

                return value2;
            }

            case 11: {
                // Doubled, so 45 gives 90.0.
                double intValue = ((Integer) t1).intValue() * 2.0d;
                ((Integer) t2).intValue();
                return intValue;
            }

            case 12: {
                // 0.08 per count, so 100 gives about 8.0.
                double intValue = ((Integer) t1).intValue() * 0.08d;
                ((Integer) t2).intValue();
                return intValue;
            }

            case 13: {
                // Scaled by 20, so 15 gives 300.0.
                double intValue = ((Integer) t1).intValue() * 20.0d;
                ((Integer) t2).intValue();
                return intValue;
            }

            case 16:
            case 23: {
                int x = ((Integer) t1).intValue();
                Integer num2 = (Integer) t2;
                int y = (x << 8) | num2;
                // Two bytes read as hundredths: 0x03, 0xE8 gives 1000, so 10.0.
                return y / 100.0d;
            }

            case 17: {
                // Inverted from 110, so 20 gives 90.0.
                double n = 110.0d - ((Integer) t1).intValue();
                ((Integer) t2).intValue();
                return n;
            }

            case 18: {
                // Halved as a double, so 7 gives 3.5 rather than 3.
                double n = ((Integer) t1).intValue() / 2.0d;
                ((Integer) t2).intValue();
                return n;
            }

            case 19:
            case 20:
            case 21:
            case 22: {
                // t1 is returned as a double without scaling.
                double intValue = ((Integer) t1).intValue();
                ((Integer) t2).intValue();
                return intValue;
            }

            case 24: {
                int x = ((Integer) t1).intValue();
                Integer num2 = (Integer) t2;
                // Two bytes times 5: 0x00, 0xC8 gives 200, so 1000.0.
                return ((x << 8) | num2) * 5.0d;
            }

            case 25: {
                PresetDraft draft1 = (PresetDraft) t1;
                PresetDraft draft2 = (PresetDraft) t2;

                // Drafts match on id alone, null-safely; their other fields are ignored.
                return Intrinsics.areEqual(
                        draft1.id,
                        draft2.id
                );
            }

            case 26: {
                PullItem pullItem1 = (PullItem) t1;
                PullItem pullItem2 = (PullItem) t2;

                // Pull items match on their file field alone.
                return Intrinsics.areEqual(
                        pullItem1.file,
                        pullItem2.file
                );
            }

            case 27: {
                RecordingItem item1 = (RecordingItem) t1;
                RecordingItem item2 = (RecordingItem) t2;
                // Unlike the null-safe checks above, this calls the first uri's equals directly.
                return item1.uri.equals(item2.uri);
            }

            case 28: {
                int intValue = ((Integer) t1).intValue();
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) t2;
                // Counts the elements: each step adds 1 to the running total whatever the element.
                return intValue + 1;
            }

            // Any kind outside 0 to 28 compares setup sections by title.
            default: {
                SetupSection section1 = (SetupSection) t1;
                SetupSection section2 = (SetupSection) t2;

                return Intrinsics.areEqual(
                        section1.title,
                        section2.title
                );
            }
        }
    }
}
