/*
 * Checked exception for HTTP failures, with an optional wrapped cause.
 */
package http;

public final class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Exception ex) {
		super(message, ex);
	}
}
