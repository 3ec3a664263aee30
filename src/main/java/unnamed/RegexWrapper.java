package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression. */
public final class RegexWrapper {
    public final Pattern pattern;

    public RegexWrapper(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /**
     * option is the index of a kotlin RegexOption, as the callers pass it: 0 is IGNORE_CASE, which
     * the lower-case column-name patterns need to match headers such as "Engine Speed (rpm)".
     */
    public RegexWrapper(String regex, int option) {
        int flags = kotlin.text.RegexOption.values()[option].getValue();
        if ((flags & Pattern.CASE_INSENSITIVE) != 0) {
            flags |= Pattern.UNICODE_CASE;
        }
        this.pattern = Pattern.compile(regex, flags);
    }

    /** Whether the expression matches somewhere in input. */
    public boolean matches(CharSequence input) {
        return pattern.matcher(input).find();
    }

    /** Replaces each match with what transform gives for its RegexMatch. */
    public String replace(CharSequence input, ItemSelectionListener transform) {
        java.util.regex.Matcher matcher = pattern.matcher(input);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            out.append(input, last, matcher.start());
            out.append(String.valueOf(transform.invoke(new RegexMatch(matcher, input))));
            last = matcher.end();
        }
        return out.append(input, last, input.length()).toString();
    }

    /** Replaces each match with what transform gives for its kotlin.text.MatchResult. */
    public String replaceMatches(CharSequence input, ItemSelectionListener transform) {
        return new kotlin.text.Regex(pattern).replace(input, match -> String.valueOf(transform.invoke(match)));
    }

    /** Every match of regex in input, in order, each with a matcher of its own. */
    public static kotlin.sequences.Sequence findAll(RegexWrapper regex, CharSequence input) {
        java.util.List<RegexMatch> matches = new java.util.ArrayList<>();
        java.util.regex.Matcher scan = regex.pattern.matcher(input);
        while (scan.find()) {
            java.util.regex.Matcher own = regex.pattern.matcher(input);
            own.find(scan.start());
            matches.add(new RegexMatch(own, input));
        }
        return kotlin.collections.CollectionsKt.asSequence(matches);
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
