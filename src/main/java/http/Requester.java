/*
 * Contract for running an HTTP request and turning its result into a value of type T.
 */
package http;

import java.util.Map;
import parser.JsonParseException;

public interface Requester<T> {
	T execute(int method, String url, Map<String, String> headers) throws JsonParseException;
}
