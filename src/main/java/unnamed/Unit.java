/*
 * Single shared value that callbacks return when they have no result; it prints as kotlin.Unit.
 */
package unnamed;

public final class Unit {

    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
