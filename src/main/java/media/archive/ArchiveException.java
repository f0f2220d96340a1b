package media.archive;

/**
 * This exception is thrown when archive-related errors occur.
 */
public class ArchiveException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = 8347518283428400964L;

    public ArchiveException(String msg) {
        super(msg);
    }
}
