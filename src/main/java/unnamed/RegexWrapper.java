package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression. */
public final class RegexWrapper {
    public final Pattern pattern;

    public RegexWrapper(String regex) {
        this(regex, 0);
    }

    /** flags are java.util.regex.Pattern flags (0 for none). */
    public RegexWrapper(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }

    /** Whether the expression matches somewhere in input. */
    public boolean matches(CharSequence input) {
        return pattern.matcher(input).find();
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
