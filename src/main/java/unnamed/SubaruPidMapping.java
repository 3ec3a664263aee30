/*
 * Translates requested parameter names into concrete ids. aliasMap links short names such as P1 or
 * E33 to one or more candidate ids with an OBD_ or SUB22_ prefix. resolveNames walks the request,
 * keeps prefixed ids as they are, expands or filters aliases, and returns a list without repeats
 * in first-seen order.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.Pair;
import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SubaruPidMapping {

    /**
     * Candidate lists are in preference order, which matters when resolveNames filters by
     * available ids: P58 has three candidates, P30 and P122 have two, and every other alias has
     * one.
     */
    public static final Map aliasMap = CollectionUtils.mapOfPairs(new Pair[]{new Pair("P1", ListUtils.listOfOne("OBD_04")), new Pair("P2", ListUtils.listOfOne("OBD_05")), new Pair("P3", ListUtils.listOfOne("OBD_06")), new Pair("P4", ListUtils.listOfOne("OBD_07")), new Pair("P5", ListUtils.listOfOne("OBD_08")), new Pair("P6", ListUtils.listOfOne("OBD_09")), new Pair("P7", ListUtils.listOfOne("OBD_0B")), new Pair("P8", ListUtils.listOfOne("OBD_0C")), new Pair("P9", ListUtils.listOfOne("OBD_0D")), new Pair("P10", ListUtils.listOfOne("OBD_0E")), new Pair("P11", ListUtils.listOfOne("OBD_0F")), new Pair("P12", ListUtils.listOfOne("OBD_10")), new Pair("P13", ListUtils.listOfOne("OBD_11")), new Pair("P17", ListUtils.listOfOne("OBD_42")), new Pair("P18", ListUtils.listOfOne("SUB22_MAF_V")), new Pair("P21", ListUtils.listOfOne("SUB22_INJ1_PW")), new Pair("P24", ListUtils.listOfOne("OBD_33")), new Pair("P29", ListUtils.listOfOne("SUB22_KNOCK_LEARN")), new Pair("P30", ListUtils.listOfAll(new String[]{"OBD_49", "SUB22_ACCEL"})), new Pair("P46", ListUtils.listOfOne("SUB22_ALT_DUTY")), new Pair("P48", ListUtils.listOfOne("SUB22_AVCS_R")), new Pair("P49", ListUtils.listOfOne("SUB22_AVCS_L")), new Pair("P58", ListUtils.listOfAll(new String[]{"OBD_24", "OBD_34", "SUB22_AF1_LAMBDA"})), new Pair("P63", ListUtils.listOfOne("SUB22_ROUGH_1")), new Pair("P64", ListUtils.listOfOne("SUB22_ROUGH_2")), new Pair("P69", ListUtils.listOfOne("SUB22_ROUGH_3")), new Pair("P70", ListUtils.listOfOne("SUB22_ROUGH_4")), new Pair("P83", ListUtils.listOfOne("SUB22_EXH_VVT_R")), new Pair("P122", ListUtils.listOfAll(new String[]{"OBD_5C", "SUB22_OIL_TEMP"})), new Pair("P200", ListUtils.listOfOne("SUB22_LOAD_GREV")), new Pair("P201", ListUtils.listOfOne("SUB22_INJ_DUTY")), new Pair("E33", ListUtils.listOfOne("OBD_03"))});
    /**
     * One-element set holding OBD_03, the id that E33 maps to.
     */
    public static final Set obd03Ids = BaseState.setOfOne("OBD_03");

    // Ids with an OBD_/SUB22_ prefix pass through; aliases expand to all their candidates,
    // or, when a set of available ids is given, to the first candidate found in it.
    public static List resolveNames(AbstractCollection requestedNames, HashSet hashSet) {
        // LinkedHashSet keeps the first position of each id and drops repeats, so the request
        // ["P1", "OBD_04"] yields just ["OBD_04"].
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (String item : (AbstractCollection<String>) requestedNames) {
            // The prefix test is case-sensitive, so "obd_0c" is looked up as an alias instead of
            // passing through.
            if (!StringsKt.startsWith(item, "OBD_", false) && !StringsKt.startsWith(item, "SUB22_", false)) {
                Iterable iterable = (List) SubaruPidMapping.aliasMap.get(item);
                // A name that has no prefix and is not in aliasMap gets an empty list and adds
                // nothing.
                if (iterable == null) {
                    iterable = EmptyList.INSTANCE;
                }
                if (hashSet == null) {
                    CollectionUtils2.addAll(linkedHashSet, iterable);
                } else {
                    // Takes the first candidate, in list order, that hashSet contains. For P58
                    // with hashSet {OBD_34, SUB22_AF1_LAMBDA}, only OBD_34 is added; if no
                    // candidate is present, the alias adds nothing.
                    Iterator iterator = iterable.iterator();
                    Object found;
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        if (hashSet.contains(((String) found))) {
                            break;
                        }
                    }
                    String match = (String) found;
                    if (match != null) {
                        linkedHashSet.add(match);
                    }
                }
            } else {
                // Prefixed ids are kept even when hashSet is given and does not contain them.
                linkedHashSet.add(item);
            }
        }
        return CollectionUtils2.toList(linkedHashSet);
    }
}
