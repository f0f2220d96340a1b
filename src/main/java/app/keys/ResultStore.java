/*
 * Holds an empty raw list and an insertion-ordered map; the string constructor keeps no part of
 * its argument.
 */
package app.keys;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ResultStore {
    public final ArrayList entries = new ArrayList();
    public final LinkedHashMap indexMap = new LinkedHashMap();

    public ResultStore() {
    }

    public ResultStore(String s) {
        this();
    }
}
