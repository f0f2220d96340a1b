/*
 * Single-entry load params map whose playhead value is the string -1.
 */
package app.player;

import java.util.HashMap;

public final class PlayheadMap extends HashMap<String, String> {
    public PlayheadMap() {
        super(1);
        put("playhead", "-1");
    }
}
