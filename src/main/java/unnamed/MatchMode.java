package unnamed;

/** How a rule combines its conditions: ANY one matching, or ALL of them (AlarmRule branches on these ordinals). */
public enum MatchMode {
    ANY,
    ALL
}
