// Stand-in for Airship's ActionValue (com.urbanairship:urbanairship-core, not served here): the
// value of one action in a push payload.
package com.urbanairship.actions;

public class ActionValue {
    private final Object value;

    public ActionValue(Object value) {
        this.value = value;
    }

    /** The value when it is a string, else null. */
    public String getString() {
        return value instanceof String ? (String) value : null;
    }
}
