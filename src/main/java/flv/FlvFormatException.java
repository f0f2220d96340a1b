package flv;

import media.archive.ArchiveException;

/**
 * The Class FlvFormatException.
 */
public final class FlvFormatException extends ArchiveException {

	/** Serial version UID. */
	private static final long serialVersionUID = -8517711661935465400L;

	/**
	 * Instantiates a new flv format exception.
	 * 
	 * @param message
	 *            the message
	 */
	public FlvFormatException(String message) {
		super(message);
	}
}
