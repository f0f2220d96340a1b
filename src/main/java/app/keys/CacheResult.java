/*
 * The lookup outcomes Unknown, Hit and Miss carry fixed codes 0, 1 and 2.
 */
package app.keys;

public enum CacheResult {
    Unknown(0),
    Hit(1),
    Miss(2);

    private int value;

    CacheResult(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
