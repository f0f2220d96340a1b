/*
 * Holds one shared marker object, named CONDITION_FALSE, compared by identity.
 */
package app.lockfree;

public final class Conditions {
    public static final Object conditionFalse = new Symbol("CONDITION_FALSE");
}
