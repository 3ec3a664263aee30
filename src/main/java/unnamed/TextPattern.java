package unnamed;

import java.util.regex.Pattern;

/**
 * A regular expression that matches when it is found anywhere in the text, ignoring case
 * ("open\\s*port\\s*2" matches "Open Port 2.0"). flags are extra java.util.regex.Pattern
 * flags.
 */
public final class TextPattern {
    public final Pattern pattern;

    public TextPattern(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags | Pattern.CASE_INSENSITIVE);
    }

    public final boolean matches(CharSequence text) {
        return pattern.matcher(text).find();
    }
}
