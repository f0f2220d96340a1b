/*
 * Contract with three no-argument lifecycle calls: start, stop and flush.
 */
package app.analytics;

public interface AnalyticsListener {
    void start();

    void stop();

    void flush();
}
