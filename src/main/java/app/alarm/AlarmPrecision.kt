/*
 * Three precision choices for an alarm: exact, inexact or automatic.
 */
package app.alarm

public enum class AlarmPrecision {
    EXACT,

    INEXACT,

    AUTOMATIC,
}
