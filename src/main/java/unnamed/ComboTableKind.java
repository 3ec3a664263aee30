/*
 * Names two kinds of table: feature combination and capture session.
 */
package unnamed;

public enum ComboTableKind
{
    FEATURE_COMBINATION_TABLE,
    CAPTURE_SESSION_TABLES;
}
