package app.lockfree;

/**
 * Marker object identified by its name.
 */
public final class Symbol {
    public final String name;

    public Symbol(String name) {
        this.name = name;
    }

    /**
     * Returns the name, so markers show readably when printed or logged.
     */
    @Override
    public String toString() {return name;}
}
