/*
 * Builds a URL from a base, a path and query parameters, sends it with HttpURLConnection, and
 * retries on failure. retry() resets the retry budget and starts execute() on a new thread.
 * execute() reads the body of a 200–399 response and posts it to the response listeners through
 * the main handler. Any other outcome calls scheduleRetry(), which posts failure notices, sleeps
 * and calls execute() again on the same thread while retries remain.
 */
package app.xhr;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.timer.AppUtils;
import app.timer.Log2;
import app.ui.StringFormat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HttpRequest {
	public String baseUrl;

	public final String path;
	public String method = "GET";
	
	
	/**
	 * With maxRetries 3, retry() sets retriesLeft to 4: one first attempt plus three retries, each
	 * 5000 ms apart.
	 */
	public int maxRetries = 3;
	public int retriesLeft;
	public final int retryDelayMs = 5000;
	
	
	public final ArrayList<ResponseListener> responseListeners = new ArrayList<>(1);
	public final ArrayList<FailureListener> failureListeners = new ArrayList<>(1);

	// Interface declarations
	public interface ResponseListener {
		void onResponse(HttpURLConnection connection, String body, Map headers);
	}
	public interface FailureListener {
		void onAttemptFailed();
		void onGiveUp();
	}

	
	/**
	 * The last connection opened. The finally block in execute() may disconnect it before the
	 * posted listeners read it.
	 */
	public HttpURLConnection connection;
	public Map<String, List<String>> responseHeaders;
	public Map<String, Object> params;
	public Map<String, Object> extras;
	
	// Data to be sent with POST
	public String body;
	public String responseBody;

	// constructor
	public HttpRequest(String baseUrl, String path) {
		this.baseUrl = baseUrl;
		this.path = path;
		this.extras = new HashMap<String, Object>(0);
	}

	// -------------------------------------------------------------------------

	public final void addFailureListener(FailureListener listener) {
		failureListeners.add(listener);
	}

	public final void addResponseListener(ResponseListener listener) {
		responseListeners.add(listener);
	}

	/**
	 * The value comes before the key. A repeated key replaces the earlier value.
	 */
	public final void addParam(Object value, String key) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.put(key, value);
	}

	/**
	 * Joins baseUrl and path with no separator, then appends a percent-encoded query. Maps and
	 * Bundles are flattened by AppUtils helpers, and other values use toString(). Null and empty
	 * values and the key "events" are left out. For example, base "api", path "/x" and params
	 * {id=7, events=…} give "api/x?id=7".
	 */
	public final String buildUrl() {
		String queryParams = "";
		StringBuilder url = new StringBuilder();

		if (this.baseUrl != null) {
			url.append(this.baseUrl);
		}

		if (this.path != null) {
			url.append(this.path);
		}

		if (this.params != null && !this.params.isEmpty()) {
			Uri.Builder builder = Uri.parse("?").buildUpon();
			Iterator iterator = this.params.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry p = (Map.Entry) iterator.next();
				String value = null;
				if (p.getValue() instanceof Map) {
					value = AppUtils.mapToString((Map) p.getValue());
				} else {
					if (p.getValue() instanceof Bundle) {
						value = AppUtils.bundleToString((Bundle) p.getValue());
					} else {
						if (p.getValue() != null) {
							value = p.getValue().toString();
						}
					}
				}

				if (value != null && value.length() > 0 && !((String) p.getKey()).equals("events")) {
					builder.appendQueryParameter((String) p.getKey(), value);
				}
			}

			queryParams = builder.toString();
		}

		if (queryParams != null) {
			url.append(queryParams);
		}

		return url.toString();
	}


	/**
	 * giveUp is captured before posting, so listeners see the budget as it stands now rather than
	 * after a later execute() lowers it.
	 */
	public final void scheduleRetry() {
		final boolean giveUp = this.retriesLeft <= 0;
		// send notifications on main thread
		((Handler) AppUtils.mainHandler.getValue()).post(new Runnable() {
			@Override
			public void run() {
				if (failureListeners != null) {
					for (FailureListener listener : failureListeners) {
						listener.onAttemptFailed();
						if (giveUp) {
							listener.onGiveUp();
						}
					}
				}
			}

		});

		// try to execute again
		if (this.retriesLeft > 0) {

			final StringBuilder sb = new StringBuilder();
			sb.append("Request \"");
			sb.append(this.path);
			sb.append("\" failed. Retry \"");
			// With retriesLeft 3 after the first failed attempt, this reads "Retry 1 of 3". With
			// retriesLeft 1 it reads "Retry 3 of 3".
			sb.append(this.maxRetries + 1 - this.retriesLeft);
			sb.append("\" of ");
			sb.append(this.maxRetries);
			sb.append(" in ");
			final String message = StringFormat.appendWithSuffix(sb, this.retryDelayMs, "ms.");


			final long millis = this.retryDelayMs;
			Log2.Logger.assertFail(message);
			try {
				// Blocks the current thread for the delay. An interrupt only prints a trace, and
				// the retry starts at once.
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (this.connection != null) {
				this.connection.disconnect();
			}
			// Retries recurse, so the stack grows by one attempt per retry, up to maxRetries + 1
			// attempts.
			this.execute();
		}
	}

	// -------------------------------------------------------------------------

	public final void retry() {
		// reset retries
		retriesLeft = maxRetries + 1;

		// run off the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the first attempt is moved off the caller. Every retry runs on this same
				// thread.
				execute();
			}
		}).start();
	}

	/**
	 * Makes one attempt on the calling thread. A new instance has retriesLeft 0, so calling this
	 * without retry() gives up after a single failure.
	 */
	public final void execute() {
		this.retriesLeft--;

		try {
			StringBuilder sb;
			URL url = new URL(this.buildUrl());
			String line;

			// special logging for debugging
			if (Log2.level.isAtLeast(Log2.Level.VERBOSE)) {
				Log2.verbose("XHR Req: " + url.toExternalForm());
				if (this.body != null && !this.body.equals("") && this.method.equals("POST")) {
					Log2.Logger.debug("Req body: " + this.body);
				}
			}

			// connect
			this.connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			this.connection.setRequestMethod(this.method);
			this.connection.setReadTimeout(2000);

			// Try writing to the stream
			if (this.body != null && !this.body.equals("") && this.method.equals("POST")) {
				OutputStream out = this.connection.getOutputStream();
				out.write(this.body.getBytes("UTF-8"));
				out.close();
			}

			int responseCode = this.connection.getResponseCode();
			Log2.Logger.debug("Response code for: " + this.path + " " + responseCode);

			// check response code for success
			if (responseCode >= 200 && responseCode < 400) {
				this.responseHeaders = this.connection.getHeaderFields();
				BufferedReader br = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
				sb = new StringBuilder();
				boolean first = true;
				// Lines are rejoined with '\n', which drops the original terminators and any
				// trailing newline.
				while ((line = br.readLine()) != null) {
					if (!first) {
						sb.append('\n');
					}
					sb.append(line);
					first = false;
				}
				br.close();
				this.responseBody = sb.toString();
				this.notifyResponse();
			} else {
				this.scheduleRetry();
			}
		} catch (final UnknownHostException e) {
			// scheduleRetry runs before the log call. While retries remain, this error is logged
			// only after all the nested attempts finish.
			this.scheduleRetry();
			String message = e.getMessage();
			Objects.requireNonNull(message);
			Log2.Logger.error(message);
		} catch (final SocketTimeoutException e) {
			this.scheduleRetry();
			String message2 = e.getMessage();
			Objects.requireNonNull(message2);
			Log2.Logger.error(message2);
		} catch (Exception e) {
			this.scheduleRetry();
			Log2.exception(e);
		} finally {
			if (this.connection != null) {
				this.connection.disconnect();
			}
		}
	}

	/**
	 * The listeners read the fields when they run on the main thread, not at the time of posting.
	 */
	public final void notifyResponse() {
		((Handler) AppUtils.mainHandler.getValue()).post(new Runnable() {
			@Override
			public void run() {
				if (responseListeners != null) {
					for (ResponseListener listener : responseListeners) {
						listener.onResponse(connection, responseBody, responseHeaders);
					}
				}
			}
		});
	}
}
