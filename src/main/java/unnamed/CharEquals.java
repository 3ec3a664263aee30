/*
 * Character predicate that matches exactly one char, with a toString that prints the char as a
 * Unicode escape.
 */
package unnamed;

public final class CharEquals extends CharPredicate
{
    public final char match;
    
    public CharEquals(final char match) {
        this.match = match;
    }
    
    @Override
    public final boolean matches(final char c) {
        return c == this.match;
    }
    
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder("CharMatcher.is('");
        final char[] array = { '\\', 'u', '\0', '\0', '\0', '\0' };
        // Fills the four hex digits of the \\uXXXX escape, lowest digit last
        char c = this.match;
        for (int i = 0; i < 4; i++) {
            array[5 - i] = "0123456789ABCDEF".charAt(c & 0xf);
            c >>= 4;
        }
        return append.append(String.copyValueOf(array)).append("')").toString();
    }
}
