/*
 * Forwards conversion callbacks to the AnalyticsManager. A send is delegated unchanged. A reset
 * ends the current screen, records a background event stamped with the given time, clears the
 * conversion send ID and metadata, and asks for an upload at once.
 */
package app.analytics;

import java.util.concurrent.TimeUnit;

import app.conversion.ConversionEvents;
import zq.i_2;

public final class ConversionListener implements ConversionEvents {

    public final AnalyticsManager owner;

    public ConversionListener(AnalyticsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConversionSend(long sendId) {
        owner.handleConversionSend(sendId);
    }

    @Override
    public final void onConversionReset(long currentTime) {
        // The screen is cleared before the background event is queued.
        owner.setCurrentScreen(null);
        owner.addEvent(new /* AppBackgroundEvent */ AppBackgroundEvent(currentTime));
        i_2.a("Setting conversion send ID: %s", new Object[]{null});
        owner.conversionSendId = null;
        i_2.a("Setting conversion metadata: %s", new Object[]{null});
        owner.conversionMetadata = null;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // A zero delay schedules the upload immediately rather than after a wait.
        owner.eventDispatcher.scheduleUpload(0L, unit);
    }
}
