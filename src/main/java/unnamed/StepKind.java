/*
 * Six step kinds whose ordinals follow declaration order, with CAR first and DONE last.
 */
package unnamed;

public enum StepKind {
    CAR,
    DRIVETRAIN,
    BOOST,
    LIMITS,
    ALARMS,
    DONE;
}
