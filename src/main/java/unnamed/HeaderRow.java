package unnamed;

/** The alarm list's heading row of one severity; key is that severity, so headers match by it. */
public final class HeaderRow implements ListRow {
    public final AlarmSeverity severity;
    public final AlarmSeverity key;

    public HeaderRow(AlarmSeverity severity) {
        this.severity = severity;
        this.key = severity;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderRow && ((HeaderRow) other).severity == this.severity;
    }

    @Override
    public int hashCode() {
        return this.severity.hashCode();
    }

    @Override
    public String toString() {
        return "HeaderRow(severity=" + this.severity + ")";
    }
}
