/*
 * Read-only list view over a regex match's groups. Index 0 is the whole match, and a group that
 * did not take part reads as an empty string.
 */
package unnamed;

public final class MatcherGroupList extends java.util.AbstractList {
    public final RegexMatch matcher;

    public MatcherGroupList(RegexMatch regexMatch) {
        super();
        this.matcher = regexMatch;
    }

    @Override
    public final boolean contains(Object obj) {
        // A value that is not a String answers false here, and -1 in indexOf and lastIndexOf,
        // without scanning the groups.
        if (obj instanceof String) {
            return super.contains((String) obj);
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        String group = this.matcher.matcher.group(i);
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final int size() {
        // A pattern with 2 capturing groups gives a size of 3.
        return this.matcher.matcher.groupCount() + 1;
    }
}
