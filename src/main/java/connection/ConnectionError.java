/*
 * Kinds of failure that the connection state logic can detect and report.
 */
package connection;

public enum ConnectionError {
	UNKNOWN,
	MISSING_CLIENT,
	MISSING_SERVER,
	CLIENT_ERROR,
	SERVER_ERROR
}
