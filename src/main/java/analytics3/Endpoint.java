package analytics3;

/**
 * Each constant holds a relative path with no leading slash.
 */
public enum Endpoint {
    INGEST("ingest.php"),
    MULTIMEDIA("multimedia.php");

    private final String path;

    Endpoint(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
