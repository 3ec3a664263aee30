package unnamed;

/** One row of the alarm list: a severity HeaderRow or a RuleHolder. */
public interface ListRow {
}
