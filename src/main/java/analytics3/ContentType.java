package analytics3;

/**
 * Each constant carries a MIME type string; only JSON names a charset.
 */
public enum ContentType {
    JSON("application/json; charset=utf-8"),
    TEXT("text/plain"),
    FORM_DATA("application/x-www-form-urlencoded");

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    public final String getType() { return this.type; }
}
