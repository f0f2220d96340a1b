/*
 * Declares a single boolean availability query for implementations to answer.
 */
package app.condition;

public interface ConditionCheck {
    boolean isAvailable();
}
