/*
 * Holds a finished HTTP response: status code, raw body, parsed data, headers and last-modified
 * time. All of these are copied from a Builder. The Builder fixes the status code when it is
 * created; its other fields are set directly before it is passed to the constructor. lastModified
 * defaults to zero when unset.
 */
package http;

import java.util.List;
import java.util.Map;

public final class HttpResponse<T> {
	//---Response-Status---
	public final int statusCode;

	//---Response-Data---
	public final String body;
	public final T data;
	public final Map<String, List<String>> headers;
	public final long lastModified;

	/**
	 * Creates new response
	 *
	 * @param builder Builder holding the attributes of the response
	 */
	public HttpResponse(Builder<T> builder) {
		this.statusCode = builder.statusCode;
		this.body = builder.body;
		this.headers = builder.headers;
		this.lastModified = builder.lastModified;
		this.data = builder.data;
	}

	public final boolean isServerError() {
		// Integer division keeps the hundreds digit, so 503 / 100 = 5 gives true and 404 / 100 = 4
		// gives false.
		return statusCode / 100 == 5;
	}

	@Override
	public final String toString() {
		// The parsed data is left out of the text.
		return "Response{" +
			"responseBody='" + body + '\'' +
			", responseHeaders=" + headers +
			", status=" + statusCode +
			", lastModified=" + lastModified +
			'}';
	}

	/**
	 * Builder class for the response
	 */
	public static final class Builder<T> {
		//---Response-Status---
		public final int statusCode;

		//---Response-Data---
		public String body;
		public T data;
		public Map<String, List<String>> headers;
		public long lastModified = 0;

		public Builder(int statusCode) {
			this.statusCode = statusCode;
		}
	}
}
