package unnamed;

import java.util.List;
import java.util.regex.Matcher;

/**
 * One match of a pattern in a text: the matcher left on it and its groups as a list.
 */
public final class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;
    private List groupList;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** Group 0 is the whole match; a group that took no part reads as "". */
    public List groups() {
        if (groupList == null) {
            groupList = new MatcherGroupList(this);
        }
        return groupList;
    }

    public String getValue() {
        return matcher.group();
    }
}
