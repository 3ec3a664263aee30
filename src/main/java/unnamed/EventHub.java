/*
 * Keeps its own ordered list of Element items and answers type queries by scanning that list from
 * the start each time. Two queries accept subclasses through isAssignableFrom, while one requires
 * the exact runtime class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventHub {

    /** The video rules (quirks) of this device; none are known here. */
    public static final RuleSet RULES = new RuleSet(new ArrayList<>());

    public final ArrayList<Element> items;

    public EventHub(ArrayList<Element> seed) {
        // Copied so that later changes to the seed list do not alter the hub's items.
        this.items = new ArrayList<>(seed);
    }

    public static void describeItemTypes(EventHub hubInstance) {
        ArrayList<String> names = new ArrayList<>();
        Iterator<Element> iter = hubInstance.items.iterator();
        while (iter.hasNext()) {
            Element element = iter.next();
            names.add(element.getClass().getSimpleName());
        }
        String joined = String.join(" | ", names);
    }

    public final boolean hasItemOfType(Class candidate) {
        Iterator<Element> iter = this.items.iterator();
        while (iter.hasNext()) {
            Element element = iter.next();
            if (candidate.isAssignableFrom(element.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other queries, subclasses of candidate do not match here; the first exact match
     * in list order wins, and null means none.
     */
    public final Element findItemOfExactType(Class candidate) {
        Iterator<Element> iter = this.items.iterator();
        while (iter.hasNext()) {
            Element element = iter.next();
            if (element.getClass() == candidate) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns a new list on each call, in item order, possibly empty.
     */
    public final ArrayList filterItemsByType(Class candidate) {
        ArrayList<Element> acc = new ArrayList<>();
        Iterator<Element> iter = this.items.iterator();
        while (iter.hasNext()) {
            Element element = iter.next();
            if (candidate.isAssignableFrom(element.getClass())) {
                Element prime = element;
                acc.add(prime);
            }
        }
        return acc;
    }

}
