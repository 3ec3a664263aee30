/*
 * Wraps a compiled regex and tests whole paths against it. Equality and hashing use only the
 * pattern's source text, so filters compiled separately from the same text count as equal.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled path pattern; equal when the pattern text is equal.
 */
public final class PathFilter {
    public final Pattern pattern;

    public PathFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    public boolean matches(String path) {
        // Uses matches(), not find(), so the regex must cover the entire path: /a/.* accepts /a/b
        // but not /x/a/b.
        return pattern.matcher(path).matches();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathFilter && ((PathFilter) o).pattern.pattern().equals(pattern.pattern());
    }

    @Override
    public int hashCode() {
        return pattern.pattern().hashCode();
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }
}
