/*
 * Parser exception that carries sniff failures. It appends them to the message on a new line only
 * when the list is not empty.
 */
package unnamed;

public final class SniffFailureException extends ParserException {
    public final ImmutableList failures;

    public SniffFailureException(String str, EmptyImmutableList emptyImmutableList) {
        super(str, null, false, 1);
        this.failures = ImmutableList.copyOf(emptyImmutableList);
    }

    @Override
    public final String getMessage() {
        String str = super.getMessage();
        ImmutableList list = this.failures;
        if (list.isEmpty()) {
            return str;
        }
        return str + "\nsniff failures: " + list;
    }
}
