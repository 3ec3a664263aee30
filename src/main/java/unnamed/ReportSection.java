/*
 * Holds a title and body pair with value equality, hashing and a readable text form, so sections
 * with the same text compare equal.
 */
package unnamed;

/** One titled paragraph of an information or help dialog. */
public final class ReportSection {
    public final String title;
    public final String body;

    public ReportSection(String title, String body) {
        this.title = title;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also turns away a null argument.
        if (!(other instanceof ReportSection)) {
            return false;
        }
        ReportSection section = (ReportSection) other;
        return title.equals(section.title) && body.equals(section.body);
    }

    @Override
    public final int hashCode() {
        // Equal sections hash alike, matching equals.
        return title.hashCode() * 31 + body.hashCode();
    }

    @Override
    public final String toString() {
        return "ReportSection(title=" + title + ", body=" + body + ")";
    }
}
